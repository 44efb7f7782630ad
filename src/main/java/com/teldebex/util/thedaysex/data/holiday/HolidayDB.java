/*
 * Answers whether a solar date is a holiday by building two tables for a year, both keyed by a
 * YYYYMMDD integer: one holds the holiday dates themselves and the other the adjoining days of
 * multi-day holidays. Each holiday source fills both tables through setHolidays. The tables stay
 * cached until a different year is asked for, so queries that alternate between years rebuild them
 * each time. Every query except getHolidaysInMonth first checks the calendar-holiday preference
 * and answers false or an empty list when it is off.
 */
package com.teldebex.util.thedaysex.data.holiday;

import com.teldebex.util.thedaysex.TTPreference;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.holiday.ele.HolidayAbstract;
import com.teldebex.util.thedaysex.data.holiday.ele.HolidayKorean;
import com.teldebex.util.thedaysex.data.lunar.LunarDataPool;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class HolidayDB {
    /**
     * The year the two tables currently hold; 0 means none yet, so the first call for any real
     * year fills them.
     */
    private int mHoliYear = 0;

    private HolidayAbstract[] mHolidaySources;
    private Hashtable<Integer, HolidayData> mHolidays;
    private Hashtable<Integer, HolidayData> mHolidayRelates;

    public HolidayDB(LunarDataPool lunarPool) {
        mHolidaySources = new HolidayAbstract[] {
                new HolidayKorean(lunarPool)
        };
        mHolidays = new Hashtable<Integer, HolidayData>();
        mHolidayRelates = new Hashtable<Integer, HolidayData>();
    }

    public boolean isHoliday(int year, int month, int day) {
        if (!TTPreference.IS_CALENDAR_WITH_HOLIDAY()) {
            return false;
        }

        return (isTheHoliday(year, month, day) || isRelateHoliday(year, month, day));
    }

    public boolean isTheHoliday(int year, int month, int day) {
        if (!TTPreference.IS_CALENDAR_WITH_HOLIDAY()) {
            return false;
        }
        setHolidays(year);
        // Keys are built as year*10000 + month*100 + day, so 2024-09-17 looks up 20240917.
        return mHolidays.get(year * 10000 + month * 100 + day) != null;
    }

    public boolean isRelateHoliday(int year, int month, int day) {
        if (!TTPreference.IS_CALENDAR_WITH_HOLIDAY()) {
            return false;
        }

        setHolidays(year);
        return mHolidayRelates.get(year * 10000 + month * 100 + day) != null;
    }

    private void setHolidays(int year) {
        if (mHoliYear != year) {
            // Both tables are cleared before refilling so dates from the previous year never
            // linger alongside the new ones.
            mHolidays.clear();
            mHolidayRelates.clear();
            for (int i = 0; i < mHolidaySources.length; i++) {
                mHolidaySources[i].setHolidays(mHolidays, mHolidayRelates, year);
            }
            mHoliYear = year;
        }
    }

    public ArrayList<DayInfo> getHolidaysInMonth(int year, int month) {
        setHolidays(year);

        ArrayList<DayInfo> ret = new ArrayList<DayInfo>();

        Enumeration<Integer> keys = mHolidays.keys();
        // The bounds are exclusive: September 2024 gives from = 20240900 and to = 20241000, so
        // keys 20240901 through 20240931 match; December gives year*10000 + 1300, which is still
        // above any December key.
        final int from = year * 10000 + month * 100;
        final int to = year * 10000 + (month + 1) * 100;
        while (keys.hasMoreElements()) {
            int ymd = keys.nextElement();
            if (ymd > from && ymd < to) {
                ret.add(DayInfo.makeHolidayInfo(mHolidays.get(ymd)));
            }
        }

        return ret;
    }

    public ArrayList<DayInfo> getAllHolidays() {
        ArrayList<DayInfo> ret = new ArrayList<DayInfo>();

        if (!TTPreference.IS_CALENDAR_WITH_HOLIDAY()) {
            return ret;
        }

        for (int i = 0; i < mHolidaySources.length; i++) {
            ret.addAll(mHolidaySources[i].getAllHolidaysToLoopDayType());
        }

        return ret;
    }
}
