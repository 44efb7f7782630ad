/*
 * A white and red button whose label is drawn right-aligned, half a row height in from the right
 * edge and vertically centered. set4Open and set4Close choose the label, which is empty until one
 * of them is called.
 */
package com.teldebex.util.thedaysex.v2.app.input.alarm;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButton;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class TDInputAlarmToggleBar extends ZResButton{

	private String mTag = "";
	private ZPaint mPaint;
	private float pDY;
	
	public TDInputAlarmToggleBar(ZFW z, int width, int height) {
		super(z
				, width
				, height
				, 0xFFFFFFFF
				, 0xFFBE4A5B);
		
		mPaint = new ZPaint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(height * 0.4f);
		mPaint.setTextAlign(Paint.Align.RIGHT);
		
		pDY = mPaint.computeTextDrawDY();
		
		// Called once so the label color matches the initial state before any press.
		buttonDownStatusChanged();
	}

	public void set4Open(){
		mTag = mZ.getString(R.string.alarm_toggle_bar_open);
	}
	
	public void set4Close(){
		mTag = mZ.getString(R.string.alarm_toggle_bar_close);
	}
	
	@Override
	protected void buttonDownStatusChanged() {
		super.buttonDownStatusChanged();
		
		// The label is white while pressed or selected and red otherwise.
		switch(mStatus){
		case Down:
			mPaint.setColor(0xFFFFFFFF);
			break;
		case Selected:
			mPaint.setColor(0xFFFFFFFF);
			break;
		default:
			mPaint.setColor(0xFFBE4A5B);
			break;
		}
	}

	@Override
	protected void onRenderingOver(Canvas g) {
		g.drawText(mTag
				, getWidth() - getHeight()/2f
				, getHeight()/2f + pDY
				, mPaint);
	}
}
