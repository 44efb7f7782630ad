/*
 * Contract for a holiday source: fill one year's holiday and adjoining-day tables keyed by
 * YYYYMMDD, list a month's holidays, and list every rule as DayInfo.
 */
package com.teldebex.util.thedaysex.data.holiday.ele;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.holiday.HolidayData;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class HolidayAbstract {

    public abstract void setHolidays(Hashtable<Integer, HolidayData> holidays, Hashtable<Integer, HolidayData> related, int year);

    public abstract ArrayList<HolidayData> getHolidays(int year, int month);

    public abstract ArrayList<DayInfo> getAllHolidaysToLoopDayType();

}
