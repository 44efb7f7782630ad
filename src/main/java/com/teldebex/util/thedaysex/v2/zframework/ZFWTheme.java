/*
 * Holds one fixed palette as ARGB ints: opaque white, red and dark grey, plus red at alpha 0x55
 * and 0x99. getInstance builds it once and then returns that same object, whatever ZFW is passed.
 */
package com.teldebex.util.thedaysex.v2.zframework;

public class ZFWTheme {
	private final int cWhite = 0xFFffffff;
	private final int cRed = 0xFFbe4a5b;
	private final int cRed55 = 0x55be4a5b;
	private final int cRed99 = 0x99be4a5b;
	private final int cBlack = 0xFF333333;
	
	
	
	public final int PANE_BG = cWhite;
	
	public final int TEXT_DEFAULT = cBlack;
	
	public final int BUTTON_DEFAULT_BG = cRed;
	public final int BUTTON_DEFAULT_TEXT = cWhite;
	public final int BUTTON_DOWN_BG = cWhite;
	public final int BUTTON_DOWN_TEXT = cRed;
	
	
	
	
	
	private static ZFWTheme instance;
	private ZFWTheme(ZFW z) { }
	public static ZFWTheme getInstance(ZFW z) {
		if (instance == null)
			instance = new ZFWTheme(z);
		return instance;
	}
}
