/*
 * Draws one solid color over the view's whole area; the color is fixed at construction, and the
 * rectangle is taken from the current size at each render, so later size changes are followed.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.simple;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

public class ZResRect extends ZFWView {

	private Paint p;
	public ZResRect(ZFW z, int wi, int he, int col) {
		super(z, wi, he, false, false);
		this.p = new Paint();
		this.p.setColor(col);
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), this.p);
	}

	@Override
	protected void onRecycle() {
	}

}
