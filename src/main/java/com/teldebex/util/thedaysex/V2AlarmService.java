/*
 * Each start recomputes alarm days in the database and fetches the latest alarm list. If the list
 * has entries, it saves their IDs and schedules TDAlarmActivity at the first entry's date and
 * time. Otherwise it clears the IDs and schedules itself again one day later. The IDs are kept
 * both in a static list and as a comma-separated string in the "alarmData" preferences, which
 * GetWillProcAlarmDayID parses lazily.
 */
package com.teldebex.util.thedaysex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.teldebex.util.thedaysex.alarm.receiver.TDAlarmActivity;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.data.TDDataStorage;
import com.teldebex.util.thedaysex.v2.zframework.ZYMD;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZText;

import java.util.ArrayList;
import java.util.Calendar;

public class V2AlarmService extends Service {

    public static final String SERVICE_ACTION = "com.teldebex.util.thedaysex.alarmv2";
    private static ArrayList<Long> mWillProcAlarmDayIDs = null;
    public final static String PREF_NAME = "alarmData";
    private static final String PREF_KEY_WILL_PROC_ALARM_DAYIDs = "willProcAlarmDayID";

    /**
     * The package is set so the service intent is explicit, which Android requires for
     * startService from API 21.
     */
    public static Intent MakeIntent() {
        return new Intent().setAction(SERVICE_ACTION).setPackage("com.teldebex.util.thedaysex");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TDDataStorage dataStorage = new TDDataStorage(this.getApplicationContext());
        // Runs before getLastestAlarm, which is queried right after.
        dataStorage.mTDDatabase.mDBDays.reComputeAlarmDays();

        ArrayList<DayInfo> alarmDays = dataStorage.mTDDatabase.mDBDays.getLastestAlarm();
        if (alarmDays != null && alarmDays.size() > 0) {
            SetWillProcAlarmDayID(this.getApplicationContext(), alarmDays);
            // Only the first entry sets the alarm time, while the IDs of every returned day are
            // saved.
            DayInfo willAlarmDay = alarmDays.get(0);

            this.setAlarm(willAlarmDay.alarmSolarYMD, willAlarmDay.alarm24H, willAlarmDay.alarmMin);
        } else {
            RemoveWillProcAlarmDayID(this.getApplicationContext());
            // 1000*60*60*24 = 86,400,000 ms, one day, which fits in an int.
            this.CallMe(this.getApplicationContext(), System.currentTimeMillis() + (1000 * 60 * 60 * 24));
        }
        // stopSelf(startId) stops the service only if no newer start request has arrived.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Example: with alarm24H 7 and alarmMin 30, the trigger is 07:30:00.000 on the ZYMD date.
     */
    private void setAlarm(int alarmSolarYMD, int alarm24H, int alarmMin) {
        Calendar alarmTime = (new ZYMD(alarmSolarYMD)).getCalendar();
        alarmTime.set(Calendar.HOUR_OF_DAY, alarm24H);
        alarmTime.set(Calendar.MINUTE, alarmMin);
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);
        long alarmMillis = alarmTime.getTimeInMillis();


        Intent alarmIntent = new Intent(getApplicationContext(), TDAlarmActivity.class);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 and flags 0 give the same PendingIntent on every call, so the cancel
        // below replaces any earlier alarm instead of adding another.
        PendingIntent alarmOperation = PendingIntent.getActivity(
                getApplicationContext(), 0, alarmIntent, 0);

        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(alarmOperation);
        // RTC_WAKEUP uses wall-clock time and wakes the device; a time already past fires at once.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmMillis, alarmOperation);
    }


    /**
     * Uses the same cancel-then-set pattern to restart this service at an epoch-millisecond
     * timestamp.
     */
    public static void CallMe(Context context, long timestamp) {
        PendingIntent svcOperation = PendingIntent.getService(
                context,
                0,
                V2AlarmService.MakeIntent(),
                0);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(svcOperation);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, timestamp, svcOperation);
    }

    public static void CallMeDirect(Context context) {

        // Starts the service immediately, with no alarm.
        context.startService(V2AlarmService.MakeIntent());
    }

    /**
     * Builds a string such as "3,7," with a trailing comma. The static list is always replaced, so
     * null or empty input stores "" and an empty list.
     */
    public static void SetWillProcAlarmDayID(Context context, ArrayList<DayInfo> days) {
        StringBuilder sb = new StringBuilder();
        mWillProcAlarmDayIDs = new ArrayList<Long>();
        if (days != null && days.size() > 0) {
            for (DayInfo one : days) {
                sb.append(one.dbID + ",");
                mWillProcAlarmDayIDs.add(one.dbID);
            }
        }
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_KEY_WILL_PROC_ALARM_DAYIDs, sb.toString());
        editor.commit();
    }

    public static ArrayList<Long> GetWillProcAlarmDayID(Context context) {


        // Storage is read only while the cache is null; once SetWillProcAlarmDayID runs, the cache
        // is never null again.
        if (mWillProcAlarmDayIDs == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            String idlist_str = prefs.getString(PREF_KEY_WILL_PROC_ALARM_DAYIDs, null);
            if (idlist_str != null) {
                // String.split drops trailing empty strings, so "3,7," yields ["3","7"].
                String[] idlist = idlist_str.split(",");
                if (idlist != null && idlist.length > 0) {
                    mWillProcAlarmDayIDs = new ArrayList<Long>();
                    for (String id : idlist) {

                        if (ZText.isNotEmpty(id.trim())) {
                            // Entries that don't parse as a long are skipped.
                            try {
                                long lid = Long.parseLong(id.trim());
                                mWillProcAlarmDayIDs.add(lid);
                            } catch (NumberFormatException e) {

                            }
                        }
                    }
                }
            }
        }
        // Returns null if the cache is empty and nothing was ever stored.
        return mWillProcAlarmDayIDs;
    }

    public static void RemoveWillProcAlarmDayID(Context context) {
        SetWillProcAlarmDayID(context, null);
    }

}
