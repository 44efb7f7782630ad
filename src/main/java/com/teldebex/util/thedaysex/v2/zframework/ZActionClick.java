/*
 * Click handler with a required click and optional no-op down and cancel hooks.
 */
package com.teldebex.util.thedaysex.v2.zframework;

public abstract class ZActionClick {
	public abstract void click();
	protected void down(){}
	protected void cancel(){}
}
