/*
 * Keeps the user's days (one-time or repeating, solar or lunar) and their alarm settings in one
 * SQLite table, and answers list, calendar and next-alarm queries over it. Writes turn a
 * TDInputData into ContentValues, and reads turn each cursor row back into a DayInfo through
 * cursor2DayInfo. A year of 0 marks a repeating day, and month and day are stored together as
 * month*100+day. The alarm_solar_ymd column holds the next alarm date as year*10000+month*100+day:
 * add and modify reset it to 0, reComputeAlarmDays fills it in, and getAlarmsAtDay and
 * getLastestAlarm read it. Each public method opens its own handle from TDCoreDBv2 and closes it
 * before returning.
 */
package com.teldebex.util.thedaysex.v2.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.data.olddb.DayRowData;
import com.teldebex.util.thedaysex.v2.data.olddb.v1.TDOldDBv1;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZYMD;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Table access for the "tddays" table, built with a TDCoreDBv2 that supplies database handles, the
 * lunar date pool and the Android context.
 */
public class DBDaysV2 {
	// db 객체
	private TDCoreDBv2 mDB;
	
	// db table name
	public static String TABLE_NAME = "tddays";

    // data types
    public static final int DAY_TYPE_SOLAR = 0;
    public static final int DAY_TYPE_LUNAR= 1;
    public static final int DAY_TYPE_LUNAR_LEAP= 2;

    // importance values
    public static final int IMPORTANCE_LEVEL0 = 0;
    public static final int IMPORTANCE_LEVEL1 = 1;
    public static final int IMPORTANCE_LEVEL2 = 2;

	// table column names
	public static String F_ID = "_id";
	/**
	 * Creation time in milliseconds, set only on insert and used as the last tie-break in every
	 * ordered alarm query.
	 */
	public static String F_REG_TIME = "reg_time";
	public static String F_IMPORTANCE = "importance";
	public static String F_SOLAR_LUNAR_TYPE = "solar_lunar_type";
	/**
	 * 0 here means the day repeats; makePeriodWhere and the list queries tell the two kinds apart
	 * by this value.
	 */
	public static String F_THE_YEAR = "the_year";
	/**
	 * Month and day packed as month*100+day, so the third month's seventh day is stored as 307;
	 * monthly repeats use only the last two digits.
	 */
	public static String F_THE_MONTH_DAY = "the_month_day";
	public static String F_DAY_NAME = "day_name";
	 //(Alarms)
	public static final String F_ALARM_ENABLE = "alarm_enable";
	public static final String F_ALARM_24HOUR = "alarm_24hour";
	public static final String F_ALARM_MINUTE = "alarm_minute";
	public static final String F_BEFORE_DAYS = "alarm_before_days";
	public static final String F_RINGTONE_URI = "ringtone_uri";
	/**
	 * Next alarm date as year*10000+month*100+day, or 0 while not yet computed; rows at 0 are
	 * picked up by reComputeAlarmDays.
	 */
	public static final String F_LASTEST_ALARM_SYMD = "alarm_solar_ymd";
	
	/**
	 * The table is created only when hasTable reports it missing; migration(true) then drops and
	 * recreates the new empty table before copying in every row of the old database.
	 */
	protected DBDaysV2(TDCoreDBv2 tdDB) {
		mDB = tdDB;

		if (!mDB.hasTable(TABLE_NAME)) {
			// 테이블 없음 테이블 만들기 
			tableCreate(mDB.getWritableDatabase());
			migration(true);
		}
	}
	
	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails.
	 */
	public long addADay(TDInputData inputDayInfo) {
		ContentValues cv = dayInfo2ContentValues(inputDayInfo);

        // Only inserts set reg_time, so modifyADay leaves the original creation time in place.
        cv.put(F_REG_TIME, System.currentTimeMillis());

        SQLiteDatabase db = mDB.getWritableDatabase();

        long id =  db.insert(TABLE_NAME, null, cv);

        db.close();

		return id;
	}

	public void modifyADay(TDInputData inputDayInfo) {
		ContentValues cv = dayInfo2ContentValues(inputDayInfo);

        SQLiteDatabase db = mDB.getWritableDatabase();
        
        // The row is matched by id alone; because the converted values reset alarm_solar_ymd to 0,
        // the edited day's alarm date is computed again on the next reComputeAlarmDays.
        db.update(TABLE_NAME, cv, "_id="+inputDayInfo.id, null);

        db.close();
	}
	
