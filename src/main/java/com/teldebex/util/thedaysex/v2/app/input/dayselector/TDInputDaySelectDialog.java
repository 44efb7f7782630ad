/*
 * Shows one month page inside a dialog and moves between months by horizontal swipes or by a year
 * or month picked in the title. The page's child translation is its horizontal position and mGoTX
 * the target; the animator steps toward it, then slideMonth loads the next or previous month,
 * places the page off the opposite edge and animates it back to zero. initInputData must run
 * before any month change, since setYM reads the stored input data.
 */
package com.teldebex.util.thedaysex.v2.app.input.dayselector;

import android.view.MotionEvent;

import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.zframework.ActionMovable;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWAnimator;
import com.teldebex.util.thedaysex.v2.zframework.ZFWDialog;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.ZFWViewTouchListener;
import com.teldebex.util.thedaysex.v2.zframework.anim.ResAnimAbstract;

import java.util.Calendar;

public class TDInputDaySelectDialog extends ZFWDialog implements ZFWViewTouchListener, ActionMovable {
		
	private int mShowYear = 0, mShowMonth = 0 ;
	private TDDaySelectorMonth mAMonth ;
	
	private TDInputData mInputData ;
	private int mSolarYMD = 0 ; // 입력창의 YMD 
	
	private float mDownY = 0 ;
	private float mDownX = 0 ;
	private ZFWAnimator mScroller ;
	private float mBeforeTX = 0 ;
	private float mGoTX = 0 ; // 가진 A month 의 values 변경시 애니메이션
	
	public TDInputDaySelectDialog(ZFW fw) {
		
		super(fw);
		
		// The month page takes 80 percent of the pane width.
		int monthWidth = fw.getPaneWidth() * 8 / 10 ;
		mAMonth = new TDDaySelectorMonth(fw, this, monthWidth );
		addView(mAMonth);
		addTouchListener(this, true);
		
		mScroller = new ZFWAnimator(this, new ZFWAnimator.ZFWACallback() {

			public boolean isComplete() {
				return mGoTX == mAMonth.getChildTranslateX() ;
			}

			public void animAction() {
				
				// Each frame covers a third of the remaining distance, and a step under 3 snaps to
				// the target: with 300 left the step is 100, and with 6 left the step of 2 snaps,
				// so isComplete's exact equality is reached.
				float v = (mGoTX - mAMonth.getChildTranslateX()) / 3 ;
				if ( Math.abs(v) < 3 ) v = mGoTX - mAMonth.getChildTranslateX() ;
				
				mAMonth.setChildTranslateX( mAMonth.getChildTranslateX() + v );
				mZ.applyUIChanged();
			}

			public void completeAction() {
							
				slideMonth();
			
			}
		});
		
		
		mScroller.run();
		
	}
	
	public ResAnimAbstract getShowAnim(){
		
		// The page enters from the right edge to the centre at a fixed vertical centre; the hide
		// animation moves it from its current x back out to the right edge.
		return mZ.makeMotionMoveAnim(mAMonth, getWidth(), (getHeight()-mAMonth.getHeight())/2f 
				, (getWidth()-mAMonth.getWidth())/2f, (getHeight()-mAMonth.getHeight())/2f, null, null);
		
	}

	@Override
	public ResAnimAbstract getHideAnim() {

		return mZ.makeMotionMoveAnim(mAMonth, mAMonth.getX(), (getHeight()-mAMonth.getHeight())/2f 
				, getWidth(), (getHeight()-mAMonth.getHeight())/2f, null, null);
		
	}

	private void slideMonth(){
		
		// A negative target means the page left to the left, so the next month comes in from the
		// right; a positive target brings the previous month in from the left; zero means the page
		// snapped back and nothing changes.
		if ( mGoTX < 0 ) {
			addAMonth();
			mAMonth.setChildTranslateX(getWidth());
			mGoTX = 0 ;
			mScroller.run();
		} else if ( mGoTX > 0 ) {
			reduceAMonth() ;
			mAMonth.setChildTranslateX(-getWidth());
			mGoTX = 0 ;
			mScroller.run();
		}
		
	}
	
	public void changeYM( int year, int month ) {
	
		// Months compare as year*100+month: going from December 2023 to March 2024 compares 202403
		// with 202312, so the new page starts at the right and slides left to the centre.
		if ( year*100 + month > mShowYear*100 + mShowMonth )
			mAMonth.setChildTranslateX(getWidth());
		else
			mAMonth.setChildTranslateX(-getWidth());
			
		mShowYear = year ;
		mShowMonth = month ;
		
		setYM();
		
		mGoTX = 0 ;
		mScroller.run();
		
	}
	
