/*
 * Keeps user-entered days in the SQLite table "days" and reads them back joined to alarm_table as
 * DayInfo objects. Writes come from either TDInputData or DayInfo, and each has its own overload
 * that fills ContentValues. A one-off day stores its year in the_day_year, while a repeating day
 * stores 0 there, and the readers split rows on that column. Every read builds its query through
 * makeSelectCursor on JOIN_COLUMNS and maps cursor columns by position. The insert, update, delete
 * and read methods each get a handle from TDCoreDB and close it before returning.
 */
package com.teldebex.util.thedaysex.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZText;

import java.util.ArrayList;

/**
 * 날짜를 관리 하기 위한 정보 인터페이스 클래스
 * 
 */
public class DBDays
{
	/**
	 * These names are public and not final. JOIN_COLUMNS is built from them once, when the class
	 * loads, and the other SQL strings are built from them at call time.
	 */
	public static String TABLE_NAME = "days";

	public static String F_ID = "_id";
	public static String F_IMPORTANCE = "importance";
	public static String F_START_YEAR = "start_year";
	public static String F_END_YEAR = "end_year";
	public static String F_SOLAR_LUNAR_TYPE = "day_type";
	public static String F_THE_DAY_YEAR = "the_day_year";
	public static String F_THE_DAY_MONTH_DAY = "the_day_month_day";
	public static String F_THE_DAY_BEFORE_TERM = "the_day_before_term";
	public static String F_THE_DAY_AFTER_TERM = "the_day_after_term";
	public static String F_DAY_NAME = "day_name";
	public static String F_DAY_COMMENT = "day_comment";
	public static String F_REG_TIME = "reg_time";

	/**
	 * Only importance values pass through this class as stored. Of these constants, the code here
	 * compares only the day types, in the calendar query.
	 */
	public static final int IMPORTANCE_LEVEL0 = 0;
	public static final int IMPORTANCE_LEVEL1 = 1;
	public static final int IMPORTANCE_LEVEL2 = 2;
	public static final int DAY_TYPE_SOLAR = 0;
	public static final int DAY_TYPE_LUNAR = 1;
	public static final int DAY_TYPE_LUNAR_LEAP = 2;

	private TDCoreDB mDB;

	/**
	 * Only code in this package or a subclass can construct this, sharing the TDCoreDB that
	 * supplies every database handle.
	 */
	protected DBDays(TDCoreDB db)
	{
		mDB = db;
	}

	/**
	 * Inserts when the day has not been saved yet and returns the new row id, which is -1 if
	 * SQLiteDatabase.insert fails. Otherwise it updates the row and returns the existing dbID.
	 */
	protected long saveADay(DayInfo dayInfo)
	{
		if (dayInfo.isNotSaved())
			return addADay(dayInfo);
		else
		{
			modifyADay(dayInfo);
			return dayInfo.dbID;
		}
	}

	/**
	 * Turns input into column values, and the input type decides the year columns. For example,
	 * Once with year 2020 and monthDay 1225 stores 2020 as start, end and day year. Both loop
	 * types store 0 as the day year, which is what getLoopDays selects on.
	 */
	private ContentValues dayInfo2ContentValues(TDInputData inpData)
	{
		ContentValues values = new ContentValues();
		values.put(DBDays.F_IMPORTANCE, DayInfo.Importance.GetValue(inpData.importance));
		values.put(DBDays.F_SOLAR_LUNAR_TYPE, DayInfo.DayType.GetValue(inpData.dayType));
		int year = inpData.getYear();
		int monthDay = inpData.monthDay();
		switch (inpData.inputType)
		{
			case Once:
				values.put(DBDays.F_START_YEAR, year);
				values.put(DBDays.F_END_YEAR, year);
				values.put(DBDays.F_THE_DAY_YEAR, year);
				values.put(DBDays.F_THE_DAY_MONTH_DAY, monthDay);
				break;

			case MonthlyLoop:
				values.put(DBDays.F_START_YEAR, year);
				values.put(DBDays.F_END_YEAR, 0);
				values.put(DBDays.F_THE_DAY_YEAR, 0);
				// Monthly repeats store inpData.date() here, not monthDay as the other two cases
				// do.
				values.put(DBDays.F_THE_DAY_MONTH_DAY, inpData.date());
				break;

			case YearlyLoop:
				values.put(DBDays.F_START_YEAR, year);
				values.put(DBDays.F_END_YEAR, 0);
				values.put(DBDays.F_THE_DAY_YEAR, 0);
				values.put(DBDays.F_THE_DAY_MONTH_DAY, monthDay);
				break;
		}
		values.put(DBDays.F_DAY_NAME, inpData.dayName);
		// The column is declared NOT NULL, so an insert has to carry a value, and the empty string
		// is always written.
		values.put(DBDays.F_DAY_COMMENT, "");
		return values;
	}

