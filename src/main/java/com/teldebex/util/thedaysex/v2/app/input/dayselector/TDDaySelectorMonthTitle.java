/*
 * Draws the month page's header: a solar/lunar icon in a square as tall as the row, followed by a
 * tappable year label and month label. Tapping the year opens a year picker and tapping the month
 * opens a list of 1 to 12; either choice goes to the owning page's dialog through changeYM, which
 * moves the calendar to that month. A release on the icon flips the solar flag that the page reads
 * when a day is picked, and set rebuilds the labels and the row's width.
 */
package com.teldebex.util.thedaysex.v2.app.input.dayselector;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.ZFWViewTouchListener;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResText;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

public class TDDaySelectorMonthTitle extends ZFWView implements ZFWViewTouchListener{

	private ZResText mTextYear ; 
	private ZResText mTextMonth ;
	private RectF mIconRect ;
	private TDDaySelectorMonth mMonthSelector;
	
	private boolean mIsSolar = true ;
	
	Paint p = new Paint();
	
	public TDDaySelectorMonthTitle(ZFW fw, TDDaySelectorMonth monthSelector,
			
			int height) {
		
		// Width starts at 1 and is fixed later by set, once the label texts are known.
		super(fw, 1, height, true, false);
		mMonthSelector = monthSelector ;
		mTextYear = new ZResText(mZ, "----.", (int)(height*0.8f), 0xFF555555, true);
		
		addView(mTextYear);
		mTextYear.addClickable(new ZActionClick() {

		public void click() {
			String year = mTextYear.getString();
			// The year label holds text such as "2024. ", so the number is cut at the first dot:
			// "2024. " gives 2024.
			int selectedYear = Integer.parseInt( year.substring( 0, year.indexOf(".") ) ) ;
			
			TDNav.ShowYearSelector(mZ, selectedYear, mTextYear, new ZDataHandler<Integer>() {
				public void act(Integer d) {
					
					// The chosen year is paired with the month label's current value, which is why
					// the month label must hold a plain number.
					mMonthSelector.mDialog.changeYM(d, Integer.parseInt(mTextMonth.getString()) ) ;					
				
				}
				
			});
		}
			
		});
		
		mTextMonth = new ZResText(mZ, "--", (int)(height*0.8f), 0xFF555555, true);
		
		addView(mTextMonth);
		mTextMonth.addClickable(new ZActionClick() {

		public void click() {
			
				// The label stays inactive while the picker is open and is only re-enabled after a
				// value is chosen, below.
				mTextMonth.setActive(false); 

				RectF monthRect = ZFWView.COMPUTE_ABS_BOUNDs(mTextMonth) ;

				int selectedMonth = Integer.parseInt( mTextMonth.getString() ) ;
				TDNav.ShowNumberSelector(mZ, selectedMonth, new int[]{ 1,2,3,4,5,6,7,8,9,10,11,12 }, mTextMonth, monthRect, new ZDataHandler<Integer>() {

					public void act(Integer d) {
						
						// The label is updated before changeYM so its text already matches the new
						// month when the dialog rebuilds the page.
						mTextMonth.setString(""+d);
						TDNav.HideNumberSelector(mZ);
						String year = mTextYear.getString();
						int selectedYear = Integer.parseInt(year.substring(0, year.indexOf(".")));
						
						mMonthSelector.mDialog.changeYM(selectedYear, d) ;
						mTextMonth.setActive(true);

					}

				});
				
			
			
		}
			
		});
		
		// The icon square sits at the row's top-left corner; set positions both labels relative to
		// it.
		mIconRect = new RectF(0, 0, height, height);
		addTouchListener(this);
	}

	public boolean isSolar(){
		return mIsSolar ;
	}
	
	public void set(int year, int month, boolean isSolar){
		
		mIsSolar = isSolar ;
		mTextYear.setString(year+ ". ");
		mTextMonth.setString(""+month);	
		
		// With a row height of 112 the year label starts at 112 + 33.6 = 145.6, and each label is
		// centred vertically.
		mTextYear.offsetTo(mIconRect.right+mIconRect.width()*0.3f, (getHeight()-mTextYear.getHeight()) / 2f );
		mTextMonth.offsetTo(mTextYear.getRight(), (getHeight()-mTextMonth.getHeight()) / 2f );

		// The row ends at the month label's right edge so the page can centre the whole title.
		setWidth(mTextMonth.getRight());
		
	}
	
	@Override
	protected void onRenderingUnder(Canvas canvas) {
		
		mZ.mDaycons.drawSolarLunarIcon(canvas, mIsSolar, mIconRect.left, mIconRect.top, mIconRect.height());

	}

	@Override
	protected void onRecycle() {
		
	}

	public boolean onTouch(ZFWView sender, MotionEvent event, int action,
			float absX, float absY) {
		
		// Only a release inside the icon square toggles; the method returns true for every event.
		if(mIconRect.contains(absX, absY) && action == MotionEvent.ACTION_UP){
			mIsSolar = !mIsSolar ;
		}
		
		return true ;
	}

}
