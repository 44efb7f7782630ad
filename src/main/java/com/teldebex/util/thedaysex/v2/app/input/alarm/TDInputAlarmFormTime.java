/*
 * Builds the alarm time picker: an AM/PM toggle, an hour button and two minute-digit buttons in
 * one row under a caption, with a colon painted between hour and minutes. Tapping a digit button
 * opens the shared number selector through TDNav with that button's allowed values. The chosen
 * value is written back through setValueAt. setData loads a 24-hour time into the 12-hour display,
 * and getAlarm24H and getAlarmMin convert it back.
 */
package com.teldebex.util.thedaysex.v2.app.input.alarm;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonText;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResText;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class TDInputAlarmFormTime extends ZFWView{

	private static final String AM = "AM";
	private static final String PM = "PM";
	
	private ZResText mTag;
	private ZResButtonText mAMPM, mHour, mMin10, mMin1;
	private ZPaint mColonPaint;
	private RectF mColonRect;
	private float mColonPaintDY;
	
	public TDInputAlarmFormTime(ZFW z) {
		super(z);
		
		mTag = new ZResText(z
				, z.getString(R.string.alarm_tag_alarm_time)
				, (int)TDSizes.getInstance().BUTTON_HEIGHT / 3
				, 0xFFFFFFFF
				, false);
		addView(mTag);
		
		final int h = (int)TDSizes.getInstance().BUTTON_HEIGHT;
		// The toggle's stored string value, not its label, decides AM or PM in every check below,
		// so both are set together.
		mAMPM = new ZResButtonText(z, h, AM);
		mAMPM.setBGColors(0xFFFFFFFF, 0xFFBE4A5B);
		mAMPM.setTextColors(0xFFBE4A5B, 0xFFFFFFFF);
		mAMPM.setStringValue(AM);
		
		mHour = new ZResButtonText(z, h, "10");
		mMin10 = new ZResButtonText(z, h, "5");
		mMin1 = new ZResButtonText(z, h, "8");
		mHour.setBGColors(0xFFFFFFFF, 0xFFBE4A5B);
		mHour.setTextColors(0xFFBE4A5B, 0xFFFFFFFF);
		mMin10.setBGColors(0xFFFFFFFF, 0xFFBE4A5B);
		mMin10.setTextColors(0xFFBE4A5B, 0xFFFFFFFF);
		mMin1.setBGColors(0xFFFFFFFF, 0xFFBE4A5B);
		mMin1.setTextColors(0xFFBE4A5B, 0xFFFFFFFF);
		mHour.setIntValue(10);		
		
		mColonPaint = new ZPaint(Paint.ANTI_ALIAS_FLAG);
		mColonPaint.setColor(0xFFFFFFFF);
		mColonPaint.setTextAlign(Paint.Align.CENTER);
		mColonPaint.setTextSize(h * 0.8f);
		mColonPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		mColonRect = mColonPaint.computeTextBounds(":");
		mColonPaintDY = mColonPaint.computeTextDrawDY();
		
		// Spacing derives from button height: with h = 100, neighbouring buttons are 20 apart and
		// the colon has a gap of 60 on each side.
		final float margin4 = h * 0.2f;
		final float margin = margin4 * 3f;

		final float bottom = mTag.getBottom() + mTag.getHeight()/4f;

		mAMPM.offsetTo(0, bottom);
		mHour.offsetTo(mAMPM.getRight() + margin4, bottom);
		mColonRect.offsetTo(mHour.getRight() + margin, bottom + (h-mColonRect.height())/2f);
		mMin10.offsetTo(mColonRect.right + margin, bottom);
		mMin1.offsetTo(mMin10.getRight() + margin4, bottom);
		
		setValueAt(mHour, 10);
		setValueAt(mMin10, 0);
		setValueAt(mMin1, 0);
		
		addView(mAMPM);
		addView(mHour);
		addView(mMin10);
		addView(mMin1);
		
		mAMPM.addClickable(new ZActionClick() {
			@Override
			public void click() {
				// Each tap flips the period, and setAMPM also remaps an hour of 12 or 0 so it
				// stays valid in the new half.
				if(mAMPM.getStringValue() == AM){
					setAMPM(false);
				} else {
					setAMPM(true);
				}
			}
		});
		
		mHour.addClickable(new ZActionClick() {
			@Override
			public void click() {
				
				int[] ns = null;
				
				// PM lists 12 where AM lists 0, so the hours offered are 0 to 11 in the morning
				// and 12, 1 to 11 in the afternoon, matching how getAlarm24H decodes them.
				if(mAMPM.getStringValue() == AM){
					ns = new int[]{0,1,2,3,4,5,6,7,8,9,10,11};
				} else {
					ns = new int[]{12,1,2,3,4,5,6,7,8,9,10,11};
				}
				
				TDNav.ShowNumberSelector(mZ
						, mHour.getIntValue()
						, ns
						, mHour
						, COMPUTE_ABS_BOUNDs(mHour)
						, new ZDataHandler<Integer>() {
							@Override
							public void act(Integer data) {
								setValueAt(mHour, data);
								TDNav.HideNumberSelector(mZ);
							}
						});
			}
		});

		setNumberSelectHandler(mMin10, new int[]{0,1,2,3,4,5});
		setNumberSelectHandler(mMin1, new int[]{0,1,2,3,4,5,6,7,8,9});
	}
	
	/**
	 * Converts the 12-hour display to 0-23: AM hours pass through, PM 12 stays 12 and other PM
	 * hours add 12, so PM 3 gives 15.
	 */
	public int getAlarm24H(){
		if(mAMPM.getStringValue() == AM){
			return mHour.getIntValue();
		} else {		
			int hour = mHour.getIntValue();
			if(hour == 12){
				return hour;
			} else {
				return hour + 12;
			}
		}
	}
	
	/**
	 * The two digit buttons are limited to 0-5 and 0-9, so the result is 0-59; tens 5 and ones 8
	 * give 58.
	 */
	public int getAlarmMin(){
		return mMin10.getIntValue()*10 + mMin1.getIntValue();
	}

	/**
	 * Besides relabeling, this remaps the one hour that is legal only in the other half: 12
	 * becomes 0 when switching to AM, and 0 becomes 12 when switching to PM.
	 */
	private void setAMPM(boolean isAM){
		if(isAM){
			mAMPM.changeText(AM);
			mAMPM.setStringValue(AM);
			if(mHour.getIntValue() == 12) setValueAt(mHour, 0);
		} else {
			mAMPM.changeText(PM);
			mAMPM.setStringValue(PM);
			if(mHour.getIntValue() == 0) setValueAt(mHour, 12);
		}
	}
	
	public void setData(TDInputData d){
		if(d == null){
			setAMPM(true);
			setValueAt(mHour, 10);
			setValueAt(mMin10, 0);
			setValueAt(mMin1, 0);
		} else {
			// The period is set before the hour, so any 12/0 remap inside setAMPM is overwritten
			// by the hour taken from the data.
			setAMPM(d.alarm24Hour < 12 ? true : false);

			// Only hours above 12 are reduced, so 0 stays 0 under AM, 12 stays 12 under PM, and 15
			// becomes 3.
			int hour = d.alarm24Hour;
			if(hour > 12){
				hour = hour % 12;
			}
			setValueAt(mHour, hour);
			
			int minute = d.alarmMinute;
			int min10 = minute/10;
			int min1 = minute%10;
			
			setValueAt(mMin10, min10);
			setValueAt(mMin1, min1);
		}
	}

	private void setNumberSelectHandler(final ZResButtonText btn, final int[] numbers){
		btn.addClickable(new ZActionClick() {
			@Override
			public void click() {
				TDNav.ShowNumberSelector(mZ
						, btn.getIntValue()
						, numbers
						, btn
						, COMPUTE_ABS_BOUNDs(btn)
						, new ZDataHandler<Integer>() {

							@Override
							public void act(Integer data) {
								setValueAt(btn, data);
								TDNav.HideNumberSelector(mZ);
							}
						});
			}
		});		
	}
	
	/**
	 * Every value change goes through here, so the displayed text and the int read by the getters
	 * and the selectors stay in step.
	 */
	private void setValueAt(ZResButtonText btn, int v){
		btn.changeText("" + v);
		btn.setIntValue(v);		
	}
	
	@Override
	protected void onRenderingUnder(Canvas g) {
		g.drawText(":"
				, mColonRect.centerX()
				, mColonRect.centerY() + mColonPaintDY
				, mColonPaint);
	}
	
	@Override
	protected void onRecycle() {
		
	}

}
