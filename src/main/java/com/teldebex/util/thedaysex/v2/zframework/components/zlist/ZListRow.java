/*
 * Base for list rows. It keeps a touch state that ZList sets to TouchDown while pressed and back
 * to Normal, receives touch events, and supplies getData for selection.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.zlist;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

public abstract class ZListRow<T> extends ZFWView {
	public static enum State { Normal, TouchDown, Selected }
	protected State mState = State.Normal;
	
	public ZListRow(ZFW zfw) {
		super(zfw);
	}

	public ZListRow(ZFW zfw, int width, int height) {
		super(zfw, width, height, true, false);
	}
	
	public  void setState(State state) {
		mState = state;
	}
	
	protected void touch(int eAction, float px, float py) {}
	
	protected abstract T getData();
}
