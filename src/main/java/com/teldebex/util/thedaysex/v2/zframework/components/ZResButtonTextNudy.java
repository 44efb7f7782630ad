/*
 * A text button on a white background that turns coloured when Down or Selected. The text is white
 * in those states and dark grey otherwise. Its width is sized to the text as in ZResButtonText,
 * with a fixed text size of 40% of the height.
 */
package com.teldebex.util.thedaysex.v2.zframework.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class ZResButtonTextNudy extends ZResButton {
	
	private ZPaint mPaint;
	private String mTag;
	private float pDY;
	
	public ZResButtonTextNudy(ZFW zfw, int h, String text) {
		// White default background and coloured down background; text colours below are set to
		// contrast with them.
		super(zfw, 1, h, Color.WHITE, 0xffbe4a5b);
		float fTextSize = h*0.4f;

		mPaint = new ZPaint(ZPaint.ANTI_ALIAS_FLAG);
		mPaint.setTextSize(fTextSize);
		mPaint.setTextAlign(Paint.Align.CENTER);
		pDY = mPaint.computeTextDrawDY();
		
		mTag = text;

		RectF rTextBounds = mPaint.computeTextBounds(mTag);
		// With h = 50, the text size is 20 and the side padding is 15 on each side.
		float off = (h - fTextSize) / 2f;
		setWidth(rTextBounds.width() + off + off);

		// This sets the initial grey text colour, because the paint starts with no status colour.
		buttonDownStatusChanged();
	}
	
	@Override
	protected void onRenderingOver(Canvas canvas) {
		canvas.drawText(mTag, getWidth()/2f, getHeight()/2f + pDY, mPaint);
	}
	
	@Override
	protected void buttonDownStatusChanged() {
		super.buttonDownStatusChanged();
		switch (mStatus) {
		case Down:
			mPaint.setColor(Color.WHITE);
			break;
		case Selected:
			mPaint.setColor(Color.WHITE);
			break;
		default:
			mPaint.setColor(0xff555555);
			break;
		}
	}
	
}
