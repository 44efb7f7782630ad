/*
 * Header row data that also owns the entries shown beneath it on the settings page.
 */
package com.teldebex.util.thedaysex.v2.app.pages.gear;

import java.util.ArrayList;

public class SettingDataCategory extends SettingData {
	private ArrayList<SettingDataEntity> mSettingDatas = new ArrayList<SettingDataEntity>();

	/**
	 * The array's elements are copied into a list, so changing the array afterwards does not
	 * affect the category; a null array throws.
	 */
	public SettingDataCategory(SettingType type, String itemName, SettingDataEntity[] datas) {
		super(type, itemName);

		int length = datas.length;
		for (int i=0; i<length; ++i) {
			mSettingDatas.add(datas[i]);
		}
	}


	public int getEntityCount() {
		return mSettingDatas.size();
	}

	/**
	 * Throws IndexOutOfBoundsException outside the range 0 to getEntityCount() - 1.
	 */
	public SettingDataEntity getEntity(int index) {
		return mSettingDatas.get(index);
	}
}