	public void deleteADay(TDInputData inputDayInfo) {
		// A null input is ignored, so no row is deleted.
		if(inputDayInfo == null) {
			return;
		}

        SQLiteDatabase db = mDB.getWritableDatabase();
        String condi = F_ID +"="+inputDayInfo.id;
        db.delete(TABLE_NAME, condi, null);
        db.close();
	}

    /**
     * Fills only the importance, type, date and name columns and leaves every alarm column out of
     * the values.
     */
    private ContentValues dayInfo2ContentValues(DayInfo inputDayInfo) {
        ContentValues cv = new ContentValues();
        cv.put(F_IMPORTANCE, inputDayInfo.importance);
        cv.put(F_SOLAR_LUNAR_TYPE, inputDayInfo.getDayType());
        int theYear = inputDayInfo.year;
        int theMD = inputDayInfo.monthDay;

        // Repeating days are stored with year 0 whatever year the input carries.
        if (inputDayInfo.isLoopDay()) {
            cv.put(F_THE_YEAR, 0);
        } else {
            cv.put(F_THE_YEAR, theYear);
        }

        cv.put(F_THE_MONTH_DAY, theMD);
        cv.put(F_DAY_NAME, inputDayInfo.dayName);

        return cv;
    }

    /**
     * Converts the form's enum importance and type to their stored integers through DayInfo's
     * GetValue helpers and fills every column except id and reg_time.
     */
    private ContentValues dayInfo2ContentValues(TDInputData inputDayInfo) {
        ContentValues cv = new ContentValues();
        cv.put(F_IMPORTANCE, DayInfo.Importance.GetValue(inputDayInfo.importance));
        cv.put(F_SOLAR_LUNAR_TYPE, DayInfo.DayType.GetValue(inputDayInfo.dayType));

        int theYear = inputDayInfo.getYear();
        int theMD = inputDayInfo.monthDay();

        if (inputDayInfo.isLoopDay()) {
            cv.put(F_THE_YEAR, 0);
        } else {
            cv.put(F_THE_YEAR, theYear);
        }

        cv.put(F_THE_MONTH_DAY, theMD);
        cv.put(F_DAY_NAME, inputDayInfo.dayName);
        cv.put(F_ALARM_ENABLE, inputDayInfo.alarmIsSetted());
        cv.put(F_ALARM_24HOUR, inputDayInfo.alarm24Hour);
        cv.put(F_ALARM_MINUTE, inputDayInfo.alarmMinute);
        cv.put(F_BEFORE_DAYS, inputDayInfo.alarmBeforeDays);
        // The column is NOT NULL, so a missing ringtone is stored as an empty string;
        // cursor2DayInfo turns an empty string back into a null Uri.
        cv.put(F_RINGTONE_URI, (inputDayInfo.alarmRingtonUri == null) ? "" : inputDayInfo.alarmRingtonUri.toString());
        // Resetting to 0 puts the row into the set that reComputeAlarmDays recalculates.
        cv.put(F_LASTEST_ALARM_SYMD, 0);

        return cv;
    }

	/**
	 * Looks columns up by name, so it works for any cursor that selects all columns; the alarm id
	 * is always passed as 0.
	 */
	private DayInfo cursor2DayInfo(Cursor c) {
		String uriString = c.getString(c.getColumnIndex(F_RINGTONE_URI));
		Uri ringtoneUri = (ZText.isEmpty(uriString)) ? null : Uri.parse(uriString);

		return new DayInfo(c.getLong(c.getColumnIndex(F_ID)),
				c.getInt(c.getColumnIndex(F_SOLAR_LUNAR_TYPE)),
				c.getInt(c.getColumnIndex(F_IMPORTANCE)),
				c.getInt(c.getColumnIndex(F_THE_YEAR)),
				c.getInt(c.getColumnIndex(F_THE_MONTH_DAY)),
				c.getString(c.getColumnIndex(F_DAY_NAME)),
                (c.getInt(c.getColumnIndex(F_ALARM_ENABLE)) == 0) ? false : true,        // alarmEnable
                0,                                                                       // alarmID
                c.getInt(c.getColumnIndex(F_ALARM_24HOUR)),                              // alarm24H
                c.getInt(c.getColumnIndex(F_ALARM_MINUTE)),                              // alarmMin
                c.getInt(c.getColumnIndex(F_BEFORE_DAYS)),                               // alarmBeforeDays
                ringtoneUri,                                                            // alarmRingtonUri
                c.getInt(c.getColumnIndex(F_LASTEST_ALARM_SYMD)),                        // alarmLastestSettedYMD
				c.getLong(c.getColumnIndex(F_REG_TIME)));
	}