	// 한 달 넘어가기
	public void addAMonth(){
		mShowMonth++;
		setYM();	
	}	
		
	public void reduceAMonth(){
		mShowMonth--;
		setYM();
	}
	
	public void initInputData(TDInputData inputData, TDDaySelectorMonth.DaySelectHandler daySelectHandler ) {
		
		mInputData = inputData ;

		if ( inputData.isSolar() ) {
			
			mShowYear = inputData.getYear();
			// A stored year of 0 falls back to the current calendar year.
			if ( mShowYear == 0 ) mShowYear = Calendar.getInstance().get(Calendar.YEAR);
			mShowMonth = inputData.getMonth();
			
			mSolarYMD = (mShowYear * 10000) + inputData.monthDay();
			
		} else {

			int lunarYMD = (inputData.getYear() * 10000) + inputData.monthDay();
			
			// 음력형의 음력달력일때
			ALunarDate date = mZ.mTDB.getSolarDateAtTheSolarYear(lunarYMD, inputData.isLunarLeap(), inputData.getFromSolarYear() );
			
			mShowYear = date.solarYMD / 10000 ;
			if ( mShowYear == 0 ) mShowYear = Calendar.getInstance().get(Calendar.YEAR);
			// For a solar value of 20240315 this gives year 2024 and month 315 / 100 = 3.
			mShowMonth = date.solarYMD % 10000 / 100 ;			
		
			mSolarYMD = date.solarYMD ;
		
		}
		
		mAMonth.setDaySelectHandler(daySelectHandler, inputData.isLoopDay(), inputData.importance ); 
		
		setYM() ;
		
	}
	
	private void setYM() {
		
		// Steps past either end roll the year: month 13 becomes year+1 and month 1, and month 0
		// becomes year-1 and month 12.
		if( mShowMonth > 12 ){
			mShowYear += mShowMonth / 12 ;
			mShowMonth = mShowMonth % 12 ;
		}
		else if ( mShowMonth < 1 ) {
			mShowYear += (mShowMonth / 12) - 1 ;
			mShowMonth = mShowMonth % 12 + 12 ;
		}

		mAMonth.setYM(mShowYear, mShowMonth, mSolarYMD, mInputData.isSolar() );
		// The page's height may change in setYM, so it is re-centred afterwards.
		mAMonth.offsetTo( (getWidth()-mAMonth.getWidth() ) / 2f, (getHeight()-mAMonth.getHeight()) / 2f );
		
	}
	
	@Override
	protected void onRecycle() {
		
	}

	public boolean onTouch(ZFWView sender, MotionEvent event, int action,
			float absX, float absY) {
		
		switch(action) {
		case MotionEvent.ACTION_DOWN :
			mDownY = absY;
			mDownX = absX ;
			break ;
		case MotionEvent.ACTION_MOVE :
			
			// Only horizontal travel beyond the framework threshold hands the drag to moveInit,
			// move and moveComplete; vertical travel is ignored.
			if ( Math.abs(absX - mDownX) > ZFW.GetMovableDistance() ) {
				
				mZ.setMovableAction(this);
				
			}
			break ;
		}
		
		return true ;
		}

	public void moveInit() {
		
		// The starting translation is kept so moves are applied relative to it, and any pending
		// day selection is cancelled so the drag cannot pick a day.
		mBeforeTX = mAMonth.getChildTranslateX() ;
		mAMonth.selectCancel();
		
	}

	public void move(float absDX, float absDY) {
		
		mGoTX = mBeforeTX + absDX ;
		mAMonth.setChildTranslateX(mGoTX);		
		
	}

	public void moveComplete(float absDX, float absDY) {
		
		// The release value is scaled by a fifth of the pane width to project where the page would
		// land: pane 1000, page 800, translation -300 and a value of -1 give -500, past -400, so
		// the page leaves to the left.
		float v = absDX * (mZ.getPaneWidth() / 5);
		
		float ex = mAMonth.getChildTranslateX() + v ;
		if ( ex < -mAMonth.getWidth() / 2f ) {
			// 왼쪽 화면으로 이동하기

			mGoTX = -mZ.getPaneWidth();
	
		} else if ( ex > mAMonth.getWidth() / 2f ) {
			// 오른쪽 화면으로 이동하기

			mGoTX = mZ.getPaneWidth() + mAMonth.getWidth() ;
			
		} else {
			// Otherwise the page slides back to the centre.
			mGoTX = 0 ;
		}
		
		mScroller.run();
		
	}
	
}
