/*
 * Receives touches in the view's local coordinates; ZFWView.touch ignores the returned boolean.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.view.MotionEvent;

public interface ZFWViewTouchListener {
	public boolean onTouch(ZFWView v, MotionEvent e, int action, float x, float y);
}
