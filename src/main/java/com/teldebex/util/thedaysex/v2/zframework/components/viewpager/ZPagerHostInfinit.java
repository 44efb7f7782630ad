/*
 * Holds three views built by makeComp for indices -1, 0 and +1, placed left of, at, and right of
 * the origin. It runs an animator that eases the child translate X toward mGoTX, halving the
 * distance each step like ZPagerHost.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.viewpager;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWAnimator;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.ZFWViewHost;

/**
 * Host 페이지 이동식.
 * 
 * page position
 * 	0 : left
 * 	1 : center
 * 	2 : right
 * 
 */
public abstract class ZPagerHostInfinit<T extends ZFWView> extends ZFWViewHost {
	private int 		mIndex = 0;
	private int 		mGoTX = 0;
	
	/**
	 * Field initializers run in order before the constructor body, so mIndex is already 0 when
	 * makeComp is called here.
	 */
	private T 			mCompLeft = makeComp( mIndex - 1 );
	private T 			mCompCenter = makeComp( mIndex );
	private T 			mCompRight = makeComp( mIndex + 1 );
	
	private ZFWAnimator mScroller;
	
	public abstract T makeComp(int index);

	/**
	 * @param zfw
	 * @param width
	 * @param height
	 */
	public ZPagerHostInfinit(ZFW zfw, int width, int height) {
		super(zfw, width, height);

		mHost.addView( mCompLeft );
		mHost.addView( mCompCenter );
		mHost.addView( mCompRight );
		// Runs after all three are added: center at 0, left at minus its own width, right at the
		// center's width.
		align();
		
		mScroller = new ZFWAnimator(mHost, new ZFWAnimator.ZFWACallback(){
			@Override
			public boolean isComplete() {
				return mGoTX == mHost.getChildTranslateX();
			}
			@Override
			public void animAction() {
				float step = (mGoTX - mHost.getChildTranslateX()) / 2;
				
				if ( Math.abs(step) < 3) step = mGoTX - mHost.getChildTranslateX();
				setChildTranslateX( mHost.getChildTranslateX() + step );
				mHost.mZ.applyUIChanged();
			}
			@Override
			public void completeAction() {
			}
		});
		mScroller.run();
	}
	
	private void align() {
		mCompCenter.offsetTo(0, 0);
		mCompLeft.offsetTo(-mCompLeft.getWidth(), 0);
		mCompRight.offsetTo(mCompCenter.getWidth(), 0);
	}
	
	public void setChildTranslateX(float x) {
		mHost.setChildTranslateX(x);
	}
}
