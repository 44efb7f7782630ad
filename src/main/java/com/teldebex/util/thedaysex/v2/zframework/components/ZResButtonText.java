/*
 * A text button whose width fits its label and whose text colour follows the button status.
 * setThisHeight sets the text size and vertical offset from the height. wrapWidth can later fix
 * the width and squeeze the text horizontally to fit.
 */
package com.teldebex.util.thedaysex.v2.zframework.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class ZResButtonText extends ZResButton {
	
	private ZPaint mPaint;
	private String mTag;
	private float pDY;

	private int mColorTextDefault;
	private int mColorTextDown;
	private int mColorTextSelected;
	
	public void changeText(String text) {
		mTag = text;
	}
	public String getText() {
		return mTag;
	}

	public ZResButtonText(ZFW zfw, int h, String text) {
		// The width of 1 is replaced below once the text has been measured.
		super(zfw, 1, h);
		mColorTextDown = 0xffbe4a5b;
		mColorTextDefault = mColorTextSelected = Color.WHITE;

		mPaint = new ZPaint(ZPaint.ANTI_ALIAS_FLAG);
		// This must run before measuring, because it sets the text size the bounds depend on.
		setThisHeight(h);
		mPaint.setTextAlign(Paint.Align.CENTER);
		
		mTag = text;
		
		RectF rTextBounds = mPaint.computeTextBounds(mTag);
		// Side padding equals the vertical gap around the text. With h = 100 and a text size of
		// 40, the padding is 30 on each side, so width = text width + 60.
		float off = (h - mPaint.getTextSize()) / 2f;
		setWidth(rTextBounds.width() + off + off);

		buttonDownStatusChanged();
	}
	
	@Override
	protected void onRenderingOver(Canvas canvas) {
		// With CENTER alignment, x is the button's middle; pDY moves the text to sit centred
		// vertically.
		canvas.drawText(mTag, getWidth()/2f, getHeight()/2f + pDY, mPaint);
	}
	
	@Override
	protected void buttonDownStatusChanged() {
		super.buttonDownStatusChanged();
		switch (mStatus) {
		case Down:
			mPaint.setColor(mColorTextDown);
			break;
		case Selected:
			mPaint.setColor(mColorTextSelected);
			break;
		default:
			mPaint.setColor(mColorTextDefault);
			break;
		}
	}

	public void setThisHeight(float h) {
		mPaint.setTextSize(h*0.4f);
		pDY = mPaint.computeTextDrawDY();
		super.setHeight(h);
	}
	/**
	 * Text wider than 90% of w is squeezed. For w = 100 and a text width of 120, the scale is 90 /
	 * 120 = 0.75. Otherwise the scale is reset to 1.
	 */
	public void wrapWidth(int w) {
		setWidth(w);
		final float TRIM = 0.9f;
		float maxTextWidth = (w*TRIM);
		float textWidth = mPaint.measureText(mTag);
		if (textWidth > maxTextWidth) {
			mPaint.setTextScaleX(maxTextWidth/textWidth);
		}
		else {
			mPaint.setTextScaleX(1f);
		}
	}
	
	public void setTextColors(int colorDefault, int colorDown) {
		// Selected always shares the default text colour.
		mColorTextDefault = mColorTextSelected = colorDefault;
		mColorTextDown = colorDown;
		buttonDownStatusChanged();
	}
	
}
