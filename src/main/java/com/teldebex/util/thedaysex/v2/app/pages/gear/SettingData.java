/*
 * Base row data for the settings list: a fixed SettingType that drives tap handling, plus a
 * display label.
 */
package com.teldebex.util.thedaysex.v2.app.pages.gear;

public class SettingData {
	public static enum SettingType {
		None,
		Backup,
		Restore,
		Restore_1x,
		Restore_1x_xml,
		ListRowHeight,
		ShowLunar,
		ShowHoliday
	}

	public final SettingType mType;
	public final String mTag;

	public SettingData(SettingType type, String tag) {
		mTag = tag;
		mType = type;
	}
}
