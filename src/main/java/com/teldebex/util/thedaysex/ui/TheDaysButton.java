/*
 * A fixed-size rounded button View that draws its label as a vector Path from BText and reports
 * presses and clicks to the listener. The label is scaled and centered once in the constructor;
 * onDraw paints the background, a press overlay and the Path, and onTouchEvent toggles the pressed
 * state.
 */
package com.teldebex.util.thedaysex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.teldebex.util.thedaysex.libs.pathfont.BText;

/**
 * BText 로 글자를 그리는 버튼
 */
public class TheDaysButton extends View {

	public interface OnTheDaysButtonListener {
		void click(TheDaysButton sender);
		void down(TheDaysButton sender);
	}

	private OnTheDaysButtonListener mListener;
	private int mWidth, mHeight;
	private int mBGColor;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mTextPath;
	private RectF mTextBounds = new RectF();
	private boolean mIsDown = false;

	public TheDaysButton(Context context, OnTheDaysButtonListener listener, BText bText, String text,
						 int width, int height, int bgColor, int textColor) {
		super(context);
		mListener = listener;
		mWidth = width;
		mHeight = height;
		mBGColor = bgColor;
		mPaint.setColor(textColor);

		// Scales the label to 40% of the height: a height of 100 gives text 40 tall, which the
		// centering below then places from y 30.
		float scale = bText.computeScale(height * 0.4f);
		mTextPath = bText.makePath(text, scale, scale);
		mTextPath.computeBounds(mTextBounds, true);
		// The Path from BText starts at (0,0), so offsetting by half the leftover space centers
		// it.
		mTextPath.offset((width - mTextBounds.width()) / 2, (height - mTextBounds.height()) / 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int textColor = mPaint.getColor();
		mPaint.setColor(mBGColor);
		float round = mHeight / 8f;
		canvas.drawRoundRect(new RectF(0, 0, mWidth, mHeight), round, round, mPaint);
		if (mIsDown) {
			mPaint.setColor(0x33000000);
			canvas.drawRoundRect(new RectF(0, 0, mWidth, mHeight), round, round, mPaint);
		}
		mPaint.setColor(textColor);
		canvas.drawPath(mTextPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mIsDown = true;
			invalidate();
			mListener.down(this);
			break;
		case MotionEvent.ACTION_UP:
			// A click needs both a down seen here and an up inside the view's own bounds; dragging
			// out and releasing gives no click.
			boolean inside = event.getX() >= 0 && event.getX() <= mWidth && event.getY() >= 0 && event.getY() <= mHeight;
			if (mIsDown && inside) mListener.click(this);
			// 눌림을 푸는 것은 CANCEL 과 같다
		case MotionEvent.ACTION_CANCEL:
			mIsDown = false;
			invalidate();
			break;
		}
		// Every event is consumed, so the up and cancel of a gesture reach this view.
		return true;
	}
}