	/**
	 * The before and after terms and the registration time are set only on insert. Updates never
	 * touch them, so a modified day keeps its first reg_time and its place in getAllDays.
	 */
	public long addADay(TDInputData inpData)
	{
		ContentValues values = dayInfo2ContentValues(inpData);
		values.put(DBDays.F_THE_DAY_BEFORE_TERM, 0);
		values.put(DBDays.F_THE_DAY_AFTER_TERM, 0);
		values.put(DBDays.F_REG_TIME, System.currentTimeMillis());

		SQLiteDatabase db = mDB.getWritableDatabase();
		long rowID = db.insert(DBDays.TABLE_NAME, null, values);
		db.close();
		return rowID;
	}

	public void modifyADay(TDInputData inpData)
	{
		ContentValues values = dayInfo2ContentValues(inpData);

		SQLiteDatabase db = mDB.getWritableDatabase();
		// _id is the primary key, so this updates at most one row. An id with no row changes
		// nothing.
		db.update(DBDays.TABLE_NAME, values, DBDays.F_ID + "=" + inpData.id, null);
		db.close();
	}

	/**
	 * A null input is ignored, and nothing is opened or deleted.
	 */
	public void deleteADay(TDInputData inpData)
	{
		if (inpData != null)
		{
			SQLiteDatabase db = mDB.getWritableDatabase();
			db.delete(DBDays.TABLE_NAME, DBDays.F_ID + "=" + inpData.id, null);
			db.close();
		}
	}
	
	/**
	 * Uses DayInfo.isLoopDay to choose between the repeating layout and the one-off layout. In
	 * both layouts monthDay is stored exactly as held in the DayInfo.
	 */
	private ContentValues dayInfo2ContentValues(DayInfo dayInfo)
	{
		ContentValues values = new ContentValues();
		values.put(DBDays.F_IMPORTANCE, dayInfo.importance);
		values.put(DBDays.F_SOLAR_LUNAR_TYPE, dayInfo.getDayType());
		int year = dayInfo.year;
		int monthDay = dayInfo.monthDay;
		if (dayInfo.isLoopDay())
		{
			values.put(DBDays.F_START_YEAR, year);
			values.put(DBDays.F_END_YEAR, 0);
			values.put(DBDays.F_THE_DAY_YEAR, 0);
		}
		else
		{
			values.put(DBDays.F_START_YEAR, year);
			values.put(DBDays.F_END_YEAR, year);
			values.put(DBDays.F_THE_DAY_YEAR, year);
		}
		values.put(DBDays.F_THE_DAY_MONTH_DAY, monthDay);
		values.put(DBDays.F_DAY_NAME, dayInfo.dayName);
		values.put(DBDays.F_DAY_COMMENT, "");
		return values;
	}

	/**
	 * Writes the same insert-only defaults as the TDInputData overload.
	 */
	protected long addADay(DayInfo dayInfo)
	{
		ContentValues values = dayInfo2ContentValues(dayInfo);
		values.put(DBDays.F_THE_DAY_BEFORE_TERM, 0);
		values.put(DBDays.F_THE_DAY_AFTER_TERM, 0);
		values.put(DBDays.F_REG_TIME, System.currentTimeMillis());

		SQLiteDatabase db = mDB.getWritableDatabase();
		long rowID = db.insert(DBDays.TABLE_NAME, null, values);
		db.close();
		return rowID;
	}

