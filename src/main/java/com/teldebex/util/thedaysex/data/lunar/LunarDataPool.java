/*
 * Answers lunar and solar date lookups for a LunarDB and keeps up to three solar months of
 * ALunarDate rows in memory. getALunarDate loads a month the first time it is asked for. Once a
 * fourth month is added, it drops the month that was loaded earliest. getASolarDateByLunarYMD
 * searches the cached months before it asks the database. The other public methods pass straight
 * through to LunarDB.
 */
package com.teldebex.util.thedaysex.data.lunar;

import java.util.ArrayList;
import java.util.Hashtable;

public class LunarDataPool {
	private static final int CAPACITY = 3;
	
	/**
	 * Holds the cached months keyed by solar year*100+month, such as 202304, and is kept in step
	 * with mArray.
	 */
	private Hashtable<Integer, AMonthlyLunarDatas> mLunarByMonth;
	
	/**
	 * Holds the same cached months in load order, and index 0 is evicted first. Lookups never
	 * reorder this list, so eviction is first-in-first-out.
	 */
	private ArrayList<AMonthlyLunarDatas> mArray;
	
	private LunarDB mLunarDB;
	
	public LunarDataPool(LunarDB lunarDB){
		mLunarDB = lunarDB;
		mLunarByMonth = new Hashtable<Integer, AMonthlyLunarDatas>();
		mArray = new ArrayList<AMonthlyLunarDatas>();
	}
	
	public int[] searchMinMaxLunarDate(int from, int to, boolean isLeapMonth){
		return mLunarDB.searchMinMaxLunarDate(from, to, isLeapMonth);
	}
	
	public ALunarDate getASolarDate(int lunarYMD, boolean isLeapMonth){
		return mLunarDB.getSolarDate(lunarYMD, isLeapMonth);
	}
	
	// ymd는 년+월+일 
	public ALunarDate getALunarDate(int ymd){
		AMonthlyLunarDatas datas = null;
		// For ymd 20230415 this gives 202304, and the day read at the end is 15.
		int yearMonth = ymd / 100;
		datas = mLunarByMonth.get(yearMonth);
		
		// 원하는 YearMonth의 데이터가 없다면 그것을 만들어내야 하는데, 이때 제일 윗것을 지우고 추가하기로 한다. 
		if(datas == null){
			datas = new AMonthlyLunarDatas(mLunarDB, yearMonth);
			mLunarByMonth.put(yearMonth, datas);
			mArray.add(datas);
			if(mArray.size() > CAPACITY){
				// Removes the oldest month from both the list and the map, so the cache never
				// holds more than CAPACITY months.
				mLunarByMonth.values().remove(mArray.remove(0));
			}
		}
		return datas.get(ymd % 100);
	}
	
	public ALunarDate getALatestSolarDateFromDB(int lunarYMD, boolean isLeapMonth){
		return mLunarDB.getALatestSolarDate(lunarYMD, isLeapMonth);
	}
	
	public ALunarDate getSolarDateAtTheSolarYear(int lunarYMD, boolean isLeapMonth, int solarYear){
		return mLunarDB.getSolarDateAtTheSolarYear(lunarYMD, isLeapMonth, solarYear);
	}

	public ALunarDate getASolarDateByLunarYMD(int lunarYMD,
			boolean lunarIsLeapMonth, int solarYear, int solarMonth) {
		// The cached months are scanned first, and only a miss costs a database query limited to
		// the given solar year and month.
		ALunarDate output = getASolarDateInside(lunarYMD, lunarIsLeapMonth);
		if (output == null){
			output = mLunarDB.getASolarDateInArea(lunarYMD, lunarIsLeapMonth, solarYear, solarMonth);
		}
		return output;
	}
	
	private ALunarDate getASolarDateInside(int lunarYMD, boolean lunarIsLeapMonth){
		for(int i = 0, j = mArray.size() ; i < j ; i ++){
			AMonthlyLunarDatas aMonthDatas = mArray.get(i);
			
			ALunarDate date = aMonthDatas.byLunar(lunarYMD, lunarIsLeapMonth);
			if(date != null){
				return date;
			}
		}
		return null;
	}
	
	
	// 한 달치 날짜 데이터와 음력 날짜 기준 조회용 해시.
	class AMonthlyLunarDatas{
		private ArrayList<ALunarDate> mArr;
		private Hashtable<Integer, ALunarDate> mHashByLunarDate;
		
		private AMonthlyLunarDatas(LunarDB db, int solarYearMonth){
			int year = solarYearMonth / 100;
			int month = solarYearMonth % 100;
			mArr = mLunarDB.getAMonthLunarData(year, month);
			mHashByLunarDate = new Hashtable<Integer, ALunarDate>();
			for(int i = 0, j = mArr.size() ; i < j ; i ++){
				ALunarDate data = mArr.get(i);
				// The key gets one extra digit, 1 for an ordinary month and 0 for a leap month. So
				// 20230301 becomes 202303011 or 202303010, and a leap day and a non-leap day with
				// the same lunarYMD do not collide.
				int key = data.lunarYMD * 10;
				if(!data.isLeapMonth){
					key = key + 1;
				}
				mHashByLunarDate.put(key, data);
			}
		}
		
		// 왼쪽 일별날짜.. 즉 1~31. 등으로 
		private ALunarDate get(int day){
			// The day is 1-based, so day 15 reads index 14. A day past the month's row count
			// returns null.
			if(day > mArr.size()){
				return null;
			}
			return mArr.get(day - 1);
		}
		
		private ALunarDate byLunar(int lunarYMD, boolean isLeapMonth){
			// Must build the key exactly as the constructor does, or no lookup will match.
			int key = lunarYMD * 10;
			if(!isLeapMonth){
				key = key + 1;
			}
			return mHashByLunarDate.get(key);
		}
	}
}
