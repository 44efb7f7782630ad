/*
 * Draws one property control of the widget editor: a shared up, down or disabled bitmap placed
 * around the owner's widget rectangle and joined to a point on the widget by a line. setPositionsV
 * or setPositionsH must run first, because they fix the final rect and the connecting points and
 * then compute an off-screen hide rect. Two rates from 0 to 1 drive the animation. The position
 * rate slides the control from the hide rect to its final rect, and the branch rate grows the line
 * toward the widget.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The base class keeps no pressed state; draw asks the owner through isTouchComp whether this is
 * the touched control, and subclasses override down and isEnable.
 */
public class PropViewComp {

	// 비트맵을 그릴때의 여백
	protected static final int			BMP_INDENT		= 6;

	// 그림자 사이즈
	protected static final int			SHADOW_SIZE		= 3;

	// RefPoint과 RectPont 사이를 연결시키는 점의 반지름
	public static final int				POINT_RADIUS	= 5;

	// 보조 PAINT
	private static Paint				paint			= new Paint(Paint.ANTI_ALIAS_FLAG);

	// 연결선 보이기 설정
	private boolean						mHasLine		= true;

	// 컴포넌트가 나타남지 말지에 대한 [선]에 대한 Rate
	private float						mBranchRate		= 0f;

	// HideRect 부터 Rect까지의 비율
	private float						mPositionRate	= 0f;

	// 모든 컴포넌트가 Y값이 변경된 경우 ( 팔레트 애니메이션 전용 )
	protected float						mDY				= 0f;

	// 그려지는 RecT
	protected RectF						mDrawRect		= new RectF();

	// 컴포넌트가 이동될 X, Y값 ( Disabled 일때 + Pressed 일때)
	protected float						canvasTranslateX	= 0f;
	protected float						canvasTranslateY	= 0f;

	// 컴포넌트가 최종적으로 다다를 Rect
	protected RectF						mRect;

	// 컴포넌트를 연결시킨 Ref Point
	protected PointF					mRef;

	// 시작점(중심점)
	protected PointF					mRefPoint;

	// 끝점
	protected PointF					mRectPoint;

	// 주 객체
	protected PropViewAtProperty		mView;

	// 공용 Bitmap 객체
	private PropViewCompBmps			mBmps;

	// 숨겨졌을때의 Rect
	protected RectF						mHideRect;

	// 숨겨졌을때의 연결할 점
	protected PointF					mHideRectPoint;

	public PropViewComp(PropViewAtProperty view, PropViewCompBmps bmps, float w, float h) {
		mView = view;
		mBmps = bmps;
		// Only the size is set here. The position comes from setPositionsV or setPositionsH, and
		// contains tests this final rect, not the animated draw rect.
		mRect = new RectF(0, 0, w, h);
		mRef = new PointF();
		mRefPoint = new PointF();
		mRectPoint = new PointF();
		mHideRect = new RectF();
		mHideRectPoint = new PointF();
	}

	public void setBranchRate(float rate) {
		mBranchRate = rate;
		// makeBitmap redraws every control into the owner's shared bitmap, not just this one.
		mView.makeBitmap();
	}

	public void setPositionRate(float rate) {
		mPositionRate = rate;
		mView.makeBitmap();
	}

	public void setHasLine(boolean has) {
		mHasLine = has;
	}

	public boolean contains(float x, float y) {
		return mRect.contains(x, y);
	}

	public float width() {
		return mRect.width();
	}

	public float height() {
		return mRect.height();
	}

	/**
	 * 컴포넌트의 세로값을 설정한다.
	 * 
	 * @param refPos
	 * @param rootTopOffset
	 */
	public void setPositionsV(PointF refPos, float rootTopOffset) {
		float refX = mView.mWidgetRect.left + refPos.x;
		float refY = mView.mWidgetRect.top + refPos.y;
		mRef.set(refX, refY);

		mRefPoint.set(refX, refY);
		if (rootTopOffset > 0) {
			// The control goes below the widget, and its top is the widget bottom plus height
			// times the offset. With height 60 and offset 0.5, the gap is 30 pixels.
			mRect.offsetTo(refX - mRect.width() / 2, mView.mWidgetRect.bottom + mRect.height() * rootTopOffset);
			mRectPoint.set(mRect.centerX(), mRect.top);
			// Moves the line's start to the edge of the POINT_RADIUS dot drawn at mRef, on the
			// side facing the control.
			mRefPoint.y += POINT_RADIUS;
		} else {
			// An offset of zero or less puts the control above the widget. With height 60 and
			// offset -1.5, its top is 60 + 90 = 150 pixels above the widget top.
			mRect.offsetTo(refX - mRect.width() / 2, mView.mWidgetRect.top - mRect.height() - mRect.height() * Math.abs(rootTopOffset));
			mRectPoint.set(mRect.centerX(), mRect.bottom);
			mRefPoint.y -= POINT_RADIUS;
		}
		initHidePosition();
	}

