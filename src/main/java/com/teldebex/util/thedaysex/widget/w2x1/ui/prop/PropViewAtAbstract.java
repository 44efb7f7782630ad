package com.teldebex.util.thedaysex.widget.w2x1.ui.prop;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * PropView 에 그려지는 페이지 (미리보기 / 속성)
 */
public abstract class PropViewAtAbstract {

	// 페이지가 그려질 View
	public PropView mPropView;

	public PropViewAtAbstract(PropView view) {
		mPropView = view;
	}

	public abstract void draw(Canvas canvas);

	public void onTouch(View v, MotionEvent e) {
	}
}
