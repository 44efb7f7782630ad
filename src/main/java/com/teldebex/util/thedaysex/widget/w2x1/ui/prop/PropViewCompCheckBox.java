/*
 * Provides a toggle component that draws a supplied check shape, scaled to the component height
 * and centered. It uses mColorText when checked and mColorBG when unchecked. Both states are
 * rendered into bitmaps once in the constructor, and draw only picks one, so the path is never
 * stroked again per frame. down() flips the state. When lineRelateCheck is set, the checked state
 * also drives setHasLine and decides isEnable; otherwise isEnable is always true.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class PropViewCompCheckBox extends PropViewComp {
	private boolean mLineRelateCheck = false;

	private boolean mIsChecked;
	private Bitmap mBmpCheckTrue, mBmpCheckFalse;
	private Path mCheckPath;

	public PropViewCompCheckBox(PropViewAtProperty atProp,
			PropViewCompBmps bmps, float width, float height,
			boolean checked, Path checkPath, boolean lineRelateCheck) {
		super(atProp, bmps, width, height);
		// Must be assigned before setChecked, which reads it to decide whether to call setHasLine.
		mLineRelateCheck = lineRelateCheck;
		setChecked(checked);
		
		// Working on a copy keeps the scaling and offsetting below from changing the caller's
		// path.
		mCheckPath = new Path(checkPath);
		
		RectF checkPathRect = new RectF();
		mCheckPath.computeBounds(checkPathRect, true);
		
		// Scales the path so its height is 70% of mRect. Example: an mRect height of 40 and path
		// bounds 20 high give a factor of 1.4 and a check 28 tall.
		float scaleF = mRect.height() * 0.7f / checkPathRect.height();
		Matrix m = new Matrix();
		m.postScale(scaleF, scaleF);
		mCheckPath.transform(m);
		
		int new_width = (int) (width + BMP_INDENT * 2);
		int new_height = (int) (height + BMP_INDENT * 2);

		mBmpCheckTrue = Bitmap.createBitmap(new_width, new_height,
				Bitmap.Config.ARGB_8888);

		mBmpCheckFalse = Bitmap.createBitmap(new_width, new_height,
				Bitmap.Config.ARGB_8888);

		makeBitmap();
	}
	
	@Override
	public boolean isEnable() {
		// Equivalent to !mLineRelateCheck || mIsChecked.
		return mLineRelateCheck == false || (mLineRelateCheck && mIsChecked);
	}

	private void setChecked(boolean checked) {
		this.mIsChecked = checked;
		if (mLineRelateCheck) {
			setHasLine(this.mIsChecked);
		}
	}

	public boolean isChecked() {		
		return mIsChecked;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Bitmap bitmap = null;
		if (mIsChecked) {
			bitmap = mBmpCheckTrue;
		} else {
			bitmap = mBmpCheckFalse;
		}
		// The translation is undone right after the draw. The -BMP_INDENT offset lines the padded
		// bitmap's face up with mDrawRect.
		canvas.translate(canvasTranslateX, canvasTranslateY);
		canvas.drawBitmap(bitmap, mDrawRect.left -BMP_INDENT, mDrawRect.top
				-BMP_INDENT, null);
		canvas.translate(-canvasTranslateX, -canvasTranslateY);
		
	}

	private void makeBitmap() {
		// Each call recomputes the path bounds and offsets from the path's current spot, so both
		// bitmaps, which share one size, get the check in the same place.
		makeBitmap(mBmpCheckTrue, true);
		makeBitmap(mBmpCheckFalse, false);
	}

	private void makeBitmap(Bitmap bmp, boolean check) {
		Canvas cv = new Canvas(bmp);	

		RectF rect = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
		rect.left +=BMP_INDENT;
		rect.top +=BMP_INDENT;
		rect.right -=BMP_INDENT;
		rect.bottom -=BMP_INDENT;
		
		// Path
		RectF pathRect = new RectF();
		mCheckPath.computeBounds(pathRect, true);
		// Moves the path's top-left corner so the path is centered in rect. Example: path left 0
		// and width 28, rect left 5 and width 100 give an x offset of 41, so the path spans 41 to
		// 69 and is centered at 55.
		mCheckPath.offset((-pathRect.left) + rect.left + (rect.width() - pathRect.width()) / 2,
				(-pathRect.top) + rect.top + (rect.height() - pathRect.height()) / 2);
		
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.FILL);
		p.setShadowLayer(1, -1, -1, 0xAA000000);
		if (check) {
			p.setColor(PropViewCompBmps.mColorText);
		} else {
			p.setColor(PropViewCompBmps.mColorBG);
		}
		cv.drawPath(mCheckPath, p);
	}
	
	@Override
	public void down() {
		// In line-related mode this also toggles the line and the result of isEnable, through
		// setChecked.
		setChecked(!mIsChecked);
	}
}
