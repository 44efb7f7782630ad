/*
 * Keeps a SQLite table that maps each solar date to its lunar date, fills it from a bundled text
 * asset, and answers lookups in both directions. The constructor checks the table's row count and
 * rebuilds the table from the asset when the count is wrong and rebuilding is allowed. It then
 * records a readiness flag in preferences so later callers can check without opening the database.
 * Each lookup opens a readable database and closes it before returning. A lookup returns null when
 * no row matches or no database is obtained.
 */
package com.teldebex.util.thedaysex.data.lunar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teldebex.util.thedaysex.v2.zframework.ZFWPref;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;

public class LunarDB {

    private SQLiteOpenHelper mDBHelper;

    /**
     * Rows are keyed by the solar date in _id; lunar holds the full lunar YYYYMMDD, lunar_md only
     * its MMDD part, and lunar_leap the leap flag.
     */
    private static final String TABLE_NAME = "lunar_solar_v1_1950_2050";//table name

    private static final String F_SOLAR = "_id";//양력
    private static final String F_LUNAR = "lunar";//음력
    private static final String F_LUNAR_MD = "lunar_md";
    private static final String F_LUNAR_LEAP = "lunar_leap";//윤달 여부

    /**
     * Queries built on this list read columns by position: 0 is the solar date, 1 the lunar date
     * and 2 the leap flag.
     */
    private static final String[] QUERY_FIELDs = { //field list
        F_SOLAR, F_LUNAR, F_LUNAR_LEAP
    };

    private static final String PREF_KEY_LunarDB_Ready = "_LunarDB_Ready_";

    /**
     * The table counts as complete only at exactly this many rows; any other count, fewer or more,
     * makes isValid return false.
     */
    private static final int VALID_LUNAR_ROW_COUNT = 36890;
    private Context mContext;

    public LunarDB(Context context, SQLiteOpenHelper dbHelper, boolean makeTableIfNeed) {
        mDBHelper = dbHelper;
        mContext = context;
        // A rebuild happens only when the caller allows it; the second isValid call confirms the
        // result before the flag is set, and the flag is never cleared here.
        if (!isValid() && makeTableIfNeed) {
            createTable();
        }

        if (isValid()) ZFWPref.setBoolean(context, PREF_KEY_LunarDB_Ready, true);
    }
    
    /**
     * Reads only the stored flag, so it can be true from an earlier run without creating a LunarDB
     * instance.
     */
    public static boolean LunarDBIsReady(Context context) {
        return ZFWPref.getBoolean(context, PREF_KEY_LunarDB_Ready, false);
    }

    public boolean isValid() {//table이 만들어졌고 정상적인 데이터를 가지고 있는지 확인한다.
        boolean ret = false;

        // hasTable runs first because counting rows in a missing table would fail.
        if (hasTable()) {
            SQLiteDatabase db = mDBHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT count(*) FROM " + TABLE_NAME, null);
            if (cursor != null && cursor.moveToFirst()) {
                ret = cursor.getInt(0) == VALID_LUNAR_ROW_COUNT;
            }
            cursor.close();
            db.close();
        }

        return ret;
    }

    private boolean hasTable() {
        boolean ret = false;

        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        // Looks the table up by name in SQLite's own catalogue.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + TABLE_NAME + "'", null);

        if (cursor != null && cursor.moveToFirst()) {
            ret = TABLE_NAME.equals(cursor.getString(0));
        }
        cursor.close();
        db.close();

        return ret;
    }
    
    public SQLiteDatabase getConnect() {
        return mDBHelper.getReadableDatabase();
    }

