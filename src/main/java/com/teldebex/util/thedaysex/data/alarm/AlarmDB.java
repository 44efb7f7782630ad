/*
 * Stores one alarm setting per day row in its own SQLite table, reached through a helper passed in
 * by the caller. The constructor creates the table and its day index when sqlite_master does not
 * list it, so later queries can assume the table exists. Reads look up by day id and build an
 * AlarmDataInfo. Writes insert, update or delete by alarm id. Each method opens its own database
 * handle and closes it before returning, so no handle is kept between calls.
 */
package com.teldebex.util.thedaysex.data.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.teldebex.util.thedaysex.data.DayInfo;

/**
 * 알람 설정 정보를 관리하는 Class.
 */

public class AlarmDB {
	public static final String TABLE_NAME = "alarm_table";
	
	public static final String F_ID = "_id";
	public static final String F_DAY_ID = "day_id";
	public static final String F_ALARM_24HOUR = "alarm_24hour";
	public static final String F_ALARM_MINUTE = "alarm_minute";
	public static final String F_BEFORE_DAYS = "before_days";
	public static final String F_SOUND_BY_PHONE_SETTING = "sound_by_phone_setting";
	public static final String F_RINGTONE_URL = "ringtone_url";
	
	/**
	 * This is the query projection, and its order fixes the cursor indexes read in getAAlarmInfo:
	 * 0 id, 1 hour, 2 minute, 3 before days, 4 sound flag, 5 ringtone. The day id column is not
	 * among them.
	 */
	private static final String[] columns = {
		F_ID,
		F_ALARM_24HOUR,
		F_ALARM_MINUTE,
		F_BEFORE_DAYS,
		F_SOUND_BY_PHONE_SETTING,
		F_RINGTONE_URL
	};
	
	/**
	 * These are the values of the sound flag column; both addAlarm and modAlarm store NO.
	 */
	private static final int SOUND_BY_PHONE_SETTING_NO = 0;
	private static final int SOUND_BY_PHONE_SETTING_YES = 1;
	
	private SQLiteOpenHelper mDBHelper;
	@SuppressWarnings("unused")
	private Context mContext;
	
	/************************************************************************/
	
	public AlarmDB(Context context, SQLiteOpenHelper dbh) {
		mDBHelper = dbh;
		mContext = context;
		
		// The check runs on every construction, because tableCreate uses plain CREATE TABLE, which
		// fails if the table already exists.
		if(!hasTable()) tableCreate();
	}
	
	public AlarmDataInfo getAAlarmInfo(DayInfo mydayInfo) {
		return getAAlarmInfo(mydayInfo.alarmID, mydayInfo.dbID);
	}
	
	/**
	 * Finds the alarm by day id alone. The alarmID argument is replaced by the _id of the first
	 * matching row, and null is returned when no row matches.
	 */
	public AlarmDataInfo getAAlarmInfo(long alarmID, long dayID) {
		AlarmDataInfo adi = null;
		
		int alarmHour;
		int alarmMinute;
		int beforeDays;
		String urlString;
		
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		
		String sqlWhere = F_DAY_ID + "=" + dayID;
		Cursor c = db.query(TABLE_NAME, columns, sqlWhere, null, null, null, null);
		if(c != null) {
			if(c.moveToFirst()) { // alarm data exist!
				alarmID = c.getLong(0);
				alarmHour = c.getInt(1);
				alarmMinute = c.getInt(2);
				beforeDays = c.getInt(3);
				urlString = c.getString(5);
				
				adi = new AlarmDataInfo(alarmID, dayID, alarmHour, alarmMinute, beforeDays, urlString);
			}
			
			c.close();
		}
		
		db.close();
		
		return adi;
	}	
	
	public void addAlarm(long dayID, int alarmHour, int alarmMinute, int beforeDays, Uri ringtoneURI) {
		ContentValues values = new ContentValues();
		values.put(F_DAY_ID, dayID);
		values.put(F_ALARM_24HOUR, alarmHour);
		values.put(F_ALARM_MINUTE, alarmMinute);
		values.put(F_BEFORE_DAYS, beforeDays);
		values.put(F_SOUND_BY_PHONE_SETTING, SOUND_BY_PHONE_SETTING_NO);
		// The ringtone column is NOT NULL, so a missing URI is stored as an empty string, which
		// AlarmDataInfo turns back into null.
		values.put(F_RINGTONE_URL, ringtoneURI == null ? "" : ringtoneURI.toString());
		
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		db.insert(TABLE_NAME, null, values);
		db.close();
	}
		
	public void modAlarm(long alarmID, int alarmHour, int alarmMinute, int beforeDays, Uri ringtoneURI) {	
		ContentValues values = new ContentValues();
		values.put(F_ALARM_24HOUR, alarmHour);
		values.put(F_ALARM_MINUTE, alarmMinute);
		values.put(F_BEFORE_DAYS, beforeDays);
		values.put(F_SOUND_BY_PHONE_SETTING, SOUND_BY_PHONE_SETTING_NO);
		values.put(F_RINGTONE_URL, ringtoneURI == null ? "" : ringtoneURI.toString());
		
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		// Rows are matched by _id, so an unknown id updates no row, and the day link is left as it
		// was.
		db.update(TABLE_NAME, values, F_ID + "=" + alarmID, null);
		db.close();
	}
	
	public void deleteAlarm(long alarmID) {
		// AUTOINCREMENT ids start at 1, so a zero or negative id means no stored alarm and the
		// database is not opened.
		if(alarmID > 0) {
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			db.delete(TABLE_NAME, F_ID + "=" + alarmID, null);
			db.close();
		}
	}
	
	
	/************************************************************************/

	private boolean hasTable() {
		boolean hasTable = false;
		
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + TABLE_NAME + "'", null);
		if(c != null) {
			if(c.moveToFirst()) {
				hasTable = (TABLE_NAME.equals(c.getString(0)));
			}
		}
		c.close();
		db.close();
	
		return hasTable; 
	}
	
	public void remakeDB() {
		// The drop must come first because the create step has no IF NOT EXISTS. Every stored
		// alarm row is lost.
		tableDelete();
		tableCreate();
	}
	
	protected void tableCreate() {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		
		StringBuffer sb = new StringBuffer();
				
		sb.append("CREATE TABLE " + TABLE_NAME + "(");
		sb.append(F_ID );
		sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		sb.append(F_DAY_ID);
		sb.append(" INTEGER NOT NULL,");
		sb.append(F_ALARM_24HOUR);
		sb.append(" INTEGER NOT NULL,");
		sb.append(F_ALARM_MINUTE);
		sb.append(" INTEGER NOT NULL,");
		sb.append(F_BEFORE_DAYS);
		sb.append(" INTEGER NOT NULL,");
		sb.append(F_SOUND_BY_PHONE_SETTING);
		sb.append(" INTEGER NOT NULL,");
		sb.append(F_RINGTONE_URL);
		sb.append(" TEXT NOT NULL");
		sb.append(")");
		
		db.execSQL(sb.toString());
		// The index on day id serves the day-id lookup in getAAlarmInfo.
		db.execSQL("CREATE INDEX IDX_DAY_ID ON " + TABLE_NAME + "(" + F_DAY_ID + ")");
		
		db.close();
	}
	
	protected void tableDelete() {
		SQLiteDatabase db = mDBHelper.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		db.close();
	}
}
