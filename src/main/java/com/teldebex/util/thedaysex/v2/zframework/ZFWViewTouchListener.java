package com.teldebex.util.thedaysex.v2.zframework;

import android.view.MotionEvent;

public interface ZFWViewTouchListener {
	public boolean onTouch(ZFWView v, MotionEvent e, int index, float x, float y);
}
