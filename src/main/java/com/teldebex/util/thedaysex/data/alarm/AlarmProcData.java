/*
 * Pairs a DayInfo with an int date named solarYMD, both stored as given.
 */
package com.teldebex.util.thedaysex.data.alarm;

import com.teldebex.util.thedaysex.data.DayInfo;

public class AlarmProcData {
	public DayInfo dayInfo;
	public int solarYMD;
			
	public AlarmProcData(DayInfo di, int ymd) {
		dayInfo = di;
		solarYMD = ymd;
	}
	
}
