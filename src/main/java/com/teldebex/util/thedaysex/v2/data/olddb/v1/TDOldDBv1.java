/*
 * Reads day entries and their alarms from an existing SQLite file, DM.db at version 1, and turns
 * them into DayRowData records. The helper creates and upgrades no tables, so it only reads what
 * is already there. getAllDays first calls hasTable, which opens and closes its own connection,
 * and then opens another connection for the join query. Both methods close the database before
 * returning.
 */
package com.teldebex.util.thedaysex.v2.data.olddb.v1;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teldebex.util.thedaysex.v2.data.olddb.DayRowData;

import java.util.ArrayList;

public class TDOldDBv1 extends SQLiteOpenHelper{
	
	// DB NAME
	private static String DATABASE_NAME = "DM.db";
	// DB VER
	private static int DATABASE_VERSION = 1;
	
	
	public static String DAY_TABLE_NAME = "days";
	
	/* <DB관련변수> */

	public static String DAY_F_ID = "_id";
	public static String DAY_F_DAY_NAME = "day_name";// 디데이명
	public static String DAY_F_START_YEAR = "start_year";
	public static String DAY_F_END_YEAR = "end_year";
	public static String DAY_F_THE_DAY_YEAR = "the_day_year";
	public static String DAY_F_THE_DAY_MONTH_DAY = "the_day_month_day";
	public static String DAY_F_THE_DAY_AFTER_TERM = "the_day_after_term";// 다음 텀
	public static String DAY_F_THE_DAY_BEFORE_TERM = "the_day_before_term";// 이전 텀
	public static String DAY_F_REG_TIME = "reg_time";// 등록된 시간(time밀리초)
	public static String DAY_F_DAY_COMMENT = "day_comment";// 디데이의 comment
	public static String DAY_F_SOLAR_LUNAR_TYPE = "day_type";//양력/음력 type
	public static String DAY_F_IMPORTANCE = "importance";// 중요도

	public static final String ALARM_TABLE_NAME = "alarm_table";
	
	public static final String ALARM_F_ID = "_id";
	public static final String ALARM_F_DAY_ID = "day_id"; // DAY_TABLE의 DAY_F_ID
	public static final String ALARM_F_ALARM_24HOUR = "alarm_24hour";// 24시간 중 몇시 냐
	public static final String ALARM_F_ALARM_MINUTE = "alarm_minute";// 0~59
	public static final String ALARM_F_BEFORE_DAYS = "before_days";// 며칠전알람
	public static final String ALARM_F_RINGTONE_URL = "ringtone_url";// url
	public static final String ALARM_F_SOUND_BY_PHONE_SETTING = "sound_by_phone_setting";
	

	/* </DB관련변수> */
	
	public TDOldDBv1(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Left empty, so opening a file that does not exist yields an empty database with no days
	 * table, which hasTable then reports as false.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * Looks up a table named days in sqlite_master and returns false when the query yields no row.
	 * It closes the connection before returning, so callers must reopen it.
	 */
	public boolean hasTable(){
		
		boolean result = true;
		
		SQLiteDatabase db = getReadableDatabase();
		
		Cursor cur = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + TDOldDBv1.DAY_TABLE_NAME + "'", null);
		
		if(cur != null && cur.moveToFirst())result = TDOldDBv1.DAY_TABLE_NAME.equals(cur.getString(0));
		else result = false;
		
		cur.close();
	    db.close();
	    
		return result;
	}
	
	
	
	/**
	 * Returns an empty list, not null, when the days table is absent or has no rows.
	 */
	public ArrayList<DayRowData> getAllDays(){
		
		ArrayList<DayRowData> list = new ArrayList<DayRowData>();
		
		if (!hasTable())
			return list;
		
		SQLiteDatabase db = getReadableDatabase();

		String joinColumns = 	TDOldDBv1.DAY_TABLE_NAME + "." + DAY_F_ID +", "
								+TDOldDBv1.DAY_TABLE_NAME + "." + DAY_F_IMPORTANCE +", "
								+TDOldDBv1.DAY_TABLE_NAME + "." + DAY_F_THE_DAY_YEAR +", "
								+TDOldDBv1.DAY_TABLE_NAME + "." + DAY_F_THE_DAY_MONTH_DAY +", "
								+TDOldDBv1.DAY_TABLE_NAME + "." + DAY_F_DAY_NAME +", "
								+TDOldDBv1.DAY_TABLE_NAME + "." + DAY_F_SOLAR_LUNAR_TYPE +", "//5
								+TDOldDBv1.ALARM_TABLE_NAME + "." + TDOldDBv1.ALARM_F_ID +", "
								+TDOldDBv1.ALARM_TABLE_NAME + "." + TDOldDBv1.ALARM_F_ALARM_24HOUR +", "
								+TDOldDBv1.ALARM_TABLE_NAME + "." + TDOldDBv1.ALARM_F_ALARM_MINUTE +", "
								+TDOldDBv1.ALARM_TABLE_NAME + "." + TDOldDBv1.ALARM_F_BEFORE_DAYS +", "
								+TDOldDBv1.ALARM_TABLE_NAME + "." + TDOldDBv1.ALARM_F_RINGTONE_URL +", "//10
								+ TDOldDBv1.DAY_TABLE_NAME + "." + DAY_F_REG_TIME
								;
			
		// The LEFT JOIN keeps days that have no alarm row, with NULL alarm columns. A day with
		// several alarm rows appears once per alarm row, and results are ordered by day id.
		Cursor c = db.rawQuery("SELECT "+joinColumns+" FROM " + TDOldDBv1.DAY_TABLE_NAME 
				+ " LEFT JOIN " + TDOldDBv1.ALARM_TABLE_NAME +" ON " + TDOldDBv1.DAY_TABLE_NAME + "." + DAY_F_ID +"=" + TDOldDBv1.ALARM_TABLE_NAME + "." + TDOldDBv1.ALARM_F_DAY_ID +
				" ORDER BY " + TDOldDBv1.DAY_TABLE_NAME + "." + DAY_F_ID
				, null);
			
		if(c != null){
				
				   //Loop기준은 moveToFirst() 또는 moveToNext()
				   if(c.moveToFirst()){
					   do {
						   
						   
						   // Indices follow the order of joinColumns. For a day without an alarm,
						   // column 6 is NULL, which getLong reads as 0, so alarmEnable is false;
						   // the other alarm ints read as 0, and the NULL ringtone becomes an
						   // empty string in the constructor. The int read of _id is widened to
						   // long.
						   DayRowData d = new DayRowData(c.getInt(0), 
								   c.getInt(5), // dayType
								   c.getInt(1), // importance
								   c.getInt(2), // year
								   c.getInt(3), // monthDay
								   c.getString(4), // dayName
								   c.getLong(6) > 0, // alarmEnable
								   c.getInt(7), // alarm24H
								   c.getInt(8), // alarmMin
								   c.getInt(9), // alarmBeforeDays
								   c.getString(10), // alarmRingtoneUriString
								   c.getLong(11) // regTime
								   );
							
						list.add(d);
								
					} while (c.moveToNext());
				}
				
				c.close();
			}
	
		db.close();
		
		return list;
		
	}
	
}