	/**
	 * Like the TDInputData version, this leaves reg_time and the term columns as they were at
	 * insert.
	 */
	protected void modifyADay(DayInfo dayInfo)
	{
		ContentValues values = dayInfo2ContentValues(dayInfo);

		SQLiteDatabase db = mDB.getWritableDatabase();
		db.update(DBDays.TABLE_NAME, values, DBDays.F_ID + "=" + dayInfo.dbID, null);
		db.close();
	}

	protected void deleteADay(DayInfo dayInfo)
	{
		if (dayInfo != null)
		{
			SQLiteDatabase db = mDB.getWritableDatabase();
			db.delete(DBDays.TABLE_NAME, DBDays.F_ID + "=" + dayInfo.dbID, null);
			db.close();
		}
	}

	/**
	 * Reads the columns by index in JOIN_COLUMNS order, and only the first row is used. If several
	 * alarm rows share this day_id, only the first one joined is reflected. The method returns
	 * null when there is no row or the id read is not above 0.
	 */
	public DayInfo getADayInfo(long dbID)
	{
		SQLiteDatabase db = mDB.getReadableDatabase();

		final String selections = DBDays.TABLE_NAME + "." + DBDays.F_ID + "=" + dbID;
		Cursor c = makeSelectCursor(db, JOIN_COLUMNS, selections, null);
		int id = -1;
		int importance = 0;
		int year = 0;
		int monthDay = 0;
		String dayName = null;
		int dayType = 0;
		long alarmID = 0;
		int alarmHour = 0;
		int alarmMinute = 0;
		int alarmBeforeDays = 0;
		Uri alarmUri = null;
		if (c != null)
		{
			if (c.moveToFirst())
			{
				id = c.getInt(0);
				importance = c.getInt(1);
				year = c.getInt(2);
				monthDay = c.getInt(3);
				dayName = c.getString(4);
				dayType = c.getInt(5);
				alarmID = c.getInt(6);
				alarmHour = c.getInt(7);
				alarmMinute = c.getInt(8);
				alarmBeforeDays = c.getInt(9);
				String strAlarmUri = c.getString(10);
				// An empty or missing ringtone string gives a null Uri instead of parsing.
				alarmUri = ZText.isEmpty(strAlarmUri) ? null : Uri.parse(strAlarmUri);
			}

			c.close();
		}
		db.close();
		if (id > 0)
		{
			// The alarm flag is true only when the joined alarm _id is greater than 0.
			return new DayInfo(id, dayType, importance, year, monthDay, dayName, alarmID > 0, alarmID, alarmHour, alarmMinute, alarmBeforeDays, alarmUri, 0, 0);
		}
		return null;
	}
	
	/**
	 * Positions 0 to 11 are the days _id, importance, year, monthDay, name and type, then the
	 * alarm _id, hour, minute, before_days and ringtone, then reg_time. Every reader relies on
	 * this order, and only getAllDays reads index 11.
	 */
	public static final String JOIN_COLUMNS = DBDays.TABLE_NAME + "." + DBDays.F_ID + ", " +
			DBDays.TABLE_NAME + "." + DBDays.F_IMPORTANCE + ", " +
			DBDays.TABLE_NAME + "." + DBDays.F_THE_DAY_YEAR + ", " +
			DBDays.TABLE_NAME + "." + DBDays.F_THE_DAY_MONTH_DAY + ", " +
			DBDays.TABLE_NAME + "." + DBDays.F_DAY_NAME + ", " +
			DBDays.TABLE_NAME + "." + DBDays.F_SOLAR_LUNAR_TYPE + ", " +
	"alarm_table._id, " +
	"alarm_table.alarm_24hour, " +
	"alarm_table.alarm_minute, " +
	"alarm_table.before_days, " +
	"alarm_table.ringtone_url, " +
			DBDays.TABLE_NAME + "." + DBDays.F_REG_TIME;
	