    /**
     * Returns the enabled alarms whose stored alarm date equals lastestMYD; an empty list when
     * none match.
     */
    public ArrayList<DayInfo> getAlarmsAtDay(int lastestMYD, int alarmHour, int alarmMinuate) {
        SQLiteDatabase db = mDB.getReadableDatabase();

        Cursor c;
        String selection;
        String orderBy;

        // A negative hour means any time of that day, sorted by hour, then minute, then creation
        // time.
        if(alarmHour < 0) {
            selection = "" + F_ALARM_ENABLE + " != 0 AND "
                    + F_LASTEST_ALARM_SYMD + " = " + lastestMYD;

            orderBy = ""+ F_ALARM_24HOUR + ", "
                    + F_ALARM_MINUTE + ", "
                    + F_REG_TIME;
        } else {
            // Otherwise only alarms set for exactly that hour and minute are returned.
            selection = "" + F_ALARM_ENABLE + " != 0 AND "
                    + F_LASTEST_ALARM_SYMD + " = " + lastestMYD + " AND "
                    + F_ALARM_24HOUR + " = " + alarmHour + " AND "
                    + F_ALARM_MINUTE + " = " + alarmMinuate;

            // Alarms that share a time are sorted by importance, highest first, then by creation
            // time.
            orderBy = ""+ F_IMPORTANCE + " DESC, "
                    + F_REG_TIME;

        }

        ArrayList<DayInfo> alarms = new ArrayList<DayInfo>();

        c = makeSelectCursor(db, null, selection, orderBy);

        if (c != null) {
            if (c.moveToFirst()) {

                do {
                    alarms.add(cursor2DayInfo(c));
                } while (c.moveToNext());
            }

            c.close();
        }

        db.close();

        return alarms;
    }

    /**
     * Finds the earliest enabled alarm moment after the current minute and returns every day set
     * for that same moment; an empty list if none is later.
     */
    public ArrayList<DayInfo> getLastestAlarm() {
        SQLiteDatabase db = mDB.getReadableDatabase();

        Calendar cal = Calendar.getInstance();
        // Today's date as year*10000+month*100+day; Calendar.MONTH is zero-based, hence the +1.
        long lastestAlarmYMD = (cal.get(Calendar.YEAR) * 10000) +
                ((cal.get(Calendar.MONTH) + 1) * 100) +
                (cal.get(Calendar.DAY_OF_MONTH));

        // {lastestAlarmDateTime} => 오늘 분 [시 분 을 다 합침]
        long lastestAlarmDateTime = (lastestAlarmYMD * (long) 10000) +
                (cal.get(Calendar.HOUR_OF_DAY) * (long) 100) +
                (cal.get(Calendar.MINUTE));


        StringBuilder selection = new StringBuilder();
        selection.append(F_ALARM_ENABLE);
        selection.append(" != 0");
        selection.append(" AND ");
        selection.append(F_LASTEST_ALARM_SYMD);
        // Today's date is included, so alarms earlier today are read here and dropped by the loop
        // below.
        selection.append(" >= ");
        selection.append(lastestAlarmYMD);

        // The loop below stops at the first row with a later time, which only works because rows
        // arrive in this time order.
        String orderBy = "" + F_LASTEST_ALARM_SYMD + ", "           // 1. 일 순서대로
                + F_ALARM_24HOUR + ", "                             // 2. 시 순서대로
                + F_ALARM_MINUTE + ", "                             // 3. 분 순서대로
                + F_IMPORTANCE + " DESC, "                          // 4. 중요도 높은순으로
                + F_REG_TIME;                                       // 5. 만든시간 순으로

        ArrayList<DayInfo> alarms = new ArrayList<DayInfo>();
        Cursor c = makeSelectCursor(db, null, selection.toString(), orderBy);

        if (c != null) {
            if (c.moveToFirst()) {
                int yymd = 0;
                int h = 0;
                int m = 0;
                long lastestDateTime = -1;
                long tempTime = -1;

                do {
                    yymd = c.getInt(c.getColumnIndex(F_LASTEST_ALARM_SYMD));
                    h = c.getInt(c.getColumnIndex(F_ALARM_24HOUR));
                    m = c.getInt(c.getColumnIndex(F_ALARM_MINUTE));

                    // Packs each row's alarm into the same date-hour-minute form as the current
                    // time so the two can be compared.
                    tempTime = ((long) yymd * (long) 10000) + ((long) h * (long) 100) + ((long) m);
                    // The first row strictly later than now fixes the target moment; rows at or
                    // before the current minute are skipped.
                    if (lastestDateTime < 0) {
                        if (tempTime > lastestAlarmDateTime) {
                            lastestDateTime = tempTime;
                        }
                    }

                    // Rows at the target moment are collected and the scan ends at the first
                    // different one; with now at 0800 and rows at 0900, 0900 and 1030, both 0900
                    // rows are returned.
                    if (lastestDateTime > 0) {
                        if (lastestDateTime == tempTime) {
                            alarms.add(cursor2DayInfo(c));
                        } else {
                            break;
                        }
                    }
                } while (c.moveToNext());
            }

            c.close();
        }

        db.close();

        return alarms;
    }

