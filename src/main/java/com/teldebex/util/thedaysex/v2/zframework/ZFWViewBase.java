/*
 * Two free slots, an int defaulting to 0 and a String defaulting to null, inherited by every
 * ZFWView.
 */
package com.teldebex.util.thedaysex.v2.zframework;

public class ZFWViewBase {
	private int mIntValue = 0;
	private String mStringValue = null;
	
	
	public void setIntValue(int i) { this.mIntValue = i; }
	public int getIntValue() { return this.mIntValue; }
	public void setStringValue(String s) { this.mStringValue = s; }
	public String getStringValue() { return this.mStringValue; }
}
