/*
 * Builds one month page of the day picker: a title row with year, month and a solar/lunar icon
 * above a calendar grid, inset by a pad of one fifteenth of the width. The owning dialog pushes
 * its year and month through setYM, which updates both children and lays them out again. A day tap
 * in the grid is passed on together with the title's solar flag.
 */
package com.teldebex.util.thedaysex.v2.app.input.dayselector;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.calendar.ZResCalendar;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

public class TDDaySelectorMonth extends ZFWView {
	
	private ZResCalendar mCalendar ;
	private TDDaySelectorMonthTitle mTitle ;
	
	private float mPad = 0 ;
	protected TDInputDaySelectDialog mDialog ;
	
	public TDDaySelectorMonth( ZFW fw, TDInputDaySelectDialog dialog, int width ) {
		super(fw, width, 1, true, false);
		
		mDialog = dialog ;
		setBackgroundColor(0xFFFFFFFF);
		
		// For a width of 750 the pad is 50, so the title row is 112 tall and the calendar 650
		// wide, leaving equal side margins.
		mPad = width / 15f ;
		mTitle = new TDDaySelectorMonthTitle(fw, this, (int)(width * 0.15f) );
		addView( mTitle );
		
		mCalendar = new ZResCalendar(mZ, (int)(width - mPad*2), false);
		addView(mCalendar);
		
		setWidth(width);
		align() ;
	}	

	public void selectCancel() {
		
		mCalendar.selectCancel();
		
	}
	
	public static interface DaySelectHandler {
		public void act(int ymd, boolean isSolar);
	}
	public void setDaySelectHandler(final DaySelectHandler daySelectHandler, boolean isLoopDay, DayInfo.Importance importance ) {
		
		mCalendar.setDaySelectHandler(isLoopDay, importance, new ZDataHandler<Integer>() {
			@Override
			public void act(Integer ymd) {
				// The solar flag is read at tap time, so a toggle made after registration still
				// counts; a null handler just drops taps.
				if ( daySelectHandler != null )
					daySelectHandler.act(ymd, mTitle.isSolar() );
			}			
		});
		
	}
	
	public void setYM(int year, int month, int solarYMD, boolean isSolar){
		
		mCalendar.setYM(year, month, solarYMD);
		
		mTitle.set(year, month, isSolar);		
		
		align();
		
	}

	/**
	 * Centres the title one pad from the top, puts the calendar one pad below it and sizes this
	 * view to end one pad under the calendar; it must run after every title change because the
	 * title's width follows its text.
	 */
	private void align(){
		mTitle.offsetTo((getWidth()-mTitle.getWidth()) / 2f, mPad);
		mCalendar.offsetTo(mPad, mTitle.getBottom()+mPad);
		
		setHeight(mCalendar.getBottom() + mPad);
	}
	
	@Override
	protected void onRecycle() {
		
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
		
	}

}