	public static final String[] columns = { DBDays.F_ID,
		DBDays.F_IMPORTANCE,
		DBDays.F_THE_DAY_YEAR,
		DBDays.F_THE_DAY_MONTH_DAY,
		DBDays.F_DAY_NAME,
		DBDays.F_SOLAR_LUNAR_TYPE };	
	
	public ArrayList<DayInfo> getOneDays()
	{
		SQLiteDatabase db = mDB.getReadableDatabase();
		ArrayList<DayInfo> dayinfoList = new ArrayList<DayInfo>();
		DayInfo dayinfo;

		// A day year above 0 marks a one-off day.
		final String selections = DBDays.TABLE_NAME + "." + DBDays.F_THE_DAY_YEAR + " > 0";
		// Newest first. For example, 2021/0305 comes before 2020/1225, and within one year 1225
		// comes before 0305.
		final String orderBy = DBDays.TABLE_NAME + "." + DBDays.F_THE_DAY_YEAR+" DESC , "+
			DBDays.TABLE_NAME + "." + DBDays.F_THE_DAY_MONTH_DAY+" DESC";
		Cursor c = makeSelectCursor(db, JOIN_COLUMNS, selections, orderBy);
		if (c != null)
		{
			if (c.moveToFirst())
			{
				do
				{
					int dayType = c.getInt(5);
					long alarmID = c.getLong(6);
					int alarmHour = c.getInt(7);
					int alarmMinute = c.getInt(8);
					int alarmBeforeDays = c.getInt(9);
					String strAlarmUri = c.getString(10);
					Uri alarmUri = ZText.isEmpty(strAlarmUri) ? null : Uri.parse(strAlarmUri);
					dayinfo = new DayInfo(c.getInt(0),
							dayType,
							c.getInt(1),
							c.getInt(2),
							c.getInt(3),
							c.getString(4),
							alarmID > 0,
							alarmID, alarmHour,
							alarmMinute,
							alarmBeforeDays,
							alarmUri, 0, 0);
					dayinfoList.add(dayinfo);
				}
				while (c.moveToNext());
			}
			c.close();
		}
		db.close();
		return dayinfoList;
	}

	/**
	 * 날짜 테이블과 알람 테이블을 조인하는 쿼리를 만들어 커서를 받는다.
	 * 
	 * @param columns
	 * @param selections
	 *            예: DBDays.F_ID+"="+dbID
	 * @param orderBy
	 *            예: DBDays.F_THE_DAY_MONTH_DAY+" DESC", 정렬이 없으면 null
	 * @return 쿼리 결과 커서
	 */
	public Cursor makeSelectCursor(SQLiteDatabase db, String columns, String selections, String orderBy)
	{

		// The LEFT JOIN keeps days that have no alarm row. WHERE is always appended, so callers
		// must pass a non-empty condition, which is why getAllDays passes " 1 ". The caller owns
		// the returned cursor and closes it.
		String query = "SELECT " + columns + " FROM " + DBDays.TABLE_NAME + " LEFT JOIN alarm_table ON " + DBDays.TABLE_NAME + "." + DBDays.F_ID + "=alarm_table.day_id WHERE " + selections;
		if (orderBy != null)
		{
			query += " ORDER BY " + orderBy;
		}

		return db.rawQuery(query, null);
	}
	
