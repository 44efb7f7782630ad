/*
 * Draws a square checkbox: a white border frame, plus a filled inner square when selected. Sizes
 * are fixed from the width in the constructor, and draw offsets the canvas temporarily.
 */
package com.teldebex.util.thedaysex.v2.zframework.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class ZResButtonCheckboxUI {
	private int mWidth;
	private int mHeight;
	private boolean mIsSelected = false;

	private Paint pBG = new Paint();
	private float mThick;
	private RectF mInnerRect;
	private int mColorBG;

	
	public ZResButtonCheckboxUI(int w) {
		mWidth = w;
		mHeight = w;
		
		// For w = 70, the border is 10 thick and the inner square is 70 - 40 = 30 wide. It is
		// offset by (70 - 30) / 2 = 20, which leaves a 10 gap inside the frame.
		mThick = w / 7f;
		mInnerRect = new RectF(0f, 0f, w - mThick*4f, w - mThick*4f);
		mInnerRect.offsetTo((w - mInnerRect.width()) / 2f, (w - mInnerRect.height()) / 2f);
		
		mColorBG = Color.WHITE;
		pBG.setColor(mColorBG);
	}
	
	public void setSelected(boolean selected) { mIsSelected = selected; };
	public boolean isSelected() { return mIsSelected; };
	
	public int getWidth() {
		return mWidth;
	}
	public int getHeight() {
		return mHeight;
	}
	
	public void draw(Canvas canvas, float dx, float dy) {
		canvas.translate(dx, dy);
		
		// These are the top, bottom, left and right strips of the border.
		canvas.drawRect(0f, 0f, mWidth, mThick, pBG);
		canvas.drawRect(0f, mHeight-mThick, mWidth, mHeight, pBG);
		canvas.drawRect(0f, 0f, mThick, mHeight, pBG);
		canvas.drawRect(mWidth-mThick, 0f, mWidth, mHeight, pBG);

		if (mIsSelected) {
			canvas.drawRect(mInnerRect, pBG);
		}

		// Undoing the translate restores the caller's canvas origin.
		canvas.translate(-dx, -dy);
	}
	
}
