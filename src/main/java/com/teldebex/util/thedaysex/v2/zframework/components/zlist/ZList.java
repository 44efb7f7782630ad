/*
 * Vertical scrolling list on a host view it creates and owns. Rows from makeRowUI are stacked top
 * to bottom while mItemAddY tracks their total height. Touch handling marks the row under the
 * finger as pressed. A drag past the movable distance becomes a framework movable action that
 * shifts the child translate Y. On release, the pressed row's data goes to the select handler.
 * After a drag or a showFrom call, an animator eases the translate toward mGoTY.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.zlist;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.teldebex.util.thedaysex.v2.zframework.ActionMovable;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWAnimator;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.ZFWViewTouchListener;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

public abstract class ZList<V extends ZListRow<T>, T> 
							implements ZFWViewTouchListener, ActionMovable {
	/**
	 * Resting translate -mTopIndent is the target of showFromTopIndent and of upward flings that
	 * start inside the indent.
	 */
	private float					mTopIndent = 0;
	private ZFWView					mHost;
	/**
	 * Y where the next row goes, and so the total content height.
	 */
	private int 					mItemAddY = 0;
	private ZFWAnimator				mScroller;
	
	private float					mDownY = 0;
	private ZListRow<T>				mDownRow = null; 
	private ZDataHandler<ZListSelectData<T>> 
									mRowSelectHandler = null;

	public ZList(ZFW zfw, int width, int height) {
		mHost = new ZFWView(zfw, width, height, true, true) {
			@Override
			protected void onRecycle() {}
			@Override
			protected void onRenderingUnder(Canvas canvas) {}
		};
		mHost.addTouchListener(this, true);

		mScroller = new ZFWAnimator(mHost, new ZFWAnimator.ZFWACallback(){
			@Override
			public boolean isComplete() {
				return mGoTY == mHost.getChildTranslateY();
			}
			@Override
			public void animAction() {
				// A third of the distance per step, e.g. 300 away gives 100 then about 66.7; under
				// 3 it snaps to the target.
				float step = (mGoTY - mHost.getChildTranslateY()) / 3;
				
				if ( Math.abs(step) < 3) step = mGoTY - mHost.getChildTranslateY();
				mHost.setChildTranslateY( mHost.getChildTranslateY() + step);
				mHost.mZ.applyUIChanged();
			}
			@Override
			public void completeAction() {
			}
		});
		mScroller.run();
	}
	
	public void setTopIndent(float topIndent) {
		mTopIndent = topIndent;
	}
	
	public void setParent(ZFWView vgParent) {
		vgParent.addView( mHost );
	}
	
	public void setHeight(int height) {
		mHost.setHeight( height );
	}
	
	public float getX() {
		return mHost.getX();
	}

	public final void offset(float x, float y) {
		mHost.offset(x, y);
	}
	
	public final void offsetTo(float x, float y) {
		mHost.offsetTo(x, y);
	}

	public ZListRow<T> makeItem(T data) {
		return makeRowUI(data);
	}
	
	public void addItem(ZListRow row) {
		// E.g. rows of height 80 and 120 land at 0 and 80, leaving mItemAddY at 200.
		row.offsetTo(0, mItemAddY);
		mHost.addView( row );
		mItemAddY += row.getHeight();
	}
	
	public void addItem(T data) {
		addItem( makeRowUI(data) );
	}
	
	public void clear() {
		// Resets and drops the pressed row before its view is removed.
		cancelDownRow();
		mHost.clearChildren();
		mItemAddY = 0;
	}
	
	protected abstract ZListRow<T> makeRowUI(T data);
	
	public void showFromTop() {
		// Starts with the content shifted up by its full height and slides it down to 0.
		mHost.setChildTranslateY( -mItemAddY );
		mGoTY = 0;
		mScroller.run();
	}
	
	public void showFromTopIndent() {
		// Starts below the visible area and slides up to -mTopIndent.
		mHost.setChildTranslateY( mHost.getHeight() );
		mGoTY = -mTopIndent;
		mScroller.run();
	}
	
	public void showFromBottom() {
		mHost.setChildTranslateY( mHost.getHeight() );
		mGoTY = 0;
		mScroller.run();
	}

	/**
	 * 터치 위치에 있는 row 를 찾음.
	 */
	private ZListRow findRow(float px, float py) {
		// Converts touch Y into content coordinates, e.g. translate -300 and touch 100 give 400;
		// the first containing child that is a ZListRow wins.
		float tpy = py - mHost.getChildTranslateY();
		for ( ZFWView v : ZFWView.GET_CHILDREN( mHost ) ) {
			if ( v.contains(px, tpy) ) {
				if ( v instanceof ZListRow ) {
					return (ZListRow) v;
				}
			}
		}
		return null;
	}

	public void cancelDownRow() {
		if ( mDownRow != null) {
			mDownRow.setState( ZListRow.State.Normal );
			mDownRow = null;
		}
	}
	
	private void setDownRow(ZListRow row) {
		if (mDownRow != null) cancelDownRow(); 
		if (row != null) {
			mDownRow = row;
			mDownRow.setState( ZListRow.State.TouchDown );
		}
	}
	
	@Override
	public boolean onTouch(ZFWView wrapper, MotionEvent e, int eAction, float px, float py) {
		ZListRow row = findRow(px, py);
		if (row != null) {
			// The row gets every event, with coordinates local to the row.
			row.touch(
					eAction
					, px - row.getX() - mHost.getChildTranslateX()
					, py - row.getY() - mHost.getChildTranslateY());
		}
		switch (eAction) {
		case MotionEvent.ACTION_DOWN :
			mDownY = py;
			mScroller.stop();
			// A null row just clears any previous press.
			setDownRow( row );
			break;
		case MotionEvent.ACTION_MOVE :
			if (Math.abs(py - mDownY) > ZFW.GetMovableDistance()) {
				mHost.mZ.setMovableAction( this );
				// Dropping the press means the later UP selects nothing.
				cancelDownRow();
			}
			break;
		case MotionEvent.ACTION_CANCEL :
			cancelDownRow();
			break;
		case MotionEvent.ACTION_UP :
			// Selection happens only if the press survived; px and py are in host coordinates.
			if ( mDownRow != null ) {
				T data = mDownRow.getData();
				 if ( mRowSelectHandler != null ) {
					 mRowSelectHandler.act(
									new ZListSelectData<T>(data, px, py)
								);
				 }
			}
			cancelDownRow();
			break;
		}
		return true;
	}
	
	public void setRowSelectHandler(ZDataHandler<ZListSelectData<T>> rowSelectHandler) {
		mRowSelectHandler = rowSelectHandler;
	}

	private float mBeforeTY = 0;
	@Override
	public void moveInit() {
		mBeforeTY = mHost.getChildTranslateY();
	}

	@Override
	public void move(float diffX, float diffY) {
		// Also updates mGoTY so the animator target matches the dragged position.
		mGoTY = mBeforeTY + diffY;
		mHost.setChildTranslateY( mGoTY );
	}
	
	private float minBound() {
		// E.g. content 1000 and host 600 give -400, putting the last row's bottom at the host's
		// bottom edge.
		return -mItemAddY + mHost.getHeight();
	}

	private float mGoTY = 0;
	@Override
	public void moveComplete(float xSpeed, float ySpeed) {
		// E.g. pane height 1000 gives 200, and ySpeed -2 gives a scroll of -400.
		int fifthPane = mHost.mZ.getPaneHeight() / 5;
		float scrollY = (fifthPane * ySpeed);
		mGoTY = mHost.getChildTranslateY() + scrollY;
		
		// 위로 스크롤할 때 현재 위치가 top indent 안쪽이면,
		//   --> 결과 위치를 -mTopIndent 로 맞춤
		if ( mGoTY < 0
				&& scrollY < 0
				&& mHost.getChildTranslateY() > -mTopIndent
				&& mHost.getChildTranslateY() < 0 ) {
			mGoTY = -mTopIndent;
		} else {
			float minBound = minBound();
			// Content shorter than the host always rests at 0; otherwise the target is clamped to
			// between minBound and 0.
			if (mItemAddY < mHost.getHeight()) {
				mGoTY = 0;
			} else if (mGoTY > 0) {
				mGoTY = 0;
			} else if (mGoTY < minBound) {
				mGoTY = minBound;
			}
		}
		
		mScroller.run();
	}
}
