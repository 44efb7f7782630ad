/*
 * Horizontal alpha slider. A shadowed grey track with rounded ends is drawn once into a background
 * bitmap, and each redraw copies it and paints a white fill from the left end up to the touch
 * position. Touches set that position, redraw, and send the matching 0 to 1 alpha to the palette,
 * while setPicker derives the position from the picker colour's alpha. The constructor must build
 * the background first, because that step sets the geometry the position maths uses.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.eles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewCompColorPicker;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.ColorPalette;

public class CPFuncAlpha extends CPFuncAbstract {
	private static final int SHADOW = 5;
	private Paint paint = new Paint();
	private Bitmap mBGBmp;
	private float mLeft = 0, mRight = 0;
	/**
	 * Alpha 0 and 1 map to these points, one radius inside the end-circle centres mLeft and
	 * mRight.
	 */
	private float mComputeLeft = 0, mComputeRight = 0;
	private float mY = 0;
	private float mCircleRadius = 0;
	private float mTouchX = 0;
	Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private RectF mLineRect;
	
	public CPFuncAlpha(ColorPalette palette, int width, int height) {
		super(palette, width, height);
		
		makeBGBitmap();
		computeTouchXByAlphaRate(1f);
		makeBitmap();
	}
	
	private void makeBGBitmap() {
		mBGBmp = Bitmap.createBitmap(mBmp.getWidth(), mBmp.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mBGBmp);
		
		final int BMP_W = mBGBmp.getWidth();
		final int BMP_H = mBGBmp.getHeight();
		
		final int COLOR_EMPTY = 0xff555555;
		final int COLOR_FILL = 0xff656565;
		
		// Example for a 200x40 bitmap: mY is 20, radius 15, mLeft 20 and mRight 180. That gives
		// mComputeLeft 35, mComputeRight 165 and a bar 15 px tall.
		mY = BMP_H/2;
		mCircleRadius = mY-SHADOW;
		mLeft = SHADOW+mCircleRadius;
		mRight = BMP_W-(SHADOW+mCircleRadius);
		mComputeLeft = mLeft+mCircleRadius;
		mComputeRight = mRight-mCircleRadius;
		
		final float LINE_H = mCircleRadius/2;
		mLineRect = new RectF(mLeft, mY-LINE_H, mRight, mY+LINE_H);
		
		Path path = new Path();
		path.addCircle(mLeft, mY, mCircleRadius, Path.Direction.CCW);
		path.addCircle(mRight, mY, mCircleRadius, Path.Direction.CCW);
		path.addRect(mLineRect, Path.Direction.CCW);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShadowLayer(2, -1, -1, 0xff000000); //Shadow
		paint.setColor(COLOR_EMPTY);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);

		canvas.drawPath(path, paint);
		
		paint.setColor(COLOR_FILL);
		paint.setStrokeWidth(6);
		paint.setStyle(Paint.Style.FILL);
		
		canvas.drawPath(path, paint);
		// Shrinks the radius and the bar by one pixel after drawing, so the white fill painted
		// later sits inside the grey outline.
		mCircleRadius -= 1;
		mLineRect.top += 1;
		mLineRect.bottom -= 1;
	}
	
	private void makeBitmap() {
		mBmp.eraseColor(0x00000000);
		fillPaint.setColor(0xffffffff);

		Canvas canvas = new Canvas(mBmp);
		canvas.drawBitmap(mBGBmp, 0, 0, null);
		
		if (mTouchX > mComputeLeft) {
			canvas.drawCircle(mLeft, mY, mCircleRadius, fillPaint);
		}
		// The bar's right edge is reset on every redraw so it follows the touch position. The
		// right end cap is filled only once the position reaches full alpha.
		if (mTouchX >= mComputeRight) {
			canvas.drawCircle(mRight, mY, mCircleRadius, fillPaint);
			mLineRect.right = mRight;
		}
		else {
			mLineRect.right = mTouchX;
		}
		
		canvas.drawRoundRect(mLineRect, 5, 5, fillPaint);
	}
	
	private void computeTouchXByAlphaRate(float alphaRate) {
		mTouchX = mComputeLeft + (mComputeRight - mComputeLeft)*alphaRate;
	}

	@Override
	public void setPicker(PropViewCompColorPicker picker) {
		computeTouchXByAlphaRate(Color.alpha(picker.getARGBColor())/255f);
		makeBitmap();
	}

	@Override
	public void touchDownLocal(float localLeft, float localTop) {
		computeAlpha((int)localLeft, (int)localTop);
	}

	@Override
	public void touchMoveLocal(float localLeft, float localTop) {
		computeAlpha((int)localLeft, (int)localTop);
	}

	@Override
	public void touchUpLocal(float localLeft, float localTop) {
		computeAlpha((int)localLeft, (int)localTop);
	}

	private void computeAlpha(int offX, int offY) {
		mTouchX = offX;
		// Past either limit, the position snaps to that end-circle centre so the fill covers the
		// cap. The alpha computed below is then clamped back into 0 to 1.
		if (mTouchX > mComputeRight) {
			mTouchX = mRight;
		}
		if (mTouchX < mComputeLeft) {
			mTouchX = mLeft;
		}

		makeBitmap();

		// With the 200x40 geometry, a touch at x 100 gives (100 - 35) / 130 = 0.5. A touch at x 10
		// snaps to 20, which gives a negative value clamped to 0.
		float alpha = (mTouchX - mComputeLeft)/(mComputeRight - mComputeLeft);
		if (alpha < 0) {
			alpha = 0;
		}
		if (alpha > 1) {
			alpha = 1;
		}
		
		applyAlpha(alpha);
	}
}
