/*
 * Base for palette elements that each own a fixed-size ARGB bitmap, placed on the palette by a
 * rectangle of the same size. The palette positions it with moveTo, paints it with draw and
 * hit-tests it with isIn. Touch calls arrive in palette coordinates and are shifted to the
 * bitmap's own origin. They are then handed to the subclass's Local handlers, which report picks
 * back through applyColor and applyAlpha.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.eles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewCompColorPicker;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.ColorPalette;

/**
 * Area (ZERO, ZERO~bitmap size) --> Bitmap
 * Locating on palette by Virtual Rect
 * Event will be passing on Local
 */
public abstract class CPFuncAbstract {
	private ColorPalette mPalette;
	protected Bitmap mBmp;
	/**
	 * Starts at the origin with the bitmap's size. Only offsetTo changes it, and offsetTo moves it
	 * without resizing, so it keeps matching the bitmap.
	 */
	private RectF mArea;
	
	public CPFuncAbstract(ColorPalette palette, int width, int height) {
		mPalette = palette;
		
		mBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mArea = new RectF(0, 0, width, height);
	}
	
	protected void applyColor(int color, boolean applyWithoutAlpha) {
		mPalette.applyColor(color, applyWithoutAlpha);
	}
	protected void applyAlpha(float alpha) {
		mPalette.applyAlpha(alpha);
	}
	
	public int getFuncWidth() {
		return mBmp.getWidth();
	}
	public int getFuncHeight() {
		return mBmp.getHeight();
	}
	
	public void moveTo(float left, float top) {
		mArea.offsetTo(left, top);
	}
	
	public void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(mBmp, mArea.left, mArea.top, paint);
	}
	
	public boolean isIn(float left, float top) {
		return mArea.contains(left, top);
	}
	
	/**
	 * Subtracts the area's top-left corner. With the area at (100, 50), a touch at (130, 60)
	 * reaches touchDownLocal as (30, 10).
	 */
	public void touchDown(float left, float top) {
		touchDownLocal(left-mArea.left, top-mArea.top);
	}
	public void touchMove(float left, float top) {
		touchMoveLocal(left-mArea.left, top-mArea.top);
	}
	public void touchUp(float left, float top) {
		touchUpLocal(left-mArea.left, top-mArea.top);
	}
	
	public abstract void setPicker(PropViewCompColorPicker picker);
	
	public abstract void touchDownLocal(float localLeft, float localTop);
	public abstract void touchMoveLocal(float localLeft, float localTop);
	public abstract void touchUpLocal(float localLeft, float localTop);
}
