/*
 * Groups entries by the solar YYYYMMDD they land on in one shown month, using one DayInfo4Calendar
 * summary per day. make resolves each entry's date, adds it to its day's bucket and also stores
 * that date back on the entry.
 */
package com.teldebex.util.thedaysex.data;

import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.data.lunar.LunarDataPool;

import java.util.ArrayList;
import java.util.Hashtable;

public class DayInfo4CalendarBySolarYMD {
	
	private Hashtable<Integer, DayInfo4Calendar> hash = new Hashtable<Integer, DayInfo4Calendar>();
	
	public DayInfo4Calendar get (int solarYMD){
		return hash.get(solarYMD);
	}
	
	/**
	 * Creates the bucket for a day the first time it is seen, then merges the entry into it.
	 */
	public void add (int solarYMD, DayInfo dayInfo){
		DayInfo4Calendar info4Calendar = hash.get(solarYMD);
		
		if (info4Calendar == null){
			info4Calendar = new DayInfo4Calendar(solarYMD);
			hash.put(solarYMD, info4Calendar);
		}
		info4Calendar.add(dayInfo);
	}
	
	public static DayInfo4CalendarBySolarYMD make (LunarDataPool lunarDataPool, ArrayList<DayInfo> dayList, int year, int month){
		DayInfo4CalendarBySolarYMD dayInfo4CalendarBySolarYMD = new DayInfo4CalendarBySolarYMD();
		DayInfo dayInfo;
		ALunarDate aLunarDate;
		int solarYMD;
		
		for (int i=0; i<dayList.size(); i++){
			dayInfo = dayList.get(i);
			
			// 1. 솔러 데이트 일 경우에..
			if (dayInfo.isSolarDate()){
				
				// 1-1. 해마다 반복이면 년 0을 달력의 년으로 바꾼다.
				solarYMD = dayInfo.isLoopDay() ? (year * 10000 + dayInfo.monthDay) : (dayInfo.year * 10000 + dayInfo.monthDay); 
			} else {
				
				// 1-2. 음력이면 해당 최신년도의 양력일을 겟~~
				if (dayInfo.isLoopDay()){
					// A repeating lunar entry is resolved within the given year and month. No
					// match gives 0.
					aLunarDate = lunarDataPool.getASolarDateByLunarYMD(dayInfo.monthDay, dayInfo.isLeapLunarDate(), year, month);
					solarYMD = aLunarDate != null ? aLunarDate.solarYMD : 0;
				} else {
					aLunarDate = lunarDataPool.getASolarDateByLunarYMD(dayInfo.year * 10000 + dayInfo.monthDay, dayInfo.isLeapLunarDate(), year, month);
					solarYMD = aLunarDate.solarYMD;
				}
			}
			
			// Entries at 0 are left out of the table, but they still get 0 as their rep date, so
			// calendar rows show "..." for them.
			if (solarYMD > 0) dayInfo4CalendarBySolarYMD.add(solarYMD, dayInfo);
			dayInfo.setRepSolarDate(solarYMD);
		}
		
		return dayInfo4CalendarBySolarYMD;
	}
	
	public DayInfo4CalendarBySolarYMD (){
		
	}
}
