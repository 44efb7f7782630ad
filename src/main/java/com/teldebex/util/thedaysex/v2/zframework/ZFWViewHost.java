/*
 * Wraps a fixed-size, clipping ZFWView whose render and recycle hooks are empty, so all it shows
 * comes from children added to it. setParent adds that inner view under another view, and the
 * other methods forward to it.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.graphics.Canvas;

public class ZFWViewHost {
	protected final ZFWView mHost;
	public ZFW getZFW() { return mHost.mZ; }
	public void setParent(ZFWView parent) { parent.addView(mHost); }
	public ZFWViewHost(ZFW zfw, int w, int h) {
		mHost = new ZFWView(zfw, w, h, true, true) {
			@Override
			protected void onRenderingUnder(Canvas c) { }
			@Override
			protected void onRecycle() { }
		};
	}
	
	public void addTouchListener(ZFWViewTouchListener l) { addTouchListener(l, false); }
	public void addTouchListener(ZFWViewTouchListener l, boolean isForce) { this.mHost.addTouchListener(l, isForce); }
	
	public final void offset(float x, float y) { this.mHost.offset(x, y); }
	public final void offsetTo(float x, float y) { this.mHost.offsetTo(x, y); }
	public final int getWidth() { return this.mHost.getWidth(); }
	public final int getHeight() { return this.mHost.getHeight(); }
	
	
	
}