	/**
	 * Returns null when no row has this id.
	 */
	public DayInfo getADayInfo(long dayID) {
		SQLiteDatabase db = mDB.getReadableDatabase();
		
		String selection = F_ID+"="+dayID;
		Cursor c =  makeSelectCursor(db, null, selection, null);
		DayInfo dayInfo = null;

		if (c != null) {
			if (c.moveToFirst()) {
				dayInfo = cursor2DayInfo(c);
			}

			c.close();
		}

		db.close();
		
		return dayInfo;
	}

	/**
	 * One-time days only, newest year first and, within a year, latest month and day first.
	 */
	public ArrayList<DayInfo> getOneDays() {
		ArrayList<DayInfo> oneDays = new ArrayList<DayInfo>();
		
		SQLiteDatabase db = mDB.getReadableDatabase();
		
		String selection = F_THE_YEAR + " > 0";
		String orderBy = ""+F_THE_YEAR+" DESC , "+F_THE_MONTH_DAY+" DESC";
		Cursor c =  makeSelectCursor(db, null, selection, orderBy);

		if (c != null) {
			if (c.moveToFirst()) {

				do {
					oneDays.add(cursor2DayInfo(c));
				} while (c.moveToNext());
			}
			
			c.close();
		}
		
		db.close();
		
		return oneDays;		
	}

	/**
	 * Builds a raw SELECT; the where clause is always appended after WHERE, so callers pass a
	 * condition (dump passes " 1 " for every row). A null field list selects all columns. The
	 * caller closes the cursor.
	 */
	public Cursor makeSelectCursor(SQLiteDatabase db, String fields, String whereCluse, String orderBy) {
		StringBuilder sql = new StringBuilder();
		
		sql.append("SELECT ");
		if(fields == null) {
			sql.append("*");
		} else {
			sql.append(fields);
		}
			
		sql.append(" FROM ");
		sql.append(TABLE_NAME);
		sql.append(" WHERE ");
		sql.append(whereCluse);
	
		if(orderBy != null) {
			sql.append(" ORDER BY ");
			sql.append(orderBy);
		}
		
		return db.rawQuery(sql.toString(), null);
	}
	
