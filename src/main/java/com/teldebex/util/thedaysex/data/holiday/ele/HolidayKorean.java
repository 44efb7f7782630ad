/*
 * Turns a fixed list of holiday rules, some on solar dates and some on lunar dates, into solar
 * YYYYMMDD keys for a given year. Lunar rules are mapped to solar dates through the LunarDataPool,
 * while solar rules are built directly from the year, month and day. Rules with before or after
 * counts also mark their neighbouring days. Those neighbours go into the separate related table
 * unless they are already holidays.
 */
package com.teldebex.util.thedaysex.data.holiday.ele;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.holiday.HolidayData;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.data.lunar.LunarDataPool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

public class HolidayKorean extends HolidayAbstract {

    /**
     * Array order matters in setHolidays: a neighbouring day is left out of the related table only
     * if a holiday placed earlier in this order already occupies it.
     */
    private HolidayData[] mHolidays = {
            new HolidayData(1, 1, 0, 0, false, "신정"),//양력 1월 1일
            new HolidayData(1, 1, 1, 1, true, "설날"),//음력 1월 1일, 1일 전 후
            new HolidayData(3, 1, 0, 0, false, "삼일절"),//양력 3월 1일
            new HolidayData(5, 5, 0, 0, false, "어린이날"),//양력 5월 5일 

            new HolidayData(4, 8, 0, 0, true, "석가탄신일"),//음력 4월 8일

            new HolidayData(6, 6, 0, 0, false, "현충일"),

            new HolidayData(8, 15, 0, 0, false, "광복절"),

            new HolidayData(8, 15, 1, 1, true, "추석"),//음력 8월 15일, 1일 전 후
                         
            new HolidayData(10, 3, 0, 0, false, "개천절"),//양력 10월 3일
            new HolidayData(10, 9, 0, 0, false, "한글날"),//양력 10월 9일
            new HolidayData(12, 25, 0, 0, false, "크리스마스"),//양력 12월 25일
    };

    private LunarDataPool mLunarPool;

    public HolidayKorean(LunarDataPool lunarPool) {
        mLunarPool = lunarPool;
    }

    @Override
    public ArrayList<HolidayData> getHolidays(int year, int month) {
        ArrayList<HolidayData> ret = new ArrayList<HolidayData>();
        final int from = year * 10000 + month * 100;
        final int to = year * 10000 + (month + 1) * 100;
        for (int i = 0; i < mHolidays.length; i++) {
            HolidayData ele = mHolidays[i];
            if (ele.mIsLunar) {
                // The lunar MMDD is passed together with the viewed solar year and month, and a
                // rule is kept only when the returned solar date falls strictly between from and
                // to.
                ALunarDate lunar = mLunarPool.getASolarDateByLunarYMD(ele.mMonth * 100 + ele.mDay, ele.mIsLeap, year, month);
                if (lunar.solarYMD > from && lunar.solarYMD < to) {
                    ret.add(ele);
                }
            } else if (ele.mMonth == month) {
                ret.add(ele);
            }
        }

        return ret;
    }

    @Override
    public void setHolidays(Hashtable<Integer, HolidayData> holidays, Hashtable<Integer, HolidayData> related, int year) {
        int ymd;
        ALunarDate lunar;
        Calendar cal = Calendar.getInstance();

        for (int i = 0; i < mHolidays.length; i++) {
            HolidayData ele = mHolidays[i];

            ymd = 0;

            if (ele.mIsLunar) {
                // The lunar date is formed in the same year, so lunar 8/15 in 2024 gives 20240815,
                // and the solar date comes from the lookup; if the lookup returns null, ymd stays
                // 0.
                int lymd = year * 10000 + ele.mMonth * 100 + ele.mDay;
                lunar = mLunarPool.getALatestSolarDateFromDB(lymd, false);
                if (lunar != null) {
                    ymd = lunar.solarYMD;
                }
            } else {
                ymd = year * 10000 + ele.mMonth * 100 + ele.mDay;
            }
            holidays.put(ymd, ele);

            if (ele.mAfter > 0 || ele.mBefore > 0) {
                int monThDay = ymd % 10000;
                // Calendar months are zero-based, hence the minus one; the day is moved back by
                // mBefore, and a lenient Calendar rolls a day of 0 into the previous month.
                int m = monThDay / 100 - 1 /*Month*/;
                int d = monThDay % 100 - ele.mBefore;
                cal.set(year, m, d);

                // Trace: a solar date of 20240917 with one day on each side starts the calendar at
                // Sept 16 and visits the 16th, 17th and 18th. Only the middle step, where c equals
                // mBefore, is stored as a holiday; the other two become related days.
                int count = ele.mBefore + ele.mAfter + 1;
                for (int c = 0; c < count; c++) {
                    ymd = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
                    if (c == ele.mBefore) {
                        holidays.put(ymd, ele);
                    } else if (holidays.get(ymd) == null) {
                        related.put(ymd, ele);
                    }
                    // Steps forward one day by adding 24 hours, in milliseconds, to the calendar's
                    // time.
                    cal.setTimeInMillis(cal.getTimeInMillis() + (1000l * 60 * 60 * 24));
                }
            }
        }
    }

    @Override
    public ArrayList<DayInfo> getAllHolidaysToLoopDayType() {
        ArrayList<DayInfo> ret = new ArrayList<DayInfo>();
        for (int i = 0; i < mHolidays.length; i++) {
            ret.add(DayInfo.makeHolidayInfo(mHolidays[i]));
        }
        return ret;
    }

}
