/*
 * Shows a color swatch with its alpha percentage printed beneath it. The full ARGB value is kept,
 * along with a derived opaque RGB and a separate alpha; both are recomputed on every color or
 * alpha change. After that the swatch bitmap is rebuilt, and mView is told to apply the change and
 * redraw mPropView. draw refreshes mInnerRect from the current draw rectangle, so the inner-rect
 * getters used by the palette animations report the last drawn position. Those animations also
 * move the picker through setDY.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class PropViewCompColorPicker extends PropViewComp {
	public static final int PAD = 7;
	private int mARGBColor;
	private int mRGBColor;
	private int mAlphaValue;
	private Bitmap mBmpColor;
	private RectF mInnerRect = new RectF();
	/**
	 * Static and shared by all pickers; makeBitmap sets style, shadow, color and text size before
	 * each use.
	 */
	private static Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PropViewCompColorPicker(PropViewAtProperty atProp,
			PropViewCompBmps bmps, float width, float height, int argbColor) {
		super(atProp, bmps, width, height);
		mARGBColor = argbColor;
		computeRGBColor();
		int new_width = (int) (width + BMP_INDENT * 2);
		int new_height = (int) (height + BMP_INDENT * 2);

		mBmpColor = Bitmap.createBitmap(new_width, new_height,
				Bitmap.Config.ARGB_8888);
		makeBitmap();
	}

	private void computeRGBColor() {
		// Color.rgb forces alpha to 255. Example: 0x80FF0000 gives mRGBColor 0xFFFF0000 and
		// mAlphaValue 128.
		mRGBColor = Color.rgb(Color.red(mARGBColor), Color.green(mARGBColor),
				Color.blue(mARGBColor));
		mAlphaValue = Color.alpha(mARGBColor);
	}

	public void setColor(int color) {
		mARGBColor = color;
		computeRGBColor();
		makeBitmap();
		// Notifying only after the bitmap is rebuilt means the invalidated view redraws the new
		// swatch.
		mView.changeProperty();
		mView.mPropView.invalidate();
	}

	public void setAlpha(float alphaPercent) {
		// Expects a fraction from 0 to 1, and the cast truncates: 0.5 gives 127.
		int alpha = (int) (alphaPercent * 255);
		mARGBColor = Color.argb(alpha, Color.red(mARGBColor),
				Color.green(mARGBColor), Color.blue(mARGBColor));
		computeRGBColor();
		makeBitmap();
		mView.changeProperty();
		mView.mPropView.invalidate();
	}
	
	public void setDY(float dy) {
		// mDY is the vertical offset that the palette show and hide animations step through.
		mDY = dy;
		
	}
	
	public float getDY() {
		return mDY;
	}
	
	@Override
	public void setPositionsV(PointF refPos, float rootTopOffset) {
		super.setPositionsV(refPos, rootTopOffset);
	}

	public boolean isNeedUpperColorPalette() {
		// True when the widget's top edge lies below the swatch's inner bottom, so the whole
		// picker sits above the widget.
		return mView.mWidgetRect.top > mInnerRect.bottom;
	}

	public float getInnerRectLeft() {
		return mInnerRect.left;
	}

	public float getInnerRectCenterX() {
		return mInnerRect.centerX();
	}

	public float getInnerRectCenterY() {
		return mInnerRect.centerY();
	}
	
	public float getInnerRectBottom() {
		return mInnerRect.bottom;
	}
	
	public float getInnerRectTop() {
		return mInnerRect.top;
	}

	public int getARGBColor() {
		return mARGBColor;
	}
	
	public int getRGBColor() {
		return mRGBColor;
	}

	public String getAlphaPercentString() {
		// Truncates: an alpha of 128 gives 50.19, so the text is "50%"; an alpha of 255 gives
		// "100%".
		int percent = (int) (((float) mAlphaValue / (float) 255) * 100);
		return percent + "%";
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Rebuilt on every draw, with the same PAD inset used in makeBitmap. Unlike the swatch
		// there, this rect also includes the text strip.
		mInnerRect = new RectF(mDrawRect);
		mInnerRect.left += PAD;
		mInnerRect.top += PAD;
		mInnerRect.right -= PAD;
		mInnerRect.bottom -= PAD;
		
		canvas.translate(canvasTranslateX, canvasTranslateY);
		canvas.drawBitmap(mBmpColor, mDrawRect.left -BMP_INDENT, mDrawRect.top
				-BMP_INDENT, null);
		canvas.translate(-canvasTranslateX, -canvasTranslateY);
		
	}

	private void makeBitmap() {
		// Clears the reused bitmap so that old swatch edges and old percentage text do not show
		// through the new drawing.
		mBmpColor.eraseColor(Color.TRANSPARENT);
		Canvas cv = new Canvas(mBmpColor);
		
		RectF rect = new RectF(0, 0, mBmpColor.getWidth(), mBmpColor
				.getHeight());
		rect.left +=BMP_INDENT;
		rect.top +=BMP_INDENT;
		rect.right -=BMP_INDENT;
		rect.bottom -=BMP_INDENT;

		RectF innerRect = new RectF(rect);
		innerRect.left += PAD;
		innerRect.top += PAD;
		innerRect.right -= PAD;
		innerRect.bottom -= PAD;

		// textSize
		float textHeight = innerRect.height() / 3;
		innerRect.bottom -= textHeight;
		float textSize = textHeight * 0.9f;

		// Color
		p.setStyle(Paint.Style.FILL);
		p.setShadowLayer(1, -1, -1, 0xAA000000);
		// Drawn with the opaque RGB, so the swatch looks the same at any alpha, which appears only
		// as text.
		p.setColor(mRGBColor);
		cv.drawRoundRect(innerRect, 5.0f, 5.0f, p);
		
		// Alpha
		p.setTextSize(textSize);
		p.setColor(Color.WHITE);
		String per = getAlphaPercentString();
		float length = p.measureText(per);
		// Centers the text horizontally, with its baseline textSize plus 3px below the swatch.
		cv.drawText(per, innerRect.left + (innerRect.width() - length) / 2,
				 (innerRect.bottom + textSize + 3.0f), p);
	}
}