	/**
	 * Repeating days only, ordered by month and day.
	 */
	public ArrayList<DayInfo> getLoopDays() {
		SQLiteDatabase db = mDB.getReadableDatabase();
		ArrayList<DayInfo> loopDays = new ArrayList<DayInfo>();
		
		String selection = F_THE_YEAR + " = 0";
		String orderBy = ""+F_THE_MONTH_DAY;
		Cursor c =  makeSelectCursor(db, null, selection, orderBy);
		
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					loopDays.add(cursor2DayInfo(c));
				} while (c.moveToNext());
			}
			
			c.close();
		}
		
		db.close();
		
		return loopDays;
	}

	/**
	 * Collects the days that may fall in one solar month: solar days in that month, lunar and
	 * leap-lunar days whose lunar dates cover the same span, and repeating days.
	 */
	protected ArrayList<DayInfo> getDaysHashForCalendarUserInputData(int theYear, int theMonth) {
		// Month and day run from theMonth*100 to theMonth*100+99; for month 3 that is 300 through
		// 399 of theYear, which covers any day number.
		int fromYMD = (theYear * 10000) + (theMonth * 100);
		int toYMD = (theYear * 10000) + (theMonth * 100) + 99;

		StringBuilder where = new StringBuilder();

		where.append("(");
		where.append(F_SOLAR_LUNAR_TYPE);
		where.append("=");			// solar
		where.append(DAY_TYPE_SOLAR);
		where.append(")");
		where.append(" AND (");
		where.append(makePeriodWhere(theYear, (theMonth * 100), theYear, (theMonth * 100) + 99));
		where.append(")");

		// The lunar pool gives the first and last lunar dates in year*10000+month*100+day form for
		// this solar span; each is split into a year and a month-day part.
		int[] lunarMinMax = mDB.mLunarPool.searchMinMaxLunarDate(fromYMD, toYMD, false);
        // The lunar clause is added only when both ends were found; the leap-month search below
        // follows the same rule.
        if (lunarMinMax[0] > 0 && lunarMinMax[1] > 0) {
            int fY = lunarMinMax[0] / 10000;
            int fMD = lunarMinMax[0] % 10000;
            int tY = lunarMinMax[1] / 10000;
            int tMD = lunarMinMax[1] % 10000;

            where.append(" OR (");
            where.append(F_SOLAR_LUNAR_TYPE);
            where.append("=");    //lunar
            where.append(DAY_TYPE_LUNAR);
            where.append(")");
            where.append(" AND (");
            where.append(makePeriodWhere(fY, fMD, tY, tMD));
            where.append(")");
        }

		lunarMinMax = mDB.mLunarPool.searchMinMaxLunarDate(fromYMD, toYMD,true);
		
		if(lunarMinMax[0] > 0 && lunarMinMax[1] > 0) {
			int fY = lunarMinMax[0]/10000;
			int fMD = lunarMinMax[0]%10000;

			int tY = lunarMinMax[1]/10000;
			int tMD = lunarMinMax[1]%10000;
			
			where.append(" OR (");
			where.append(F_SOLAR_LUNAR_TYPE);
			where.append("=");			// lunar leap
			where.append(DAY_TYPE_LUNAR_LEAP);
			where.append(")");
			where.append(" AND (");
			where.append(makePeriodWhere(fY, fMD, tY, tMD));
			where.append(")");
		}
		
		//for Loop Day
		where.append("OR (");
		where.append(F_THE_MONTH_DAY);
		where.append("<=");
		where.append("31");
		where.append(")");
		
		// Results come back in month-day order.
		String orderBy = ""+F_THE_MONTH_DAY;

		SQLiteDatabase db = mDB.getReadableDatabase();
		ArrayList<DayInfo> days = new ArrayList<DayInfo>(); 
		Cursor c =  makeSelectCursor(db, null, where.toString(), orderBy);
		
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					days.add(cursor2DayInfo(c));
				} while (c.moveToNext());
			}
			
			c.close();
		}
		db.close();
		
		return days;
	}


	/**
	 * Builds a range condition on year and month-day in which year 0 also matches, so repeating
	 * days fall inside. A span within one year is a single month-day range; a span over two years
	 * matches from fMD on in fY or up to tMD in tY. A span wider than one year returns an empty
	 * string.
	 */
	private String makePeriodWhere(int fY, int fMD, int tY, int tMD) {
		if((tY-fY) > 1) {
			return "";
		}
		
		StringBuffer sb = new StringBuffer();
		if(fY == tY) {
			sb.append("( ("+F_THE_YEAR+" = "+fY+") OR ("+F_THE_YEAR+" = 0) )");
			sb.append(" AND ");
			sb.append("( "+F_THE_MONTH_DAY+">="+fMD+" AND "+F_THE_MONTH_DAY+"<="+tMD+" )");	
		} else {
			sb.append("(");
			sb.append("( ("+F_THE_YEAR+" = "+fY+") OR ("+F_THE_YEAR+" = 0) )");
			sb.append(" AND ");
			sb.append("( "+F_THE_MONTH_DAY+">="+fMD+" )");

			sb.append(" OR ");

			sb.append("( ("+F_THE_YEAR+" = "+tY+") OR ("+F_THE_YEAR+" = 0) )");
			sb.append(" AND ");
			sb.append("( "+F_THE_MONTH_DAY+"<="+tMD+" )");
			sb.append(")");
		}
		return sb.toString();	
	}
	
	/**
	 * 테이블을 삭제하고 다시 만든다.
	 */
	public void remakeDB() {
		// Drops the table and creates it empty, so every stored day is lost.
		tableDelete(mDB.getWritableDatabase());
		tableCreate(mDB.getWritableDatabase());
	}
	
	/**
	 * 테이블을 생성한다.
	 */
	protected void tableCreate(SQLiteDatabase db) {
		// Every column is NOT NULL, so an insert must supply a value for each one except the
		// autoincremented id.
		StringBuilder qs = new StringBuilder();
		qs.append("CREATE TABLE "+TABLE_NAME+"("+
				F_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				F_IMPORTANCE +" INTEGER NOT NULL,"+
                F_SOLAR_LUNAR_TYPE +" INTEGER NOT NULL,"+
				F_THE_YEAR +" INTEGER NOT NULL,"+
				F_THE_MONTH_DAY +" INTEGER NOT NULL,"+
				F_DAY_NAME +" TEXT NOT NULL,"+
                F_ALARM_ENABLE + " INTEGER NOT NULL,"+
				F_ALARM_24HOUR + " INTEGER NOT NULL,"+
				F_ALARM_MINUTE + " INTEGER NOT NULL,"+
				F_BEFORE_DAYS + " INTEGER NOT NULL,"+
				F_RINGTONE_URI + " TEXT NOT NULL,"+
                F_LASTEST_ALARM_SYMD + " INTEGER NOT NULL,"+
				F_REG_TIME +" INTEGER NOT NULL"+
				")");
		
		db.execSQL(qs.toString());
		// The indexes cover the columns the queries filter on: type, year, alarm flag and alarm
		// date.
		db.execSQL("CREATE INDEX "+TABLE_NAME+"_"+F_SOLAR_LUNAR_TYPE+" ON "+TABLE_NAME+"("+F_SOLAR_LUNAR_TYPE+")");
		db.execSQL("CREATE INDEX "+TABLE_NAME+"_"+F_THE_YEAR+" ON "+TABLE_NAME+"("+F_THE_YEAR+")");
		
		db.execSQL("CREATE INDEX "+TABLE_NAME+"_"+F_ALARM_ENABLE+" ON "+TABLE_NAME+"("+F_ALARM_ENABLE+")");
		db.execSQL("CREATE INDEX "+TABLE_NAME+"_"+F_LASTEST_ALARM_SYMD+" ON "+TABLE_NAME+"("+F_LASTEST_ALARM_SYMD+")");
	}
	
	/**
	 * 테이블을 지운다.
	 */
	protected void tableDelete(SQLiteDatabase db) {
		// drop table
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
	}
	
	

	// 모든 일정들의 알람 다시 설정(readjust)
	public void reComputeAlarmDays() {
		// Recomputes the alarm date for each enabled row whose date is 0, and for each repeating
		// row whose date is before today, then writes the new dates back in a single transaction.
		SQLiteDatabase db = mDB.getReadableDatabase();

        ArrayList<DayInfo> dayInfos = new ArrayList<DayInfo>();
        // todayYMD is compared below with dates in year*10000+month*100+day form.
        long todayYMD = ZFWFunc.YMD();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        //  1. 알람 설정이 된 일정(조건에 걸리는 일정 :: 알람 날짜가 0 이거나, 반복 일정의 알람 날짜가 과거인 경우)
        StringBuilder selectSql = new StringBuilder();

        selectSql.append("");
        selectSql.append(F_ALARM_ENABLE);
        selectSql.append(" !=0 ");
        selectSql.append(" AND ");
        selectSql.append("(");
        selectSql.append(F_LASTEST_ALARM_SYMD);
        selectSql.append(" = 0 ");

        selectSql.append(" OR (");
        selectSql.append(F_THE_YEAR);
        selectSql.append(" = 0 ");      // 반복 일정 확인
        selectSql.append(" AND ");
        selectSql.append(F_LASTEST_ALARM_SYMD);
        selectSql.append(" < ");
        selectSql.append(todayYMD);
        selectSql.append(")");
        selectSql.append(")");


        Cursor c = makeSelectCursor(db, null, selectSql.toString(), null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    dayInfos.add(cursor2DayInfo(c));
                } while (c.moveToNext());
            }

            c.close();
        }


        db.close();


        // 2. 알람 설정을 해야 하는 경우, 알람 설정 날짜 계산
        Hashtable<Long, Integer> alarmYMDByDayId = new Hashtable<Long, Integer>();
        int alarmLastestYMD = 0;
        // Chooses the next date by kind: monthly repeat, yearly lunar repeat, yearly solar repeat,
        // one-time lunar or one-time solar.
        for(DayInfo tempDayInfo : dayInfos) {
            if(tempDayInfo.isLoopDay()) {                       // 반복 설정
                if(tempDayInfo.isLoopDayMonthly()) {            // 매 달 반복 설정
                    // a. this month 와 date 를 합쳐서 현재 날짜보다 큰 month 가 나올때 까지 증가
                    int alarmDate = tempDayInfo.monthDay % 100;
                    int checkedYMD = (currentYear * 10000) + (currentMonth * 100) + alarmDate;

                    // The first pass recomputes the current month, and each later pass moves one
                    // month forward, carrying over the year. With month 12, day 5 and today past
                    // the 5th, m=12 gives year Y month 12 (still past), and m=13 gives (Y+1) month
                    // 1 day 5, which ends the loop.
                    for (int m = currentMonth; checkedYMD < todayYMD; m++) {
                        // 12월을 넘기면 다음 해로
                        checkedYMD = ((currentYear + (m - 1) / 12) * 10000) + ((((m - 1) % 12) + 1) * 100) + alarmDate;
                    }

                    alarmLastestYMD = checkedYMD;
                } else {        // 매년 반복 설정 (음력이거나 양력이거나)
                    if(!tempDayInfo.isSolarDate()) {        // 음력 설정
                        // The lunar pool gives the solar date of the next occurrence of this lunar
                        // month-day; if it finds none, the date stays 0 and the row is not
                        // updated.
                        ALunarDate lunarDate = mDB.mLunarPool.getALatestSolarDateFromDB(tempDayInfo.monthDay, tempDayInfo.isLeapLunarDate());

                        alarmLastestYMD = (lunarDate != null) ? lunarDate.solarYMD : 0;
                    } else {                                // 양력 설정
                        // a. date 에 today year 를 합쳐서 현재 날짜보다 작으면 다음 연도로 계산
                        int checkedYMD = (currentYear * 10000) + (tempDayInfo.monthDay);

                        // This year's date if it has not passed, otherwise the same month and day
                        // next year.
                        if(checkedYMD < todayYMD) {
                            checkedYMD = ((currentYear + 1) * 10000) + (tempDayInfo.monthDay);
                        }

                        alarmLastestYMD = checkedYMD;
                    }
                }
            } else {                // 한번만 설정 알람
                if(!tempDayInfo.isSolarDate()) {        // 음력 설정
                    // A one-time lunar day is converted with its own year and the leap-month flag.
                    ALunarDate lunarDate = mDB.mLunarPool.getASolarDate((tempDayInfo.year * 10000) + (tempDayInfo.monthDay), tempDayInfo.isLeapLunarDate());

                    alarmLastestYMD = (lunarDate != null) ? lunarDate.solarYMD : 0;
                } else {                                // 양력 설정
                    int checkedYMD = (tempDayInfo.year * 10000) + (tempDayInfo.monthDay);
                    alarmLastestYMD = checkedYMD;
                }
            }

            // Only positive dates are written; rows left at 0 keep their stored value and are
            // selected again on the next call.
            if(alarmLastestYMD > 0) {
                // alarmBeforeDays 만큼 앞선 날짜 중 오늘 이후인 가장 이른 날짜를 구함
                if(tempDayInfo.alarmBeforeDays > 0) {
                    ZYMD tempYmd = new ZYMD(alarmLastestYMD);
                    Calendar calendar = tempYmd.getCalendar();
                    long timeInMillis = calendar.getTimeInMillis();
                    // Steps from alarmBeforeDays days early toward the day itself and keeps the
                    // first date that is not before today. With 3 days before date D and today at
                    // D-1, D-3 and D-2 are skipped and D-1 is kept; if even D is past, the date
                    // stays D.
                    for( int i = tempDayInfo.alarmBeforeDays; i >= 0; i--) {

                        // Days are converted to milliseconds in long arithmetic; in int,
                        // i*86400000 would overflow once i passes about 24 days.
                        calendar.setTimeInMillis(timeInMillis-((long) i*(60*60*24)*1000));
                        tempYmd.setCalendar(calendar);

                        int checkYMD = tempYmd.toYMD();

                        if(checkYMD >= todayYMD) {
                            alarmLastestYMD = tempYmd.toYMD();
                            break;
                        }
                    }
                }


                alarmYMDByDayId.put(tempDayInfo.dbID, alarmLastestYMD);
            }
        }

		Enumeration<Long> dayIds = alarmYMDByDayId.keys();
		db = mDB.getWritableDatabase();
		
		// All updates commit together, or none do if the method fails before
		// setTransactionSuccessful.
		db.beginTransaction();
		while(dayIds.hasMoreElements()){
			long aDayID = dayIds.nextElement();
			ContentValues cv = new ContentValues();
			cv.put(F_LASTEST_ALARM_SYMD, alarmYMDByDayId.get(aDayID));

            db.update(TABLE_NAME, cv, F_ID+"="+aDayID, null);
        }
		db.setTransactionSuccessful();
		db.endTransaction();
        db.close();
	}
	
	
	
	
	
	
	

