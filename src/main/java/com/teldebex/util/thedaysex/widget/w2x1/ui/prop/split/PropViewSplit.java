/*
 * Draws a strip of height HEIGHT whose bottom edge is at the y passed in, and handles touches on
 * it. The strip is a thin rounded bar with a square toggle button holding an arrow. Before reading
 * mToggleArea, draw rebuilds every bitmap from the canvas width through makeBitmap, which sets
 * mToggleArea. onTouch uses the same y and mToggleArea to hit-test the button. When the button is
 * released, onTouch either hides the list through the property manager or disables the property
 * view, depending on preview mode. mShowRate slides the button out from behind the bar, and
 * touches are accepted only when it is 1.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.split;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.libs.SizedListActivity;
import com.teldebex.util.thedaysex.v2.zframework.libs.SVG2PathMaker;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropView;

public class PropViewSplit {

	private PropView mPropView;
	/**
	 * Height of the strip, the bitmaps and the toggle area, and the offset that draw and onTouch
	 * use to turn y into strip-local coordinates.
	 */
	public static final int HEIGHT = SizedListActivity.TO_INT_SIZE(70);
	private Bitmap mBmpUp = null; // up
	private Bitmap mBmpDown = null; // down
	/**
	 * Bar without the toggle button, built only in the up pass of makeBGBitmap; drawn alone when
	 * the widget data is invalid and drawn on top while the strip is sliding.
	 */
	private Bitmap mBmpNone = null;
	private Bitmap mBmpArrDown = null;
	private Bitmap mBmpArrUp = null;

	private int mWidth = 0;

	/**
	 * Button rectangle in strip-local coordinates, set by makeBGBitmap; it sizes the arrow bitmaps
	 * and is the touch hit area.
	 */
	private RectF mToggleArea = new RectF();

	private boolean mIsDown = false;

	/**
	 * Fraction of HEIGHT the button layer is raised above y: 1 shows it fully, 0 leaves it
	 * entirely below y.
	 */
	private float mShowRate = 1.0f;

	public PropViewSplit(PropView propView) {
		mPropView = propView;
	}

	public void setShowRate(float showRate) {
		mShowRate = showRate;
	}

	public void draw(Canvas cv, int y) {
		// Bitmaps are rebuilt on every draw, so a change in canvas width is picked up at once.
		mWidth = cv.getWidth();
		makeBitmap();


		float yTop = y - HEIGHT;

		if (!mPropView.getWidgetData().isValid()) {
			cv.drawBitmap(mBmpNone, 0, yTop, null);
			return;
		}

		Bitmap bg = mIsDown ? mBmpDown : mBmpUp;
		Bitmap arr = mPropView.isPreview() ? mBmpArrDown : mBmpArrUp;

		if (bg == null || bg.getWidth() != mWidth) {
			makeBitmap();
		}
		// Example: with mShowRate 0.5 the layer starts HEIGHT/2 above y, so only its upper half
		// shows above the bar line.
		float yShown = y - ((float)HEIGHT * mShowRate);
		if (bg != null) {
			cv.drawBitmap(bg, 0, yShown, null);
		}
		if (arr != null) {
			cv.drawBitmap(arr, mToggleArea.left, yShown + mToggleArea.top, null);
		}

		// While sliding, the plain bar is painted over the moving layer at its final place, so the
		// button appears to rise from behind a fixed bar.
		if (mShowRate < 1.0f) {
			cv.drawBitmap(mBmpNone, 0, yTop, null);
		}
	}

	private void makeBitmap() {
		makeBGBitmap(true);
		makeBGBitmap(false);
		makeArrBitmap(true);
		makeArrBitmap(false);
	}
	private void makeBGBitmap(boolean isDown) {
		// With no width known yet, the previous bitmaps are kept.
		if (mWidth == 0) {
			return;
		}

		Bitmap bmp = Bitmap.createBitmap(mWidth, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmp);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(mPropView.getResources().getColor(R.color.dday_widget_list_color));
		if (isDown) {
			paint.setShadowLayer(2.0f, 1.0f, 1.0f, Color.BLACK);
		}
		else {
			paint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.BLACK);
		}

		float r = 7.0f;

		// Square of side HEIGHT, 10 px from the right edge and 5 px from the top; e.g. with a
		// width of 480 and a HEIGHT of 70 it spans x 400..470, y 5..70.
		mToggleArea.set(mWidth - HEIGHT - 10, 5, mWidth - 10, HEIGHT);
		Path path = new Path();
		float y = HEIGHT - r;
		// The rectangle runs far below the bitmap, so only a band r pixels tall with rounded top
		// corners is visible.
		RectF rect = new RectF(0, y, mWidth, HEIGHT * 2);
		path.addRoundRect(rect, r, r, Path.Direction.CCW);
		if (!isDown) {
			// Captured before the button is added to the path, so this bitmap holds the bar alone.
			mBmpNone = Bitmap.createBitmap(mWidth, HEIGHT, Bitmap.Config.ARGB_8888);
			Canvas cv2 = new Canvas(mBmpNone);
			cv2.drawPath(path, paint);
		}
		rect.set(mToggleArea);
		path.addRoundRect(rect, r, r, Path.Direction.CCW);
		if (isDown) {
			// The pressed state shifts bar and button down 2 px and uses a tighter, offset shadow,
			// which gives a pushed-in look.
			path.offset(0, 2.0f);
		}

		cv.drawPath(path, paint);


		if (isDown) {
			mBmpDown = bmp;
		}
		else {
			mBmpUp = bmp;
		}

	}


	/**
	 * Needs mToggleArea already set, which is why makeBitmap builds the backgrounds before the
	 * arrows.
	 */
	private void makeArrBitmap(boolean isDown) {
		Bitmap bmp = Bitmap.createBitmap((int)mToggleArea.width(), (int)mToggleArea.height(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmp);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		Path arr = SVG2PathMaker.makePath("M 614.28574,618.07648 C 595.14442,637.03531 565.46191,638.0063 540.41239,643.6199 419.57089,660.48732 296.821,661.18186 175.1897,653.97069 132.3546,649.51439 87.2858,648.69213 47.6057,630.29244 26.2706,610.74439 46.5499,578.53667 52.1113,555.25059 95.4948,444.0526 155.0486,339.75919 219.4525,239.53153 c 27.1146,-38.83342 52.5149,-80.72125 90.0685,-110.48799 26.68291,-15.47641 46.70417,19.95127 63.60467,35.95199 73.74565,90.76025 133.08231,192.37511 187.29783,295.71076 21.9891,46.21238 47.99126,92.39052 55.86396,143.57717 0.25562,4.65475 0.21543,9.51132 -2.00172,13.79302 z");

		// box.
		RectF boundBox = new RectF(); // scale, box.
		arr.computeBounds(boundBox, true);
		Matrix m = new Matrix();
		// Scales the path so that the arrow is half as wide as the button.
		float s = (mToggleArea.width() / 2.0f) / boundBox.width();
		m.postScale(s, s);
		arr.transform(m); // resize.

		// 3. 방향 바꾸기.
		if (isDown) {
			m.reset();
			// Flipping y moves the path above the origin, so the bounds are computed again below
			// before it is centred.
			m.postScale(1, -1);
			arr.transform(m);
		}

		arr.computeBounds(boundBox, true);
		arr.offset(-boundBox.left + (mToggleArea.width() - boundBox.width()) / 2.0f, -boundBox.top + (mToggleArea.height() - boundBox.height()) / 2.0f);

		// 4. 색 채우기.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		// A grey stroked pass with a shadow forms the outline; the light fill drawn next covers
		// its inside.
		paint.setStrokeWidth(2.0f);
		paint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK); // 그림자 넣기.
		paint.setColor(0xff777777);
		cv.drawPath(arr, paint);

		// 5. 안쪽 채우기.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xffeeeeee);
		cv.drawPath(arr, paint);


		if (isDown) {
			mBmpArrDown = bmp;
		}
		else {
			mBmpArrUp = bmp;
		}
	}

	public boolean onTouch(View v, MotionEvent event, float y) {
		final float x = event.getX();
		float yClick = event.getY();

		final int action = event.getAction() & MotionEvent.ACTION_MASK;

		// Converts the touch y into strip-local coordinates, the same space mToggleArea uses.
		yClick -= y - HEIGHT;

		if (mShowRate == 1.0f && mToggleArea.contains(x, yClick)) {
			// Any action other than ACTION_UP inside the button shows the pressed background;
			// release restores it.
			mIsDown = action != MotionEvent.ACTION_UP;
			mPropView.invalidate();

			if (action == MotionEvent.ACTION_UP) {
				if (mPropView.isPreview()) {
					mPropView.getUIPropManager().mManager.animListHide();
				}
				else {
					mPropView.getPropViewAtProperty().disable();
				}
				return true;
			}
		}
		// Touches outside the button, touches while the strip is sliding, and non-release actions
		// are not consumed.
		return false;
	}
}
