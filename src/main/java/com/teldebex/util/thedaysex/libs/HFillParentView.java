/*
 * A blank view that fills its parent's width and has a fixed height set by the caller.
 */
package com.teldebex.util.thedaysex.libs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class HFillParentView extends View {
	private int _mHeight;
	public HFillParentView(Context context, int height) {
		super(context);
		_mHeight = height;
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}	
	/**
	 * The new height only takes effect on the next measure pass.
	 */
	public void setHFillParentViewHeight(int height){
		_mHeight = height;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width;
		int height = _mHeight;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		// Height ignores heightMeasureSpec entirely. Width takes the spec size when it is exact or
		// unspecified, falls back to 100 when it is only bounded, and is 0 otherwise.
		if(widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.UNSPECIFIED) {
			width = MeasureSpec.getSize(widthMeasureSpec);
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = 100;
		} else {
			width = 0;
		}

		setMeasuredDimension(width, height);
	}
}
