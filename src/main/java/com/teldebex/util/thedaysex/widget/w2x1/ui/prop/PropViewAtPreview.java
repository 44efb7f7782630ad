/*
 * Draws the selected day's widget preview centered across the view, PAD below the top and shifted
 * down by mCanvasTranslateY.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.widget.w2x1.TDWidget2x1Data;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.split.PropViewSplit;

/**
 * 선택한 더데이의 위젯 미리보기 페이지
 */
public class PropViewAtPreview extends PropViewAtAbstract {

	// 위젯 위아래 여백
	private static final int	PAD					= 10;

	// 미리보기가 나타난 비율 (0~1)
	private float				mHeightRate			= 0f;

	// 미리보기 변경시의 Y 이동값
	private float				mCanvasTranslateY	= 0f;

	public PropViewAtPreview(PropView view) {
		super(view);
	}

	/**
	 * 미리보기 영역의 높이 (Split 포함)
	 */
	public int getPreviewHeight() {
		// Grows with the rate from the split height alone at 0 to split plus preview plus 2*PAD at
		// 1; for example, a 200 preview at rate 0.5 adds 110.
		return PropViewSplit.HEIGHT + (int) ((TDWidget2x1Data.PREVIEW_HEIGHT() + PAD * 2) * mHeightRate);
	}

	public void setPreviewHeightRate(float rate) {
		mHeightRate = rate;
	}

	public void setCanvasTranslateY(float y) {
		mCanvasTranslateY = y;
	}

	public void invalidate() {
		mPropView.invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.translate(0, mCanvasTranslateY);
		mPropView.getWidgetData().drawAt(canvas, (mPropView.getWidth() - TDWidget2x1Data.PREVIEW_WIDTH()) / 2, PAD);
		// Undoes the shift so later drawing, such as the split bar, is not moved.
		canvas.translate(0, -mCanvasTranslateY);
	}
}
