/*
 * Opens the SQLite helper for "TDver2.db" and builds the lunar and holiday data that the calendar
 * code reads. The constructor builds things in order. It makes the day-records object, then lunar
 * data, then a pool over that data, then holiday data over the pool, because each step needs the
 * one before it. getDaysHashForCalendar joins user entries for a month with holidays when the
 * preference turns them on. hasTable checks sqlite_master for a table name.
 */
package com.teldebex.util.thedaysex.v2.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.holiday.HolidayDB;
import com.teldebex.util.thedaysex.data.lunar.LunarDB;
import com.teldebex.util.thedaysex.data.lunar.LunarDataPool;
import com.teldebex.util.thedaysex.v2.zframework.ZFWPref;

import java.util.ArrayList;

public class TDCoreDBv2 extends SQLiteOpenHelper {

	public Context getContext() {
		return mContext;
	}
	
	public DBDaysV2 mDBDays;
	private LunarDB mLunarDB;
	public LunarDataPool mLunarPool;
	public HolidayDB mHolidayDB;
	
	/*****************************************************************
	 * database version control
	 *****************************************************************/
	private static String DATABASE_NAME = "TDver2.db";
	/**
	 * Version 1; onUpgrade does nothing, so raising this number runs no migration.
	 */
	private static int DATABASE_VERSION = 1;
	private Context mContext;
	
	public TDCoreDBv2(Context ctx){
		//null = default cursor factory 
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = ctx;
		//미리 만든다.
		mDBDays = new DBDaysV2(this);
		
		//음력바탕 데이터를 준비한다.
		mLunarDB = new LunarDB(ctx, this, true);
		//음력pool을 만들고 
		mLunarPool = new LunarDataPool(mLunarDB);
		//pool을 이용하여 holiday db객체를 만든다.
		mHolidayDB = new HolidayDB(mLunarPool);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	/**
	 * Table 이 존재하는지 테스트
	 * @param name 테이블이름
	 */
	public boolean hasTable(String name){
		boolean has = false;
		// A null name returns false before any database access.
		if (name == null) {
			return has;
		}
		SQLiteDatabase db = getReadableDatabase();
		// The name is bound as a query argument, so it is never spliced into the SQL text.
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{name});
		if( c != null && c.moveToFirst() ){
			String rt = c.getString(0);
			if( name.equals(rt) ){
				has = true;
			}
		}
		c.close();
		// Closes the connection after the check, so the next getReadableDatabase call opens it
		// again.
		db.close();
		return has;
	}
	
	/**
	 * 음력DB가 정상적으로 생성되었는지 검증한다.
	 */
	public boolean isLunarDBReady() {
		return mLunarDB.isValid();
	}

	/**
	 * 캘린더에 나타나야 될 data를 리턴한다.
	 * @param y 2021
	 * @param m 월
	 */
	public ArrayList<DayInfo> getDaysHashForCalendar(Context ctx, int y, int m) {
		ArrayList<DayInfo> list = mDBDays.getDaysHashForCalendarUserInputData(y, m);
		//사용자 설정에 따라 공휴일을 추가한다.
		if ( ZFWPref.getHolidayVisible(ctx) ) {
			// Holidays are appended to the list returned by DBDaysV2, so they come after the user
			// entries.
			list.addAll(mHolidayDB.getHolidaysInMonth(y, m));
		}
		return list;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
}
