/*
 * Groups day entries into per-date buckets keyed by a solar date written as yyyyMMdd, so a
 * calendar view can look up everything falling on one day. The make method turns each entry's date
 * into a solar key for the target month, using the lunar pool for lunar dates. It files the entry
 * under that key and records the key back on the entry. Entries that resolve to 0 are left out of
 * the buckets but still get 0 recorded.
 */
package com.teldebex.util.thedaysex.v2.data;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.DayInfo4Calendar;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.data.lunar.LunarDataPool;

import java.util.ArrayList;
import java.util.Hashtable;

public class DayInfo4CalendarBySolarYMDv2 {
	//양력기준날자 20210501 : DayInfo4Calendar
	private Hashtable<Integer, DayInfo4Calendar> hash = new Hashtable<>();
	
	public DayInfo4CalendarBySolarYMDv2() {
	}
	
	public DayInfo4Calendar get(int solarYMD){
		return hash.get(solarYMD);
	}
	
	/**
	 * Creates the bucket for a date on first use, so several entries on the same day build up in
	 * one DayInfo4Calendar.
	 */
	public void add(int solarYMD, DayInfo di){
		DayInfo4Calendar info4Calendar = hash.get(solarYMD);
		if (info4Calendar == null) {
			info4Calendar = new DayInfo4Calendar(solarYMD);
			hash.put(solarYMD, info4Calendar);
		}
		info4Calendar.add(di);
	}
	
	/**
	 * 간편 정보 전용 hash data를 만든다.
	 * - db values -> DayInfo -> DayInfo4CalendarBySolarYMD
	 * @param targetYear 2021
	 * @param targetMonth 대상 월
	 */
	public static DayInfo4CalendarBySolarYMDv2 make(TDCoreDBv2 db, ArrayList<DayInfo> list, int targetYear, int targetMonth){
		LunarDataPool pool = db.mLunarPool;
		DayInfo4CalendarBySolarYMDv2 hash = new DayInfo4CalendarBySolarYMDv2();
		ALunarDate ad;
		
		for(int i=0; i<list.size(); i++){
			DayInfo di = list.get(i);
			
			int solarYMD = 0;
			if( di.isSolarDate() ){
				//양력 기준
				if( di.isLoopDay() ){
					//반복일
					if( di.isLoopDayMonthly() ){
						// Monthly repeats add targetMonth*100 and then monthDay as it is, so
						// monthDay 15 with 2021 and 5 gives 20210515.
						solarYMD = targetYear*10000 + targetMonth*100 + di.monthDay;
					}else{
						// Yearly repeats take month and day from monthDay, so monthDay 501 with
						// 2021 gives 20210501.
						solarYMD = targetYear*10000 + di.monthDay;
					}
				}else{
					// One-time solar entries keep their own year, so the key may fall outside the
					// target month.
					solarYMD = di.year*10000 + di.monthDay;
				}
			}else{
				//음력기준
				if( di.isLoopDay() ){
					//반복일
					ad = pool.getASolarDateByLunarYMD(di.monthDay, di.isLeapLunarDate(), targetYear, targetMonth);
					// A lunar date with no match for the target month resolves to 0.
					if (ad != null) {
						solarYMD = ad.solarYMD;
					} else {
						solarYMD = 0;
					}
				}else{
					//비반복일
					int lunarYMD = di.year*10000 + di.monthDay;
					ad = pool.getASolarDateByLunarYMD(lunarYMD, di.isLeapLunarDate(), targetYear, targetMonth);
					solarYMD = (ad != null) ? ad.solarYMD : 0;
				}
			}
			
			// Keys of 0 are not filed, since 0 marks an unresolved date.
			if (solarYMD > 0) {
				hash.add(solarYMD, di);
			}
			
			//대표양력을 저장해둔다.
			di.setRepSolarDate(solarYMD);
		}//for;
		
		return hash;
	}
}//class
