/*
 * Holds one anniversary record with its alarm settings. The constructor fills every field and does
 * no checking.
 */
package com.teldebex.util.thedaysex.v2.data.dayinfo;

import android.net.Uri;

public class DayInfoV2 {

    public String dayName;//기념일 제목
    public long dbID;//db ID
    public int year;
    public int monthDay;
    public int importance;
    private int dayType;
    private boolean alarmEnable;
    public long alarmID;
    public int alarm24H;
    public int alarmMin;
    public int alarmBeforeDays;
    public Uri alarmRingtoneUri;
    public int alarmSolarYMD;
    /**
     * Registration time in milliseconds, set only by the constructor.
     */
    private long regTime;

    /**
     * Each argument is stored in the matching field; _registerDateTimeMillis goes into regTime.
     */
    public DayInfoV2(long _id, int _dayType, int _importance, int _year, int _monthDay, String _dayName,
                     boolean _alarmEnable, long _alarmID, int _alarm24H, int _alarmMin, int _alarmBeforeDays,
                     Uri _alarmRingtoneUri, int _alarmSolarYMD, long _registerDateTimeMillis){
        dbID = _id;
        dayName = _dayName;
        year = _year;
        monthDay = _monthDay;
        importance = _importance;
        dayType = _dayType;
        alarmID = _alarmID;
        alarmEnable = _alarmEnable;
        alarm24H = _alarm24H;
        alarmMin = _alarmMin;
        alarmBeforeDays = _alarmBeforeDays;
        alarmRingtoneUri = _alarmRingtoneUri;
        alarmSolarYMD = _alarmSolarYMD;
        regTime = _registerDateTimeMillis;
    }
}
