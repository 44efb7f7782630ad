/*
 * Callback that ZFW.NotifyObserver runs for each key it is registered under.
 */
package com.teldebex.util.thedaysex.v2.zframework;

public interface SRObserver {
	public void act();
}
