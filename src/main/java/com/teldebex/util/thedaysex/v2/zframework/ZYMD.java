/*
 * Holds a date as year, 1-based month and day. toYMD packs it into one int as year*10000 +
 * month*100 + day, and the int constructor unpacks that form. getCalendar subtracts one because
 * Calendar months start at 0.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import java.util.Calendar;

public class ZYMD {
	public static final int TEN_THOUNSAND = 10000;
	
	public int mYear = 0;
	public int mMonth = 0;
	public int mDay = 0;
	
	public ZYMD() {
		setCalendar(Calendar.getInstance());
	}
	
	public ZYMD(int seedValue) {
		mYear = seedValue / TEN_THOUNSAND;
		seedValue = seedValue % TEN_THOUNSAND;
		mMonth = seedValue / 100;
		mDay = seedValue % 100;
	}
	
	public Calendar getCalendar() {
		Calendar c = Calendar.getInstance();
		c.set(mYear, mMonth - 1, mDay);
		return c;
	}
	
	public void setCalendar(Calendar c) {
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH) + 1;
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}
	
	public int toYMD() { return mYear * TEN_THOUNSAND + mMonth * 100 + mDay; }
}