	public ArrayList<DayInfo> getLoopDays()
	{
		SQLiteDatabase db = mDB.getReadableDatabase();
		ArrayList<DayInfo> dayinfoList = new ArrayList<DayInfo>();
		DayInfo dayinfo;

		// Day year 0 selects monthly and yearly repeats alike. They are sorted by stored monthDay
		// in ascending order.
		final String selections = DBDays.TABLE_NAME + "." + DBDays.F_THE_DAY_YEAR + " = 0";
		final String orderBy = DBDays.TABLE_NAME + "." + DBDays.F_THE_DAY_MONTH_DAY;
		Cursor c = makeSelectCursor(db, JOIN_COLUMNS, selections, orderBy);
		if (c != null)
		{
			if (c.moveToFirst())
			{
				do
				{
					int dayType = c.getInt(5);
					long alarmID = c.getLong(6);
					int alarmHour = c.getInt(7);
					int alarmMinute = c.getInt(8);
					int alarmBeforeDays = c.getInt(9);
					String strAlarmUri = c.getString(10);
					Uri alarmUri = ZText.isEmpty(strAlarmUri) ? null : Uri.parse(strAlarmUri);
					dayinfo = new DayInfo(c.getInt(0),
							dayType,
							c.getInt(1),
							c.getInt(2),
							c.getInt(3),
							c.getString(4),
							alarmID > 0,
							alarmID, alarmHour,
							alarmMinute,
							alarmBeforeDays,
							alarmUri, 0, 0);
					dayinfoList.add(dayinfo);
				}
				while (c.moveToNext());
			}
			c.close();
		}
		db.close();
		return dayinfoList;
	}

	/**
	 * 달력에 사용할 해쉬데이타를 가져온다.
	 * 
	 * @param curYear
	 * @param curMonth
	 * @return
	 */
	protected ArrayList<DayInfo> getDaysHashForCalendarUserInputData(int curYear, int curMonth)
	{
		// monthDay is encoded as month*100+day, so month 3 gives the range 300 to 399, which
		// covers every day number. For year 2024 the full search range is 20240300 to 20240399.
		int fromMonthDay = (curMonth) * 100;
		int toMonthDay = (curMonth) * 100 + 99;

		int minSearchDate = curYear * 10000 + fromMonthDay;
		int maxSearchDate = curYear * 10000 + toMonthDay;

		// 노말 데이타
		String query_solar_normal = "(" + DBDays.F_SOLAR_LUNAR_TYPE + "=" + DAY_TYPE_SOLAR + ") AND (" + makePeriodWhere(curYear, fromMonthDay, curYear, toMonthDay) + ")";

		// 음력 데이타
		String query_solar_lunar = "";
		// The returned pair is split as yyyymmdd: 20240121 / 10000 gives year 2024, and 20240121 %
		// 10000 gives monthDay 121. The lunar clause is added only when both values are positive.
		int[] minMax = mDB.mLunarPool.searchMinMaxLunarDate(minSearchDate, maxSearchDate, false);
		if ((minMax[0] > 0) && (minMax[1] > 0))
		{
			{
				// SQL AND binds tighter than OR, so each OR term pairs its own type test with its
				// own period.
				query_solar_lunar = " OR (" + DBDays.F_SOLAR_LUNAR_TYPE + "=" + DAY_TYPE_LUNAR + ") AND (" + makePeriodWhere(minMax[0] / 10000, minMax[0] % 10000, minMax[1] / 10000, minMax[1] % 10000) + ")";
			}
		}

		// 윤달 데이타
		String query_solar_lunar_leap = "";
		// The same search with the flag set to true feeds the leap-month clause, which is added
		// under the same positive check.
		minMax = mDB.mLunarPool.searchMinMaxLunarDate(minSearchDate, maxSearchDate, true);
		if ((minMax[0] > 0) && (minMax[1] > 0))
		{
			{
				query_solar_lunar_leap = " OR (" + DBDays.F_SOLAR_LUNAR_TYPE + "=" + DAY_TYPE_LUNAR_LEAP + ") AND (" + makePeriodWhere(minMax[0] / 10000, minMax[0] % 10000, minMax[1] / 10000, minMax[1] % 10000) + ")";
			}
		}

		String selections = query_solar_normal + query_solar_lunar + query_solar_lunar_leap;

		// Sorting by monthDay alone lists days in month-day order, regardless of year or type.
		String orderBy = DBDays.F_THE_DAY_MONTH_DAY;

		SQLiteDatabase db = mDB.getReadableDatabase();
		ArrayList<DayInfo> dayinfoList = new ArrayList<DayInfo>();
		DayInfo dayinfo;
		Cursor c;
		c = makeSelectCursor(db, JOIN_COLUMNS, selections, orderBy);
		if (c != null)
		{
			if (c.moveToFirst())
			{
				do
				{
					int id = c.getInt(0);
					int importance = c.getInt(1);
					int year = c.getInt(2);
					int monthDay = c.getInt(3);
					String dayName = c.getString(4);
					int dayType = c.getInt(5);
					long alarmID = c.getLong(6);
					int alarmHour = c.getInt(7);
					int alarmMinute = c.getInt(8);
					int alarmBeforeDays = c.getInt(9);
					String strAlarmUri = c.getString(10);
					Uri alarmUri = ZText.isEmpty(strAlarmUri) ? null : Uri.parse(strAlarmUri);
					dayinfo = new DayInfo(id,
							dayType,
							importance,
							year,
							monthDay,
							dayName,
							alarmID > 0,
							alarmID, alarmHour,
							alarmMinute,
							alarmBeforeDays,
							alarmUri, 0, 0);
					dayinfoList.add(dayinfo);
				}
				while (c.moveToNext());
			}
			c.close();
		}
		db.close();
		return dayinfoList;
	}

