/*
 * Adds horizontal dragging to ZPagerHost. onTouch records the down X and stops the scroller. Once
 * a move passes ZFW.GetMovableDistance, it calls onSlideStart on the pages and hands itself to the
 * framework as the movable action. The framework then calls moveInit, move and moveComplete.
 * moveComplete projects a fling target, docks at most one page away from mGoPage and restarts the
 * animator.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.viewpager;

import android.view.MotionEvent;

import com.teldebex.util.thedaysex.v2.zframework.ActionMovable;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.ZFWViewTouchListener;

/**
 * 
 * 페이지 이동이 Dock에 의해 자동 처리됨.
 * 
 */
public class ZPagerHostSliderable extends ZPagerHost 
									implements ZFWViewTouchListener, ActionMovable {
	public boolean mIsDockingEnable = true;
	/**
	 * When true, drags past the first or last page end before the threshold test, so no movable
	 * action starts.
	 */
	private boolean mWrapBounds = false;
	
	/**
	 * @param zfw
	 * @param observerKeyPrefix
	 * @param width
	 * @param height
	 */
	public ZPagerHostSliderable(ZFW zfw, String observerKeyPrefix, int width, int height) {
		super(zfw, observerKeyPrefix, width, height);
		addTouchListener(this, true);
	}
	
	public void setIsDockingEnable(boolean isDockingEnable) {
		mIsDockingEnable = isDockingEnable;
	}
	
	/**
	 * true 이면 양끝에서 더 끝으로 가려는 action 을 방어함.  
	 * @param isWrapBounds
	 */
	public void setWrapBounds(boolean isWrapBounds) {
		mWrapBounds = isWrapBounds;
	}

	private float mDownX = 0;
	@Override
	public boolean onTouch(ZFWView wrapper, MotionEvent e, int eAction, float px, float py) {
		switch ( eAction ) {
		case MotionEvent.ACTION_DOWN :
			mDownX = px;
			mScroller.stop();
			break;
		case MotionEvent.ACTION_MOVE :
			// 왼쪽에서 더 왼쪽으로 가려고 할 때 차단
			if ( mWrapBounds && mGoPage == 0) {
				// On page 0 a rightward drag (positive difference) is ignored.
				if ( (px - mDownX) > 0 ) break;
			}
			
			// 오른쪽에서 더 오른쪽으로 가려고 할 때 차단
			if ( mWrapBounds && mGoPage == (mPages.size() - 1) ) {
				if ( (px - mDownX) < 0 ) break;
			}
			
			if (Math.abs(px - mDownX) > ZFW.GetMovableDistance()) {
				for ( ZPage p : mPages ) p.onSlideStart();
				mZ.setMovableAction( this );
			}
			break;
		}
		return true;
	}

	private float mBeforeTX = 0;
	
	@Override
	public void moveInit() {
		mBeforeTX = mHost.getChildTranslateX();
	}

	@Override
	public void move(float diffX, float diffY) {
		// diffX is added to the translate captured in moveInit, so the pages follow the finger.
		setChildTranslateX( mBeforeTX + diffX );
	}

	@Override
	public void moveComplete(float xSpeed, float ySpeed) {
		// E.g. pane short size 1080 gives 108; xSpeed -5 gives -540; from translate -720, goTX is
		// -1260; with width 720, round(1.75) is 2, and from mGoPage 1 that stays 2.
		int tenthPane = mHost.mZ.getPaneShortSize() / 10;
		float scrollX = (tenthPane * xSpeed);
		float goTX = mHost.getChildTranslateX() + scrollX;
		
		if ( mIsDockingEnable ) {
			int page = Math.round( -goTX / getWidth() );
			
			// 한 번에 한 페이지씩만 이동하도록 제한
			if ( page < mGoPage ) page = mGoPage - 1;
			else if ( page > mGoPage ) page = mGoPage + 1;
			
			if ( page < 0) page = 0;
			else if ( page >= mPages.size() ) page = mPages.size() - 1;
			goPage( page );
		}
		
		// With docking off, mGoPage is unchanged, so the animator slides back to the current
		// page's position.
		mScroller.run();
	}
}
