/*
 * Wraps one DayInfo so it can appear as a calendar list row.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import com.teldebex.util.thedaysex.data.DayInfo;

public class CalendarRowData4Days extends CalendarRowDataAbstract {
	protected DayInfo mDayInfo;
	public CalendarRowData4Days(DayInfo dayInfo) {
		mDayInfo=dayInfo;
	}
}