	/**
	 * SQL에서 필요한 문자열을 생성한다.
	 * 
	 * @param staYear
	 * @param staMonthDay
	 * @param endYear
	 * @param endMonthDay
	 * @return
	 */
	private String makePeriodWhere(int staYear, int staMonthDay, int endYear, int endMonthDay)
	{
		// Ranges that span more than one year give an empty string.
		int diffYear = endYear - staYear;
		if (diffYear > 1)
		{
			return "";
		}

		StringBuffer whereQuery = new StringBuffer();
		// If both ends fall in the same year, the clause matches rows of that year or repeating
		// rows (year 0) whose monthDay lies between the two ends, inclusive.
		if (staYear == endYear)
		{
			whereQuery.append("( (" + DBDays.F_THE_DAY_YEAR + " = " + staYear + ") OR (" + DBDays.F_THE_DAY_YEAR + " = 0) ) AND ( " + DBDays.F_THE_DAY_MONTH_DAY + ">=" + staMonthDay + " AND " + DBDays.F_THE_DAY_MONTH_DAY + "<=" + endMonthDay + " )");
		}
		else
		{
			// A range crossing a year end, such as 2023/1210 to 2024/0110, splits into two parts.
			// The first covers monthDay 1210 or later in 2023 or year 0, and the second covers
			// monthDay 110 or earlier in 2024 or year 0.
			whereQuery.append("((" + " (" + DBDays.F_THE_DAY_YEAR + " = " + staYear + ") OR (" + DBDays.F_THE_DAY_YEAR + " = 0) ) AND ( " + DBDays.F_THE_DAY_MONTH_DAY + ">=" + staMonthDay + " )");
			whereQuery.append(" OR ");
			whereQuery.append("( (" + DBDays.F_THE_DAY_YEAR + " = " + endYear + ") OR (" + DBDays.F_THE_DAY_YEAR + " = 0) ) AND ( " + DBDays.F_THE_DAY_MONTH_DAY + "<=" + endMonthDay + " ))");
		}
		return whereQuery.toString();
	}

	/**
	 * DB 리메이크
	 */
	public void remakeDB()
	{
		// Drops the table and recreates it, so every stored day is lost. Each step gets its own
		// writable handle, and this method does not close them.
		tableDelete(mDB.getWritableDatabase());
		tableCreate(mDB.getWritableDatabase());
	}