    public ALunarDate getASolarDateDirectly(int lunarYMD, boolean isLeap) {
        int solarYMD = 0;
        int leapTrue4Month = isLeap ? 0 : 1;//lunarLeap의 기록은 0 이면 윤달이다.

        SQLiteDatabase db = getConnect();
        if (db != null) {
            // Matches both the full lunar date and the leap flag; the returned object carries the
            // caller's isLeap rather than a value read from the row.
            String where = F_LUNAR + "=" + lunarYMD + " AND " + F_LUNAR_LEAP + "=" + leapTrue4Month;
            Cursor cursor = db.query(TABLE_NAME, QUERY_FIELDs, where, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    solarYMD = cursor.getInt(0);
                }
                cursor.close();
            }
            db.close();
            // A solar value of 0 stands for no match, so a miss returns null.
            return solarYMD == 0 ? null : new ALunarDate(solarYMD, lunarYMD, isLeap);
        }
        return null;
    }
    
    protected ALunarDate getALunarDate(int solarYMD) {
        int lunarYMD = 0;
        boolean isLeapMonth = false;

        SQLiteDatabase db = getConnect();
        if (db != null) {
            String where = F_SOLAR + "=" + solarYMD;
            Cursor cursor = db.query(TABLE_NAME, QUERY_FIELDs, where, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Every row for the solar date is visited and the last one wins; the leap flag
                    // ends true only when that row's leap column is 0.
                    do {
                        isLeapMonth = true;
                        lunarYMD = cursor.getInt(1);
                        if (cursor.getInt(2) != 0) {
                            isLeapMonth = false;
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            db.close();
            return lunarYMD == 0 ? null : new ALunarDate(solarYMD, lunarYMD, isLeapMonth);
        }
        return null;
    }
    
    protected ALunarDate getASolarDateInArea(int lunarYMDOrMD, boolean isLeap, int y, int m) {
        int lunar = 0;
        boolean isLeapMonth = false;
        int solarYMD = 0;
        int tureToDB = isLeap ? 0 : 1;//lunarLeap의 기록은 0 이면 윤달이다.

        SQLiteDatabase db = getConnect();
        if (db != null) {
            String where;
            if (lunarYMDOrMD > 10000) {//8자리 입력
                where = F_LUNAR + "=" + lunarYMDOrMD + " AND " + F_LUNAR_LEAP + "=" + tureToDB;
            } else {//음력 4자리끼리만의 입력
                // Here the value is an MMDD, searched within one solar month: y = 2024 and m = 9
                // give _id from 20240900 to 20240931 inclusive. The first row the cursor returns
                // is used.
                int from = y * 10000 + m * 100;
                int to = from + 31;
                where = "_id>=" + from + " AND _id<=" + to + " AND lunar_md=" + lunarYMDOrMD + " AND " + F_LUNAR_LEAP + "=" + tureToDB;
            }
            Cursor cursor = db.query(TABLE_NAME, QUERY_FIELDs, where, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    solarYMD = cursor.getInt(0);
                    lunar = cursor.getInt(1);
                    if (cursor.getInt(2) == 0) {
                        isLeapMonth = true;
                    }
                }
                cursor.close();
            }
            db.close();
            return solarYMD == 0 ? null : new ALunarDate(solarYMD, lunar, isLeapMonth);
        }
        return null;
    }

    public ALunarDate getSolarDate(int lunarYMD, boolean isLeap) {
        int solarYMD = 0;
        int lunar = 0;
        boolean isLeapMonth = false;
        int tureToDB = isLeap ? 0 : 1;//lunarLeap의 기록은 0 이면 윤달이다.

        SQLiteDatabase db = getConnect();
        if (db != null) {
            String where = F_LUNAR + "=" + lunarYMD + " AND " + F_LUNAR_LEAP + "=" + tureToDB;
            Cursor cursor = db.query(TABLE_NAME, QUERY_FIELDs, where, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    solarYMD = cursor.getInt(0);
                    lunar = cursor.getInt(1);
                    if (cursor.getInt(2) == 0) {
                        isLeapMonth = true;
                    }
                }
                cursor.close();
            }
            db.close();
            return solarYMD == 0 ? null : new ALunarDate(solarYMD, lunar, isLeapMonth);
        }
        return null;
    }
    protected ALunarDate getALatestSolarDate(int lunarYMDOrMD, boolean isLeap) {//현시점에서 가장 가까운 양력을 구한다.
        int lunar = 0;
        boolean isLeapMonth = false;
        int solarYMD = 0;
        int tureToDB = isLeap ? 0 : 1;//lunarLeap의 기록은 0 이면 윤달이다.

        SQLiteDatabase db = getConnect();
        if (db != null) {
            String where;
            if (lunarYMDOrMD > 10000) {//8자리 입력
                where = F_LUNAR + "=" + lunarYMDOrMD + " AND " + F_LUNAR_LEAP + "=" + tureToDB;
            } else {//음력 4자리끼리만의 입력
                Calendar cal = Calendar.getInstance();
                // The window starts at today's date, so an MMDD lunar value resolves to a solar
                // date on or after today.
                int from = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DATE);
                where = "_id>=" + from + " AND lunar_md=" + lunarYMDOrMD + " AND " + F_LUNAR_LEAP + "=" + tureToDB;
            }
            Cursor cursor = db.query(TABLE_NAME, QUERY_FIELDs, where, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    solarYMD = cursor.getInt(0);
                    lunar = cursor.getInt(1);
                    if (cursor.getInt(2) == 0) {
                        isLeapMonth = true;
                    }
                }
                cursor.close();
            }
            db.close();
            return solarYMD == 0 ? null : new ALunarDate(solarYMD, lunar, isLeapMonth);
        }
        return null;
    }

    protected ALunarDate getSolarDateAtTheSolarYear(int lunarYMDOrMD, boolean isLeap, int solarYear) {//지정된 년의 양력을 구한다.
        int lunar = 0;
        boolean isLeapMonth = false;
        int solarYMD = 0;
        int tureToDB = isLeap ? 0 : 1;//lunarLeap의 기록은 0 이면 윤달이다.

        SQLiteDatabase db = getConnect();
        if (db != null) {
            String where;
            if (lunarYMDOrMD > 10000) {//8자리 입력
                where = F_LUNAR + "=" + lunarYMDOrMD + " AND " + F_LUNAR_LEAP + "=" + tureToDB;
            } else {//음력 4자리끼리만의 입력
                Calendar cal = Calendar.getInstance();
                // The bound is strictly after YYYY0000, so the search starts at January 1 of
                // solarYear and also reaches into later years.
                int from = solarYear * 10000;
                where = "_id>" + from + " AND lunar_md=" + lunarYMDOrMD + " AND " + F_LUNAR_LEAP + "=" + tureToDB;
            }
            Cursor cursor = db.query(TABLE_NAME, QUERY_FIELDs, where, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    solarYMD = cursor.getInt(0);
                    lunar = cursor.getInt(1);
                    if (cursor.getInt(2) == 0) {
                        isLeapMonth = true;
                    }
                }
                cursor.close();
            }
            db.close();
            return solarYMD == 0 ? null : new ALunarDate(solarYMD, lunar, isLeapMonth);
        }
        return null;
    }

    protected ArrayList<ALunarDate> getAMonthLunarData(int year, int month) {
        ArrayList<ALunarDate> ret = new ArrayList<ALunarDate>();

        // An _id strictly between YYYYMM00 and YYYYMM99 covers every day of the month. The method
        // returns an empty list when no rows match and null only when no database is obtained.
        int solarYMD = year * 10000 + month * 100;
        int to = solarYMD + 99;
        boolean isLeapMonth;

        SQLiteDatabase db = getConnect();
        if (db != null) {
            String where = "_id>" + solarYMD + " AND " + "_id<" + to;
            Cursor cursor = db.query(TABLE_NAME, QUERY_FIELDs, where, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        isLeapMonth = false;
                        if (cursor.getInt(2) == 0) {
                            isLeapMonth = true;
                        }
                        ret.add(new ALunarDate(cursor.getInt(0), cursor.getInt(1), isLeapMonth));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            db.close();
            return ret;
        }
        return null;
    }
    
    private void createTable() {
        SQLiteDatabase database = mDBHelper.getWritableDatabase();
        
        // Dropping the table first makes the build start from an empty table, whatever state the
        // old one was in.
        tableDelete(database);
        tableCreate(database);
        
        //read file
        BufferedReader br = null;
        String line;
        
        try {
            br = new BufferedReader(new InputStreamReader(mContext.getAssets().open("lunarData1950_2050.txt")));
            
            // One ContentValues object is reused, and each line's four puts overwrite the previous
            // line's values.
            ContentValues cv = new ContentValues();
            
            // All inserts share one transaction, which is committed because
            // setTransactionSuccessful is called before endTransaction.
            database.beginTransaction();
            
            // Each line is cut at fixed positions: characters 0–7 are the solar date, 9–16 the
            // lunar date, 13–16 its MMDD part, and everything from 17 the leap flag; character 8
            // is skipped.
            while ((line = br.readLine()) != null) {
                cv.put(F_SOLAR, line.substring(0, 8));
                cv.put(F_LUNAR, line.substring(9, 17));
                cv.put(F_LUNAR_MD, line.substring(13, 17));
                cv.put(F_LUNAR_LEAP, line.substring(17));
                
                database.insert(TABLE_NAME, null, cv);
            }
            
            database.setTransactionSuccessful();
            
            database.endTransaction();
            
        } catch (IOException e) {
            //Nothing to do
        }
        
        if (br != null) {
            try {
                br.close();
            } catch (Exception e) {
                //Nothing to do
            }
        }
    }
    
    /**
     * Returns the smallest and largest lunar dates among rows whose solar date lies strictly
     * between from and to and whose leap flag matches. The pair stays {0, 0} when no database is
     * obtained.
     */
    protected int[] searchMinMaxLunarDate(int from, int to, boolean isLeapMonth) {
        int leapMonth = isLeapMonth ? 0 : 1;
        int[] lunarMinMax = new int[] {
                0/* minimum*/, 0 /*maximum*/
        };
        SQLiteDatabase db = getConnect();
        if (db != null) {
            Cursor cursor = db.query(TABLE_NAME, new String[] {
                    "min(" + F_LUNAR + ")", "max(" + F_LUNAR + ")" }, F_SOLAR + " > " + from + " AND " + F_SOLAR + " < " + to + " AND " + F_LUNAR_LEAP
                    + " = " + leapMonth, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        lunarMinMax[0] = cursor.getInt(0);
                        lunarMinMax[1] = cursor.getInt(1);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            db.close();
        }

        return lunarMinMax;
    }
    
    protected void tableCreate(SQLiteDatabase database) {
        // The solar date is written explicitly into the INTEGER PRIMARY KEY column, so it becomes
        // the row id and the same solar date cannot be stored twice.
        database.execSQL("CREATE TABLE " + TABLE_NAME +
                "(" +
                F_SOLAR + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                F_LUNAR + " INTEGER NOT NULL," +
                F_LUNAR_MD + " INTEGER NOT NULL," +
                F_LUNAR_LEAP + " INTEGER NOT NULL" +
                ")");
    }
    
    protected void tableDelete(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
    
}