// *******************************************************************
//  dump and migration code
// *******************************************************************
	/**
	 * 현재 디비의 모든 일정을 읽어 온다.
	 */
	public ArrayList<DayRowData> dump() {
		// Reads every row as a DayRowData, keeping the ringtone as its stored string and leaving
		// out the computed alarm date.
		SQLiteDatabase db = mDB.getReadableDatabase();
		ArrayList<DayRowData> dayRows = new ArrayList<DayRowData>(); 
		Cursor c =  this.makeSelectCursor(db, null, " 1 ", null);
		
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					DayRowData dayRowData = new DayRowData(
						c.getLong(c.getColumnIndex(F_ID)),
						c.getInt(c.getColumnIndex(F_SOLAR_LUNAR_TYPE)),
						c.getInt(c.getColumnIndex(F_IMPORTANCE)),
						c.getInt(c.getColumnIndex(F_THE_YEAR)),
						c.getInt(c.getColumnIndex(F_THE_MONTH_DAY)),
						c.getString(c.getColumnIndex(F_DAY_NAME)),
						(c.getInt(c.getColumnIndex(F_ALARM_ENABLE)) == 0) ? false : true,
						c.getInt(c.getColumnIndex(F_ALARM_24HOUR)),
						c.getInt(c.getColumnIndex(F_ALARM_MINUTE)),
						c.getInt(c.getColumnIndex(F_BEFORE_DAYS)),
						c.getString(c.getColumnIndex(F_RINGTONE_URI)),
						c.getLong(c.getColumnIndex(F_REG_TIME))
					);
					
					dayRows.add(dayRowData);
				} while (c.moveToNext());
			}
			
			c.close();
		}
		
		db.close();
		
		return dayRows;		
	}

	/**
	 * Copies the old database's rows after the existing ones without dropping the table first.
	 */
	public void migrationNotClearBeforeData() {
		this.migration(false);
	}

	/**
	 * old -> new 디비 변환 작업
	 */
	protected void migration(boolean tableReCreate) {
		// oldDB - migration data
		TDOldDBv1 oldDB = new TDOldDBv1(mDB.getContext());

		// Reads every row from the old database, then inserts them through restoreDayDatas.
		ArrayList<DayRowData> dayRowDataList = oldDB.getAllDays();
		this.restoreDayDatas(dayRowDataList, tableReCreate);
	}

	/**
	 * Optionally drops and recreates the table before the transaction starts, then inserts every
	 * row in one transaction. Ids are not copied, so each row gets a new id from AUTOINCREMENT,
	 * while reg_time keeps its stored value.
	 */
	public void restoreDayDatas(ArrayList<DayRowData> dayRowDataList, boolean tableReCreate) {
		SQLiteDatabase db = mDB.getWritableDatabase();

		if(tableReCreate) {
			this.tableDelete(db);
			this.tableCreate(db);
		}

		db.beginTransaction();

		Log.i("ZZZZZZZZZZ", "--------------------------------");
		for (DayRowData dayRowData : dayRowDataList) {

			ContentValues cv = new ContentValues();
			cv.put(F_IMPORTANCE, dayRowData.importance);
			cv.put(F_SOLAR_LUNAR_TYPE, dayRowData.daySolarLunarType);
			int theYear = dayRowData.year;
			int theMD = dayRowData.monthDay;
			
			// The year is copied as stored, with no repeating-day conversion, so 0 stays 0.
			cv.put(F_THE_YEAR, theYear);
			cv.put(F_THE_MONTH_DAY, theMD);
			cv.put(F_DAY_NAME, dayRowData.dayName);
			cv.put(F_ALARM_ENABLE, dayRowData.alarmEnable);
			cv.put(F_ALARM_24HOUR, dayRowData.alarm24H);
			cv.put(F_ALARM_MINUTE, dayRowData.alarmMin);
			cv.put(F_BEFORE_DAYS, dayRowData.alarmBeforeDays);
			cv.put(F_RINGTONE_URI, dayRowData.alarmRingtoneUriString);
			// new field
			cv.put(F_LASTEST_ALARM_SYMD, 0);

			cv.put(F_REG_TIME,dayRowData.regTime);

			db.insert(TABLE_NAME, null, cv);

			Log.i("ZZZZZZZZZZ", (dayRowData.dayName));
		}

		db.setTransactionSuccessful();
		db.endTransaction();

		db.close();
	}

}
