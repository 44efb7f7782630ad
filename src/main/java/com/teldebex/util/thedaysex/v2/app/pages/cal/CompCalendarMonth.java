/*
 * Lays out one month: a calendar grid taking 55% of the width on the right and a year/month label
 * on the left, vertically centred on the grid. setYM normalises the month, updates both children
 * and resizes this view to the grid's rendered height. addAMonth, reduceAMonth and refresh all go
 * through setYM with the stored year and month.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.calendar.ZResCalendar;

public class CompCalendarMonth extends ZFWView {

	private ZResCalendar mCalendar;
	private CompYearMonthText mYM;
	private float mVGap;

	public CompCalendarMonth(ZFW fw, CalendarPane pane, int width) {
		super(fw);

		mPane = pane;

		mCalendar = new ZResCalendar(mZ, ComputeCalendarWidth(width), true);
		addView(mCalendar);

		mYM = new CompYearMonthText(mZ, this, (int) ((width - mCalendar.getWidth()) * 0.80f), mCalendar.getHeight());
		addView(mYM);

		// The width left over splits into three equal gaps. For width 1000: calendar 550, label
		// (450 * 0.8) = 360, xGap = (1000 - 910) / 3 = 30.
		float xGap = (width - (mYM.getWidth() + mCalendar.getWidth())) / 3.0f;
		mVGap = ComputeVGap(width);
		mCalendar.offsetTo(width - mCalendar.getWidth() - xGap, mVGap);
		mYM.offsetTo(xGap, mCalendar.getCenterY() - mYM.getHeight() / 2.0f);
	}

	private static int ComputeCalendarWidth(int width) {
		return (int) (width * 0.55);
	}

	private static int ComputeVGap(int width) {
		return width / 35;
	}

	public static int ComputeHeight(int width) {
		// Must match the constructor's layout, because CalendarPane sizes itself with it before
		// any month is set.
		return ZResCalendar.ComputeHeight(ComputeCalendarWidth(width)) + ComputeVGap(width) * 2;
	}

	@Override
	protected void onRecycle() {

	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
	}

	private int mYear = 0, mMonth = 0;
	protected CalendarPane mPane;

	public void setYM(int y, int m) {

		// Carries overflow into the year: month 13 becomes January of y + 1, and month 0 becomes
		// December of y - 1 (y += 0 - 1, m = 0 + 12).
		if (m > 12) {

			y += m / 12;
			m %= 12;

		} else if (m < 1) {

			y += m / 12 - 1;
			m = m % 12;
			m += 12;

		}

		mYear = y;
		mMonth = m;

		float calH = mCalendar.setYM(y, m, -1);

		mYM.setYM(y, m);

		// Height is the grid's top gap plus its rendered height plus the same gap below.
		setHeight(mCalendar.getY() + calH + mVGap);
		
	}
	
	public void refresh(){
		setYM(mYear, mMonth);
	}

	public void addAMonth(){
		setYM(mYear, mMonth+1);		
	}
	
	public void reduceAMonth(){
		setYM(mYear, mMonth-1);		
	}
	
	
	
	public int getYear(){
		return mYear;
	}
	
	public int getMonth(){
		return mMonth;
	}
}
