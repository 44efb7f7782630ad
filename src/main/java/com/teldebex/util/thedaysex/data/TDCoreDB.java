/*
 * Opens the SQLite file and builds the helpers for user days, alarms, lunar data and holidays on
 * top of it. It also answers two joined queries: the month's entries for the calendar, and the
 * alarms that should ring this minute. Only the days table is created or rebuilt here.
 */
package com.teldebex.util.thedaysex.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.teldebex.util.thedaysex.TTPreference;
import com.teldebex.util.thedaysex.data.alarm.AlarmDB;
import com.teldebex.util.thedaysex.data.alarm.AlarmProcData;
import com.teldebex.util.thedaysex.data.holiday.HolidayDB;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.data.lunar.LunarDB;
import com.teldebex.util.thedaysex.data.lunar.LunarDataPool;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZText;

import java.util.ArrayList;
import java.util.Calendar;

public class TDCoreDB extends SQLiteOpenHelper {
	private static int		DATABASE_VERSION							= 1;		// DATABASE VERSION
	private static String	DATABASE_NAME								= "DM.db";	// DATABASE FILE NAME		

	private Context			mContext;
	
	public LunarDataPool	mLunarPool;
	private LunarDB			mLunarDB;
	public DBDays			mDBDays;
	public AlarmDB			mAlarmDB;
	public HolidayDB		mHolidayDB;

	/**
	 * Order matters: LunarDataPool takes the LunarDB built just before it, and HolidayDB takes
	 * that pool.
	 */
	public TDCoreDB (Context context, boolean useFirstMakeDB){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext	= context;
		mDBDays 	= new DBDays(this);
		mAlarmDB 	= new AlarmDB(context, this);
		mLunarDB    = new LunarDB(context, this, useFirstMakeDB);
		mLunarPool 	= new LunarDataPool(mLunarDB);
		mHolidayDB 	= new HolidayDB (mLunarPool);
	}
	
	public boolean isLunarDBReady(){
		return mLunarDB.isValid();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only the days table is created through this helper.
		mDBDays.tableCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase	db, int oldVersion, int newVersion) {
		// 최신 버전 업데이트 시의 로직이 들어감.
		mDBDays.tableDelete(db);
		onCreate(db);
	}
	
	public void deleteADay (DayInfo dayInfo){
		// The linked alarm is removed by alarmID before the day row itself.
		mAlarmDB.deleteAlarm(dayInfo.alarmID);
		mDBDays.deleteADay(dayInfo);
	}
	
	
	// ..................................................................................
	// DBDays	
	
	public ArrayList<DayInfo> getDaysHashForCalendar(int curYear, int curMonth){
		// 1. 기본값은 유저가 저장한 데이터.
		ArrayList<DayInfo> days = mDBDays.getDaysHashForCalendarUserInputData(curYear, curMonth);
		
		// 2. 달력에 공휴일 보여주기 기능이 켜져 있다~~ 하면 공휴일을 추가한다
		if (TTPreference.IS_CALENDAR_WITH_HOLIDAY()){
			// Holidays are appended after the user entries only when the preference is on; each is
			// built by makeHolidayInfo with dbID -100.
			days.addAll(mHolidayDB.getHolidaysInMonth(curYear, curMonth));
		}
		
		return days;
	}
	
	/**
	 * The cursor below reads by position 0 to 10, so this column order must stay in step with
	 * those getInt/getString calls.
	 */
	public final static String ALARM_COLUMNS =
		DBDays.TABLE_NAME + "." + DBDays.F_ID + ", " +
		DBDays.TABLE_NAME + "." + DBDays.F_IMPORTANCE + ", " +
		DBDays.TABLE_NAME + "." + DBDays.F_THE_DAY_YEAR + ", " +
		
		DBDays.TABLE_NAME + "." + DBDays.F_THE_DAY_MONTH_DAY + ", " +
		DBDays.TABLE_NAME + "." + DBDays.F_DAY_NAME + ", " +
		DBDays.TABLE_NAME + "." + DBDays.F_SOLAR_LUNAR_TYPE + ", " +
		
