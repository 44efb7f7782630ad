/*
 * Holds the editable state of one day entry while it is being added or changed, either copied from
 * a stored DayInfo or built fresh by MakeNewData for a given repeat kind. The date is kept as
 * separate year, month and date fields and handed out as a packed month*100+date value. The solar
 * and lunar setters unpack a yyyymmdd integer and zero the year for repeating entries. Alarm
 * values travel alongside, while a separate flag records whether an alarm is on, apart from those
 * values.
 */
package com.teldebex.util.thedaysex.v2.app.input;

import android.net.Uri;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;

import java.util.Calendar;

public class TDInputData {
    public enum LoopType {
        YearlyLoop,
        MonthlyLoop,
        Once
    }

    /**
     * Database id of the entry; MakeNewData uses -1, and isNewData treats any value of zero or
     * below as not yet stored.
     */
    public final long id;

    // 반복 타입
    public LoopType inputType;

    // 날제명.
    public String dayName;

    // 날짜.
    private int year, month, date;

    // 음력/양력 데이터.
    public DayInfo.DayType dayType;

    // 중요도.
    public DayInfo.Importance importance;

    // 반복일인 경우 true, false이면 특정일의 날짜.
    private boolean mIsLoopDay;

    /**
     * 특정 연도 기준.
     */
    private int mFromSolarYear;

    // 알람 정보.
    public long alarmID;
    public int alarm24Hour;
    public int alarmMinute;
    public int alarmBeforeDays;
    public Uri alarmRingtonUri;
    /**
     * Kept apart from the alarm values: removeAlarmData clears the values but leaves this flag,
     * and setAlarmData fills the values without touching it.
     */
    private boolean mAlarmIsSetted = false;


    /**
     * Used only by MakeNewData, which fills every other field itself.
     */
    private TDInputData(long id) {
        this.id = id;
    }

    public TDInputData(DayInfo dayInfo) {
        this.id = dayInfo.dbID;
        this.dayName = dayInfo.dayName;
        this.inputType = dayInfo.getLoopType();
        this.importance = DayInfo.Importance.findByImportanceValue(dayInfo.importance);
        this.mIsLoopDay = dayInfo.isLoopDay();

        this.year = dayInfo.year;
        // For repeating entries the stored year is replaced with the current calendar year, so an
        // opened loop day carries this year.
        if(this.mIsLoopDay) this.year = Calendar.getInstance().get(Calendar.YEAR);
        // monthDay is packed as month*100+date, e.g. 1225 gives month 12 and date 25.
        this.month = dayInfo.monthDay / 100;
        this.date = dayInfo.monthDay % 100;

        // Falls back to the current year when the year is zero or negative; for loop days the year
        // was already set to the current year just above.
        if(this.year > 0) {
            mFromSolarYear = this.year;
        } else {
            mFromSolarYear = Calendar.getInstance().get(Calendar.YEAR);
        }

        this.dayType = DayInfo.DayType.findByDayTypeValue(dayInfo.getDayType());
        this.alarmID = dayInfo.alarmID;
        this.alarm24Hour = dayInfo.alarm24H;
        this.alarmMinute = dayInfo.alarmMin;
        this.alarmBeforeDays = dayInfo.alarmBeforeDays;
        this.alarmRingtonUri = dayInfo.alarmRingtoneUri;
        this.setAlarmIsSetted(dayInfo.hasAlarm());
    }

    public boolean alarmIsSetted() {
        return mAlarmIsSetted;
    }

    public void setAlarmIsSetted(boolean isSetted) {
        this.mAlarmIsSetted = isSetted;
    }

    public boolean isLoopDay() {
        return mIsLoopDay;
    }

    public static TDInputData MakeNewData(LoopType inputType) {
        TDInputData d = new TDInputData(-1);
        d.dayName = "";
        d.inputType = inputType;
        // MonthlyLoop and YearlyLoop both count as repeating; only Once is a specific-date entry.
        d.mIsLoopDay = (
                d.inputType == LoopType.MonthlyLoop
            ||  d.inputType == LoopType.YearlyLoop);

        Calendar c = Calendar.getInstance();
        d.year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the 1 to 12 months packed by
        // monthDay.
        d.month = c.get(Calendar.MONTH) + 1;
        d.date = c.get(Calendar.DAY_OF_MONTH);
        d.importance = DayInfo.Importance.Level0;
        d.dayType = DayInfo.DayType.DAY_TYPE_SOLAR;

        d.mFromSolarYear = d.year;

        // Clears the alarm values; the alarm flag keeps its false default.
        d.removeAlarmData();
        return d;
    }

    public boolean isSolar() {
        return (this.dayType == DayInfo.DayType.DAY_TYPE_SOLAR);
    }

    public boolean isLunarLeap() {
        return (this.dayType == DayInfo.DayType.DAY_TYPE_LUNAR_LEAP);
    }

    public boolean isNewData() {
        return (this.id <= 0);
    }

    /**
     * E.g. month 3 and date 7 give 307.
     */
    public int monthDay() {
        return this.month * 100 + this.date;
    }

    public int date() {
        return this.date;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    public int getFromSolarYear() {
        return mFromSolarYear;
    }

    /**
     * lunarYMD is unpacked as yyyymmdd, e.g. 20240815 gives year 2024, month 8, date 15, and loop
     * days keep year 0. The solar year passed in is stored in mFromSolarYear, apart from the lunar
     * year.
     */
    public void setLunarDate(ALunarDate aLunarDate, int solarYear) {
        mFromSolarYear = solarYear;
        int lunarYMD = aLunarDate.lunarYMD;

        if(aLunarDate.isLeapMonth) {
            this.dayType = DayInfo.DayType.DAY_TYPE_LUNAR_LEAP;
        } else {
            this.dayType = DayInfo.DayType.DAY_TYPE_LUNAR;
        }

        if(mIsLoopDay) {
            this.year = 0;
        } else {
            this.year = (lunarYMD)/10000;
        }

        // Drops the year part, leaving mmdd for month and date.
        lunarYMD = lunarYMD%10000;
        this.month = lunarYMD / 100;
        this.date = lunarYMD % 100;
    }

    /**
     * monthDayDate is yyyymmdd; for loop days the year and mFromSolarYear both become 0, otherwise
     * both take the year part.
     */
    public void setSolarDate(int monthDayDate) {
        this.dayType = DayInfo.DayType.DAY_TYPE_SOLAR;
        if(mIsLoopDay) {
            this.year = 0;
        } else {
            this.year = (monthDayDate)/10000;
        }
        mFromSolarYear = this.year;

        monthDayDate = monthDayDate%10000;
        this.month = monthDayDate / 100;
        this.date = monthDayDate % 100;
    }

    /**
     * Leaves alarmID and the alarm flag unchanged.
     */
    public void setAlarmData(int alarm24Hour, int alarmMinute, int alarmBeforeDays, Uri alarmRingtoneUri) {
        this.alarm24Hour = alarm24Hour;
        this.alarmMinute = alarmMinute;
        this.alarmBeforeDays = alarmBeforeDays;
        this.alarmRingtonUri = alarmRingtoneUri;
    }

    public void removeAlarmData() {
        this.alarmID = 0L;
        this.alarm24Hour = 0;
        this.alarmMinute = 0;
        this.alarmBeforeDays = 0;
        this.alarmRingtonUri = null;
    }
}
