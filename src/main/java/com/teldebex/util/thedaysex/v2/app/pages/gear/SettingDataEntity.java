/*
 * Entry row data with an optional, changeable tail string drawn at the row's right edge; a null
 * tail draws nothing.
 */
package com.teldebex.util.thedaysex.v2.app.pages.gear;

public class SettingDataEntity extends SettingData {
	private String mTail;
	public String getTailString() {
		return mTail;
	}
	public void setTailString(String text) {
		mTail = text;
	}

	public SettingDataEntity(SettingType type, String tag) {
		this(type, tag, null);
	}


	public SettingDataEntity(SettingType type, String tag, String tail) {
		super(type, tag);
		mTail = tail;
	}
}
