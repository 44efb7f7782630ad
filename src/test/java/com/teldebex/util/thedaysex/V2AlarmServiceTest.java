/*
 * Tests how V2AlarmService picks its next alarm. addDay stores a one-time solar day some days
 * ahead, and at builds the expected trigger time for such a day. The test first runs the service
 * with no alarmed day, then adds three days and runs it again with the intent that storing a day
 * started. It checks the alarm's time, type and target activity, and the day ids the service
 * keeps.
 */
package com.teldebex.util.thedaysex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.teldebex.util.thedaysex.alarm.receiver.TDAlarmActivity;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.data.TDDataStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class V2AlarmServiceTest {

    // a one-time solar day in some days, with an alarm at h:m (or none when h < 0)
    static long addDay(TDDataStorage ds, String name, int inDays, int h, int m) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, inDays);
        TDInputData d = TDInputData.MakeNewData(TDInputData.LoopType.Once);
        d.dayName = name;
        // Calendar months start at 0, so one is added before packing the date as yyyymmdd; month
        // index 2 and day 8 give year*10000 + 300 + 8.
        d.setSolarDate(c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH));
        // A negative h still goes into the alarm data; only the flag on the next line marks the
        // day as having no alarm.
        d.setAlarmData(h, m, 0, null);
        d.setAlarmIsSetted(h >= 0);
        // The returned id is the value the service later reports among the days it will ring.
        return ds.addADay(d);
    }

    /**
     * Seconds and milliseconds are zeroed, so the result can equal a trigger time exactly.
     */
    static Calendar at(int inDays, int h, int m) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, inDays);
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Test
    public void setsTheAlarmOfTheEarlierDayThatOpensTheNotice() {
        Application app = RuntimeEnvironment.getApplication();
        TDDataStorage ds = new TDDataStorage(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // no alarm day yet: it calls itself again a day later
        Robolectric.buildService(V2AlarmService.class).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm retry = alarms.getNextScheduledAlarm();
        long dayLater = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
        // A one-minute tolerance covers the time between the service reading the clock and this
        // line reading it.
        assertEquals(dayLater, retry.getTriggerAtMs(), 60 * 1000L);
        assertEquals(V2AlarmService.SERVICE_ACTION, shadowOf(retry.operation).getSavedIntent().getAction());

        // The days are added in an order where the earliest alarm comes last, so the choice cannot
        // come from insertion order.
        addDay(ds, "no alarm", 1, -1, 0);
        addDay(ds, "later", 3, 21, 30);
        long early = addDay(ds, "early", 3, 8, 15);

        // addADay starts the service (CallMeDirect); run it with that intent
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(V2AlarmService.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
        // This is the service's second start, hence start id 2.
        Robolectric.buildService(V2AlarmService.class, started).create().startCommand(0, 2);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(at(3, 8, 15).getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(TDAlarmActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(Arrays.asList(early), V2AlarmService.GetWillProcAlarmDayID(app));
    }
}