	protected void tableCreate(SQLiteDatabase db)
	{
		// Every column is NOT NULL, which is why the writers always fill day_comment and the
		// insert-only columns.
		db.execSQL("CREATE TABLE " + DBDays.TABLE_NAME + "(" +
				"" + DBDays.F_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				"" + DBDays.F_IMPORTANCE + " INTEGER NOT NULL," +
				"" + DBDays.F_SOLAR_LUNAR_TYPE + " INTEGER NOT NULL," +
				"" + DBDays.F_START_YEAR + " INTEGER NOT NULL," +
				"" + DBDays.F_END_YEAR + " INTEGER NOT NULL," +
				"" + DBDays.F_THE_DAY_YEAR + " INTEGER NOT NULL," +
				"" + DBDays.F_THE_DAY_MONTH_DAY + " INTEGER NOT NULL," +
				"" + DBDays.F_THE_DAY_BEFORE_TERM + " INTEGER NOT NULL," +
				"" + DBDays.F_THE_DAY_AFTER_TERM + " INTEGER NOT NULL," +
				"" + DBDays.F_DAY_NAME + " TEXT NOT NULL," +
				"" + DBDays.F_DAY_COMMENT + " TEXT NOT NULL," +
				"" + DBDays.F_REG_TIME + " INTEGER NOT NULL" +
				")");

		// The type and day-year indexes cover the columns that the calendar, one-off and loop
		// queries filter on.
		db.execSQL("CREATE INDEX IDX_" + DBDays.F_SOLAR_LUNAR_TYPE + " ON " + DBDays.TABLE_NAME + "(" + DBDays.F_SOLAR_LUNAR_TYPE + ")");
		db.execSQL("CREATE INDEX IDX_" + DBDays.F_THE_DAY_YEAR + " ON " + DBDays.TABLE_NAME + "(" + DBDays.F_THE_DAY_YEAR + ")");
		db.execSQL("CREATE INDEX IDX_" + DBDays.F_START_YEAR + " ON " + DBDays.TABLE_NAME + "(" + DBDays.F_START_YEAR + ")");
		db.execSQL("CREATE INDEX IDX_" + DBDays.F_END_YEAR + " ON " + DBDays.TABLE_NAME + "(" + DBDays.F_END_YEAR + ")");
	}

	protected void tableDelete(SQLiteDatabase db)
	{
		// IF EXISTS lets this run on a database where the table was never created, without
		// failing.
		db.execSQL("DROP TABLE IF EXISTS " + DBDays.TABLE_NAME);
	}
	
	public ArrayList<DayInfo> getAllDays()
	{
		SQLiteDatabase db = mDB.getReadableDatabase();
		ArrayList<DayInfo> dayinfoList = new ArrayList<DayInfo>();
		DayInfo dayinfo;

		// This is an always-true condition, needed because makeSelectCursor always writes a WHERE
		// clause.
		final String selections = " 1 ";
		// Ordered by registration time, oldest first. This is the only reader that passes reg_time
		// into DayInfo.
		final String orderBy = DBDays.TABLE_NAME + "." + DBDays.F_REG_TIME;
		Cursor c = makeSelectCursor(db, JOIN_COLUMNS, selections, orderBy);
		if (c != null)
		{
			if (c.moveToFirst())
			{
				do
				{
					int dayType = c.getInt(5);
					long alarmID = c.getLong(6);
					int alarmHour = c.getInt(7);
					int alarmMinute = c.getInt(8);
					int alarmBeforeDays = c.getInt(9);
					String strAlarmUri = c.getString(10);
					Uri alarmUri = ZText.isEmpty(strAlarmUri) ? null : Uri.parse(strAlarmUri);
					long regTime = c.getLong(11);
					dayinfo = new DayInfo(c.getInt(0),
							dayType,
							c.getInt(1),
							c.getInt(2),
							c.getInt(3),
							c.getString(4),
							alarmID > 0,
							alarmID, alarmHour,
							alarmMinute,
							alarmBeforeDays,
							alarmUri, 0, regTime);
					dayinfoList.add(dayinfo);
				}
				while (c.moveToNext());
			}
			c.close();
		}
		db.close();
		return dayinfoList;
	}
}
