/*
 * Shows three month views side by side (previous, current, next, placed at -width, 0 and +width)
 * and slides them horizontally together by changing the child translation. Touch starts in
 * onTouch: once a horizontal move passes the movable distance the pane registers itself as the
 * movable action, and the callbacks moveInit, move and moveComplete then drag and release it. On
 * release moveComplete picks a target translation in mGoTX and runs mScroller, which eases toward
 * it and then calls changeMonth. changeMonth shifts all three months by one when a neighbour was
 * reached, recentres on the middle month and notifies CalendarChanged observers.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.teldebex.util.thedaysex.v2.app.proc.ZObserverManager;
import com.teldebex.util.thedaysex.v2.zframework.ActionMovable;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWAnimator;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.ZFWViewTouchListener;

public class CalendarPane extends ZFWView implements ZFWViewTouchListener, ActionMovable {
	private CompCalendarMonth mCalPrev, mCal, mCalNext;

	@Override
	protected void onRecycle() {

	}

	public CalendarPane(ZFW fw, int width, int year, int month) {
		super(fw, width, CompCalendarMonth.ComputeHeight(width), true, true);

		mCalPrev = new CompCalendarMonth(fw, this, width);
		mCal = new CompCalendarMonth(fw, this, width);
		mCalNext = new CompCalendarMonth(fw, this, width);
		
		mCalPrev.offsetTo(-width, 0);
		mCalNext.offsetTo(width, 0);
		
		addView(mCalPrev);
		addView(mCal);
		addView(mCalNext);

		mCalPrev.setYM(year, month-1);
		mCal.setYM(year, month);
		mCalNext.setYM(year, month+1);
		
		addTouchListener(this, true);
		
		
		mScroller = new ZFWAnimator(this, new ZFWAnimator.ZFWACallback() {
			public boolean isComplete() {
				// Exact float equality works only because animAction snaps straight onto mGoTX
				// once the step is small.
				return mGoTX == getChildTranslateX();
			}

			public void animAction() {
				// Each frame covers a third of the remaining distance: 90 px left gives steps of
				// 30, 20, about 13.3 and so on, until a step under 3 px snaps to the target.
				float jump = (mGoTX - getChildTranslateX()) / 3.0f;
				// snap to the target once the remaining step gets small
				jump = Math.abs(jump) < 3 ? (mGoTX - getChildTranslateX()) : jump;
				setChildTranslateX(getChildTranslateX() + jump);
				mZ.applyUIChanged();
			}

			public void completeAction() {
				changeMonth();
			}
		});
		mScroller.run();
		
	}

	public int getYear() {
		return mCal.getYear();
	}

	public int getMonth() {
		return mCal.getMonth();
	}

	

	private float mDownY = 0, mDownX = 0;
	private float mBeforeTX = 0;

	public boolean onTouch(ZFWView view, MotionEvent event, int action, float x, float y) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			mDownX = x;
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal travel counts, so vertical drags never start the swipe.
			if (Math.abs(x - mDownX) > ZFW.GetMovableDistance()) {
				mZ.setMovableAction(this);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {

	}

	public void moveInit() {
		mBeforeTX = getChildTranslateX();
	}

	public void move(float dx, float dy) {
		// The translation follows the drag relative to where it stood at moveInit.
		mGoTX = mBeforeTX + dx;
		setChildTranslateX(mGoTX);
	}

	public void moveComplete(float dx, float dy) {
		// Projects where the release lands: the current translation plus dx scaled by a third of
		// the pane width, measured against the middle month's x.
		float totalDx = getChildTranslateX() + dx * (mZ.getPaneWidth() / 3) + mCal.getX();
		// Past half a month width to the left the next month is chosen. For example, with width
		// 300, totalDx -160 < -150 gives mGoTX = -300.
		if (totalDx < -mCal.getWidth() / 2.0f) {
			
			mGoTX = -mCalNext.getX();
			
		} else if (totalDx > mCal.getWidth() / 2.0f) {

			mGoTX = -mCalPrev.getX();

		} else {
			
			mGoTX = -mCal.getX();
			
		}
		mScroller.run();

	}

	private ZFWAnimator mScroller;
	private float mGoTX = 0;

	private void changeMonth() {

		// Exact comparison depends on the scroller having landed exactly on the target. Settling
		// back on the middle month matches neither branch and only recentres and notifies.
		if (getChildTranslateX() == -mCalPrev.getX()) {

			mCalPrev.reduceAMonth();
			mCal.reduceAMonth();
			mCalNext.reduceAMonth();

		} else if (getChildTranslateX() == -mCalNext.getX()) {

			mCalPrev.addAMonth();
			mCal.addAMonth();
			mCalNext.addAMonth();

		}
		// The pane height follows the current month, whose row count can differ.
		setHeight(mCal.getHeight());
		// Recentres on the middle view, which now shows the shifted month, so the jump back is
		// invisible.
		setChildTranslateX(-mCal.getX());

		mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.CalendarChanged);
	}

	public void setYM(int y, int m) {

		// Out-of-range months such as 0 or 13 are normalised by CompCalendarMonth.setYM.
		mCalPrev.setYM(y, m-1);
		mCal.setYM(y, m);
		mCalNext.setYM(y, m+1);

		setHeight(mCal.getHeight());
		setChildTranslateX(-mCal.getX());
		
		mZ.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.CalendarChanged);
	}
	
	public void refresh(){
		mCalPrev.refresh();
		mCal.refresh();
		mCalNext.refresh();
	}

}
