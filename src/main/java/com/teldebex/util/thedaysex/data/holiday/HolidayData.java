/*
 * Holds one holiday rule: a month and day on either the solar or the lunar calendar, plus counts
 * of extra days before and after it that form a multi-day span.
 */
package com.teldebex.util.thedaysex.data.holiday;

public class HolidayData {

    public int mMonth;
    public int mDay;

    public int mBefore;
    public int mAfter;

    public boolean mIsLunar;
    public boolean mIsLeap = false;

    public String mDayName;

    public HolidayData(int month, int day, int before, int after, boolean isLunar, String dayName) {
        mMonth = month;
        mDay = day;

        mBefore = before;
        mAfter = after;

        mIsLunar = isLunar;
        mDayName = dayName;
    }

    /**
     * Splits an MMDD integer, so 815 becomes month 8 and day 15, and the rule gets no surrounding
     * days.
     */
    public static HolidayData makeForDDayWidget(int monthDay, boolean isLunar, String dayName) {
        return new HolidayData(monthDay / 100, monthDay % 100, 0, 0, isLunar, dayName);
    }

}
