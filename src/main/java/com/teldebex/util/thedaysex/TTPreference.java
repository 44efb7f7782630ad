/*
 * Keeps a help index and two calendar display flags in the private SharedPreferences file
 * "prefData". The help index is read from storage on every call. The calendar flags are copied
 * into static fields, so IS_CALENDAR_WITH_LUNAR and IS_CALENDAR_WITH_HOLIDAY only reflect storage
 * after loadCalendarSetting has run (TheDaysApplication does this at start-up). setCalendarSetting
 * writes both flags and then reloads them.
 */
package com.teldebex.util.thedaysex;

import android.content.Context;
import android.content.SharedPreferences;

public class TTPreference {

    public final static String PREF_NAME = "prefData";
    private static final String PREF_KEY_SHOW_WITH_LUNAR = "showWithLunar";
    private static final String PREF_KEY_SHOW_WITH_HOLIDAY = "showWithHoliday";
    private static final String PREF_KEY_HELP_INDEX = "helpIndex";

    public static void writeHelpIndex(Context context, int helpIndex) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_KEY_HELP_INDEX, helpIndex);
        // commit writes synchronously, so the value is on disk before the method returns.
        editor.commit();
    }

    public static int getHelpIndex(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no index has been written yet.
        return prefs.getInt(PREF_KEY_HELP_INDEX, 0);
    }

    // 캘린더 설정
    private static boolean CALENDAR_SETTING_WITH_LUNAR;
    /**
     * Both cached flags read false until loadCalendarSetting runs, even though the stored default
     * is true.
     */
    private static boolean CALENDAR_SETTING_WITH_HOLIDAY;

    public static boolean IS_CALENDAR_WITH_LUNAR() {
        return CALENDAR_SETTING_WITH_LUNAR;
    }

    public static boolean IS_CALENDAR_WITH_HOLIDAY() {
        return CALENDAR_SETTING_WITH_HOLIDAY;
    }

    public static void setCalendarSetting(Context context, boolean isWithLunar, boolean isWithHoliday) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PREF_KEY_SHOW_WITH_LUNAR, isWithLunar);
        editor.putBoolean(PREF_KEY_SHOW_WITH_HOLIDAY, isWithHoliday);
        editor.commit();
        // Reloading keeps the static cache in step with what was just written.
        loadCalendarSetting(context);
    }

    public static void loadCalendarSetting(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A fresh install with no saved setting shows both lunar and holiday (default true).
        CALENDAR_SETTING_WITH_LUNAR = prefs.getBoolean(PREF_KEY_SHOW_WITH_LUNAR, true);
        CALENDAR_SETTING_WITH_HOLIDAY = prefs.getBoolean(PREF_KEY_SHOW_WITH_HOLIDAY, true);
    }

}
