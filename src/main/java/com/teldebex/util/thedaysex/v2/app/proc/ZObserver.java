/*
 * Base for a view-bound callback; subclasses put their reaction in act().
 */
package com.teldebex.util.thedaysex.v2.app.proc;

import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

public abstract class ZObserver {
	public final ZFWView mView;

	public ZObserver(ZFWView v) {
		mView = v;
	}
	
	public abstract void act();
}
