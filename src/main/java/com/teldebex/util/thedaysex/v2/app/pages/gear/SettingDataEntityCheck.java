/*
 * Two-state entry whose only state is which of its two label strings the tail currently holds.
 */
package com.teldebex.util.thedaysex.v2.app.pages.gear;

public class SettingDataEntityCheck extends SettingDataEntity {
	private String mCheckString;
	private String mUnCheckString;

	public SettingDataEntityCheck(SettingType type, String tag, String checkString, String unCheckString) {
		super(type, tag, null);
		mCheckString   = checkString;
		mUnCheckString = unCheckString;
		// A new row starts checked until setChecked is called.
		setTailString(mCheckString);
	}


	/**
	 * Compares with ==, so only the exact stored reference counts as checked; a tail set elsewhere
	 * to an equal but distinct string reads as unchecked and toggles to checked.
	 */
	public void toggle() {
		if (getTailString() == mCheckString) {
			setTailString(mUnCheckString);
		} else {
			setTailString(mCheckString);
		}
	}


	public void setChecked(boolean isChecked) {
		if (isChecked) {
			setTailString(mCheckString);
		} else {
			setTailString(mUnCheckString);
		}
	}


	public boolean isChecked() {
		return (getTailString() == mCheckString);
	}
}