		"alarm_table._id, " +
		"alarm_table.before_days, " +
		"alarm_table.ringtone_url, " +
		"alarm_table.alarm_24hour, " +
		"alarm_table.alarm_minute";
	
	
	// 지금 시각에 울려야 하고, 오늘이 알람 기간(그날 - beforeDays ~ 그날)에 드는 알람들
	public ArrayList<AlarmProcData> getMaybeAlarmInfo (){
		// Picks alarms whose hour and minute equal the current time. It keeps one only when today
		// lies between the target day minus beforeDays and the target day, both inclusive.
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<AlarmProcData> list = new ArrayList<AlarmProcData>();
		
		Calendar 	cal = Calendar.getInstance();
		int 	todayYear 		= cal.get(Calendar.YEAR);	
		int 	todayMonth1Base	= cal.get(Calendar.MONTH) + 1;
		int 	todayDay		= cal.get(Calendar.DAY_OF_MONTH);
		int 	hour24 			= cal.get(Calendar.HOUR_OF_DAY);
		int		min				= cal.get(Calendar.MINUTE);
		// For month 3, day 5, todayM00 is 300 and the MMDD part of todayYMD is 305.
		int 	todayM00		= todayMonth1Base * 100;
		int 	todayYMD		= todayYear * 10000 + todayM00 + todayDay;
		
		String where = "alarm_table.alarm_24hour = " + hour24 + " AND alarm_table.alarm_minute = " + min;
		
		Cursor cursor = db.rawQuery("SELECT " + ALARM_COLUMNS + " FROM alarm_table JOIN "+ DBDays.TABLE_NAME + 
				" ON alarm_table.day_id=" + DBDays.TABLE_NAME + "." + DBDays.F_ID + " WHERE " + where ,null);
		
		if (cursor != null ){
			if (cursor.moveToFirst()){ 
				do {
					int		dayID		= cursor.getInt(0);
					int		importance	= cursor.getInt(1);
					int		year		= cursor.getInt(2);
					int		monthDay	= cursor.getInt(3);
					String	dayName		= cursor.getString(4);
					int		dayType		= cursor.getInt(5);
					long	alarmID		= cursor.getLong(6);
					int		beforeDays	= cursor.getInt(7);
					String	ringtoneUrl	= cursor.getString(8);
					int		alarm24H	= cursor.getInt(9);
					int		alarmMin	= cursor.getInt(10);
					
					Uri ringtoneUri = ZText.isEmpty(ringtoneUrl) ? null : Uri.parse(ringtoneUrl);
					
					if (dayType == DayInfo.DayType.GetValue(DayInfo.DayType.DAY_TYPE_SOLAR)){
						
						// 양력. 해마다 반복이면 올해의 그날이 지났을 때 내년으로
						int alarmYear;
						if (year == 0){
							// A yearly entry whose MMDD is already behind today's MMDD moves to
							// next year; for example, monthDay 305 seen on 1120 uses next year.
							alarmYear = (monthDay < todayM00 + todayDay) ? todayYear + 1 : todayYear;
						} else {
							alarmYear = year;
						}
						
						int theDayYMD = alarmYear * 10000 + monthDay;
						// Calendar is lenient by default, so a negative day rolls back across
						// months. For example, monthDay 305 with beforeDays 7 asks for March day
						// -2, which becomes the 27th of February in a leap year.
						cal.set(alarmYear, monthDay / 100 - 1, monthDay % 100 - beforeDays);
						
						if (todayYMD >= cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH)
								&& todayYMD <= theDayYMD){
							DayInfo dayInfo = new DayInfo(dayID, dayType, importance, year, monthDay, dayName, alarmID > 0, alarmID, 
									alarm24H, alarmMin, beforeDays, ringtoneUri, 0, 0);
							list.add(new AlarmProcData(dayInfo, theDayYMD));
						}
					} else {
						
						// 음력. 가장 가까운 양력일로 바꿔서 확인
						boolean isLeap = dayType == DayInfo.DayType.GetValue(DayInfo.DayType.DAY_TYPE_LUNAR_LEAP);
						// Year is 0 for a repeating lunar entry, so only monthDay is passed and
						// the pool returns its latest solar date.
						ALunarDate aLunarDate = mLunarPool.getALatestSolarDateFromDB(year * 10000 + monthDay, isLeap);
						
						if (aLunarDate != null){
							int solarYMD = aLunarDate.solarYMD;
							int solarMD = solarYMD % 10000;
							cal.set(solarYMD / 10000, solarMD / 100 - 1, solarMD % 100 - beforeDays);
							
							if (todayYMD >= cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH)
									&& todayYMD <= solarYMD){
								DayInfo dayInfo = new DayInfo(dayID, dayType, importance, year, monthDay, dayName, alarmID > 0, alarmID, 
										alarm24H, alarmMin, beforeDays, ringtoneUri, 0, 0);
								list.add(new AlarmProcData(dayInfo, solarYMD));
							}
						}
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		// The database is closed after each query, so the next call opens it again.
		db.close();
		
		return list;
	}
}
