/*
 * Holds a fixed color palette as per-instance final ints and maps text roles (content, title,
 * Sunday title, today, holiday) onto them, so callers ask for a role rather than a raw color.
 */
package com.teldebex.util.thedaysex.widget.pref;

public class ColorTheme {
	
	public final int BG = 0xFF4C4443;
	
	public final int LEFT_PAGE = 0xFFDDC897;
	
	public final int RIGHT_PAGE = 0xFFEBD5AE;
	
	public final int RING = 0xFFCCCCCC;
	
	public final int MEMO_BG = 0xFF715029;
	
	public final int MEMO_TEXT = 0xAAE4E0D7;
	
	public final int MEMO_LINE = 0x55E4E0D7;
	
	public final int DAY_STRING = 0xFF442C0F;
	
	public final int SUNDAY_STRING = 0xFFE26963;
	
	public final int HOLIDAY_STRING = 0xFF719E54;
	
	public final int TODAY_STRING = 0xFF2B75C6;
	
	public final int THE_DAY_COLOR = 0xFFFFFFFF;

	/**
	 * Plain content and titles share DAY_STRING; only Sunday titles, today and holidays get their
	 * own colors.
	 */
	public int TContent() {
		return DAY_STRING;
	}

	public int TContentTitle() {
		return DAY_STRING;
	}

	public int TContentTitle__Sunday() {
		return SUNDAY_STRING;
	}

	public int TContent__Today() {
		return TODAY_STRING;
	}

	public int TContent__Holiday() {
		return HOLIDAY_STRING;
	}
}