	/**
	 * 컴포넌트의 가로값을 설정한다.
	 * 
	 * @param refPos
	 * @param rootLeftOffset
	 */
	public void setPositionsH(PointF refPos, float rootLeftOffset) {
		float refX = mView.mWidgetRect.left + refPos.x;
		float refY = mView.mWidgetRect.top + refPos.y;
		mRef.set(refX, refY);

		mRefPoint.set(refX, refY);
		if (rootLeftOffset > 0) {
			mRect.offsetTo(mView.mWidgetRect.right + mRect.width() * rootLeftOffset, refY - mRect.height() / 2);
			mRectPoint.set(mRect.left, mRect.centerY());
			mRefPoint.x += POINT_RADIUS;
		} else {
			mRect.offsetTo(mView.mWidgetRect.left - mRect.width() - mRect.width() * Math.abs(rootLeftOffset), refY - mRect.height() / 2);
			mRectPoint.set(mRect.right, mRect.centerY());
			mRefPoint.x -= POINT_RADIUS;
		}
		initHidePosition();
	}

	/**
	 * 숨겨진 Rect 계산
	 */
	private void initHidePosition() {
		mHideRect.set(mRect);
		mHideRectPoint.set(mRectPoint);
		float offset = mHideRect.width();

		// setPositionsV keeps both points on one x and takes this branch; setPositionsH keeps them
		// on one y and takes the else branch. The hide rect is pushed one width past the view edge
		// on the control's side.
		if (mRefPoint.x == mRectPoint.x) {
			if (mRefPoint.y > mRectPoint.y) {
				// 위로 숨기기
				mHideRect.offsetTo(mRect.left, -mHideRect.height() - offset);
				mHideRectPoint.y = mHideRect.bottom;
			} else {
				// 아래로 숨기기
				mHideRect.offsetTo(mRect.left, mView.mPropView.getHeight() + offset);
				mHideRectPoint.y = mHideRect.top;
			}
		} else {
			if (mRefPoint.x > mRectPoint.x) {
				mHideRect.offsetTo(-mHideRect.width() - offset, mRect.top);
				mHideRectPoint.x = mHideRect.right;
			} else {
				mHideRect.offsetTo(mView.mPropView.getWidth() + offset, mRect.top);
				mHideRectPoint.x = mHideRect.left;
			}
		}

	}

	public void draw(Canvas canvas) {
		// mDY applies only during this call and is undone at the end, so the layout values stay
		// intact; the hide point is not shifted.
		mRectPoint.y += mDY;
		mRect.offset(0, mDY);

		boolean full = mBranchRate == 1 && mPositionRate == 1;
		if (mHasLine) {
			// 이동중일때
			float rpX = mHideRectPoint.x + (mRectPoint.x - mHideRectPoint.x) * mPositionRate;
			float rpY = mHideRectPoint.y + (mRectPoint.y - mHideRectPoint.y) * mPositionRate;

			// 생성중일때
			float rX = rpX, rY = rpY;
			// The line's far end moves from the control's point toward mRefPoint; at a branch rate
			// of 0.5 it covers half the distance.
			if (mBranchRate < 1) {
				rX += (mRefPoint.x - rpX) * mBranchRate;
				rY += (mRefPoint.y - rpY) * mBranchRate;
			} else {
				rX = mRefPoint.x;
				rY = mRefPoint.y;
			}

			// 붙여야 할 대상과의 선
			paint.setStyle(Paint.Style.FILL);
			paint.clearShadowLayer();
			paint.setColor(0xAAFFFFFF);
			// The dot at the reference point appears only when both rates are exactly 1.
			if (full) {
				canvas.drawCircle(mRef.x, mRef.y, POINT_RADIUS, paint);
			}

			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(PropViewCompBmps.mColorBG);
			// Integer division makes the stroke 2 pixels wide.
			paint.setStrokeWidth(POINT_RADIUS / 2);
			if (full) {
				canvas.drawCircle(mRef.x, mRef.y, POINT_RADIUS, paint);
			}

			// 붙여야할 대상과 컴포넌트사이에 선
			canvas.drawLine(rX, rY, rpX, rpY, paint);
		}

		boolean isCurrent = mView.isTouchComp(this);

		// Translate 설정, Disabled 일때와 Pressed 일때만 적용
		canvasTranslateX = 0;
		canvasTranslateY = 0;
		Bitmap bmp;
		if (!isEnable()) {
			canvasTranslateX = 1;
			canvasTranslateY = 1;
			bmp = mBmps.mBmpDisable;
		} else if (isCurrent) {
			canvasTranslateX = 1;
			canvasTranslateY = 1;
			bmp = mBmps.mBmpDown;
		} else {
			bmp = mBmps.mBmpUp;
		}

		// The draw rect is interpolated from the hide rect (rate 0) to mRect (rate 1).
		mDrawRect.set(mHideRect);
		float rX = (mRect.left - mHideRect.left) * mPositionRate;
		float rY = (mRect.top - mHideRect.top) * mPositionRate;
		mDrawRect.offset(rX, rY);
		canvas.translate(canvasTranslateX, canvasTranslateY);
		// The bitmap is drawn BMP_INDENT pixels up and to the left, so its margin surrounds the
		// rect.
		canvas.drawBitmap(bmp, mDrawRect.left - BMP_INDENT, mDrawRect.top - BMP_INDENT, null);
		canvas.translate(-canvasTranslateX, -canvasTranslateY);

		mRectPoint.y -= mDY;
		mRect.offset(0, -mDY);
	}

	/**
	 * The owner calls this on ACTION_DOWN for the touched control; it does nothing here.
	 */
	public void down() {
	}

	/**
	 * Returning false selects the disabled bitmap with a one-pixel shift.
	 */
	public boolean isEnable() {
		return true;
	}
}
