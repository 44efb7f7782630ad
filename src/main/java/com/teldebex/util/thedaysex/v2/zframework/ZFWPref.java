/*
 * Stores boolean and string settings in the app's private SharedPreferences file and keeps a
 * static in-memory copy of every value read or written. Setters write to the file with commit and
 * then update the copy. Getters read the file only the first time a key is seen, and later reads
 * come from the shared Hashtable. The lunar, holiday and row-height accessors wrap setBoolean and
 * getBoolean with fixed keys and defaults.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;

public class ZFWPref {
	/**
	 * One cache shared by every caller and every Context. Hashtable rejects null values, so a null
	 * string is removed instead of stored.
	 */
	private static Hashtable<String, Object> mHash = new Hashtable<String, Object>();
	public static final String PREF_NAME = "myPref";
	private static final String PREF_KEY_SHOW_LUNAR = "showLunar";
	private static final String PREF_KEY_SHOW_HOLIDAY = "showHoliday";
	private static final String PREF_KEY_LIST_ROW_HEIGHT_IS_LARGE = "listRowHeightIsLarge";
	
	/**
	 * 음력달력 보이기를 설정합니다.
	 * @param bool
	 */
	public static void setLunarVisible(Context c, boolean bool) { ZFWPref.setBoolean(c, PREF_KEY_SHOW_LUNAR, bool); }
	/**
	 * 음력달력 보이기 설정값을 가져옵니다.
	 */
	public static boolean getLunarVisible(Context c) { return ZFWPref.getBoolean(c, PREF_KEY_SHOW_LUNAR, true); }
	
	/**
	 * 공휴일 보이기를 설정합니다.
	 * @param bool
	 */
	public static void setHolidayVisible(Context c, boolean bool) { ZFWPref.setBoolean(c, PREF_KEY_SHOW_HOLIDAY, bool); }
	/**
	 * 공휴일 보이기 설정값을 가져옵니다.
	 */
	public static boolean getHolidayVisible(Context c) { return ZFWPref.getBoolean(c, PREF_KEY_SHOW_HOLIDAY, true); }
	
	/**
	 * 작은셀 or 큰셀
	 * @param bool
	 */
	public static void setDateRowHeightLarge(Context c, boolean bool) { ZFWPref.setBoolean(c, PREF_KEY_LIST_ROW_HEIGHT_IS_LARGE, bool); }
	/**
	 * 작은높이의 달력 or 큰높이의 달력
	 */
	public static boolean getDateRowHeightLarge(Context c) { return ZFWPref.getBoolean(c, PREF_KEY_LIST_ROW_HEIGHT_IS_LARGE, false); }
	
	/**
	 * Gives 60 dp when the large-row flag is set and 50 dp otherwise; that flag defaults to false.
	 * Both values are returned in pixels.
	 */
	public static float getListRowHeight(Context c) {
		return getDateRowHeightLarge(c) ? ZFWFunc.convertDpToPixel(60) : ZFWFunc.convertDpToPixel(50);
	}
	
	
	
	public static void setBoolean(Context c, String key, Boolean value) {
		SharedPreferences.Editor editor = editor(c);
		editor.putBoolean(key, value);
		// The result of commit is ignored, so the cache is updated even if the write fails.
		editor.commit();
		mHash.put(key, value);
	}
	
	/**
	 * The default counts only on the first read of a key, because that value is cached. A later
	 * call with a different default still gets the cached value.
	 */
	public static boolean getBoolean(Context c, String key, boolean defValue) {
		if (mHash.containsKey(key) == false) {
			boolean value = pref(c).getBoolean(key, defValue);
			mHash.put(key, value);
		}
		return (Boolean)mHash.get(key);
	}
	
	
	public static void setString(Context c, String key, String value) {
		SharedPreferences.Editor editor = editor(c);
		editor.putString(key, value);
		editor.commit();
		// A null write drops the key from the cache, so the next getString reads the file again.
		if (value == null) mHash.remove(key);
		else mHash.put(key, value);
	}
	
	public static String getString(Context c, String key, String defValue) {
		if (mHash.containsKey(key) == true) {
			Object value = mHash.get(key);
			return value != null ? (String)value : null;
		} else {
			String value = pref(c).getString(key, defValue);
			// A null result is not cached, so each such call reads the file again.
			if (value == null)
				return null;
			mHash.put(key, value);
			return value;
		}
	}
	
	
	
	
	private static SharedPreferences pref(Context c) {
		return c.getSharedPreferences(ZFWPref.PREF_NAME, Context.MODE_PRIVATE);
	}
	
	private static SharedPreferences.Editor editor(Context c) {
		return pref(c).edit();
	}
	
}
