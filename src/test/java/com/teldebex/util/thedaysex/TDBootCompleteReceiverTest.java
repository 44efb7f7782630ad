/*
 * Checks what a boot broadcast starts. The setup stores one day with an alarm and places a clock
 * widget and a 2x1 widget. Sending BOOT_COMPLETED must then start the alarm service and both
 * widget services, in that order. Robolectric only records started services, so the test resolves
 * each recorded intent to its class and runs it by hand. It then checks the alarm time and that
 * each widget got its image.
 */
package com.teldebex.util.thedaysex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.teldebex.util.thedaysex.v2.data.TDDataStorage;
import com.teldebex.util.thedaysex.widget.w2x1.TDWidget2x1;
import com.teldebex.util.thedaysex.widget.w4x2.ClockWidgetService4x2Test;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TDBootCompleteReceiverTest {

    @Test
    public void afterABootTheAlarmIsSetAndTheWidgetsAreDrawnAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The day is three days ahead, with its alarm at 8:15, so the boot has one alarm to
        // schedule.
        V2AlarmServiceTest.addDay(new TDDataStorage(app), "early", 3, 8, 15);
        int clock = ClockWidgetService4x2Test.place(app, 4);
        int dday = shadowOf(AppWidgetManager.getInstance(app)).createWidget(TDWidget2x1.class, R.layout.widget_layout_2x1);
        // Storing the day records a start of its own, so the list is cleared to leave only what
        // the boot starts.
        shadowOf(app).clearStartedServices();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // With no alarm before the boot, the alarm found later can only come from the services the
        // boot started.
        assertNull(alarms.getNextScheduledAlarm());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        ArrayList<String> started = new ArrayList<>();
        // This drains the recorded starts in order, and each service run may record further starts
        // that the same loop picks up.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            String name = app.getPackageManager().resolveService(i, 0).serviceInfo.name;
            // Only the simple class name is kept, so the expected list can name the services
            // without their package.
            started.add(name.substring(name.lastIndexOf('.') + 1));
            // Create and then startCommand run the service as Android would, with flags 0 and
            // start id 1.
            Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), i).create().startCommand(0, 1);
        }
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("V2AlarmService", "ClockWidgetService4x2", "TDWidgetService2x1"), started);
        // The boot must give the same trigger time the alarm service sets when it runs directly.
        assertEquals(V2AlarmServiceTest.at(3, 8, 15).getTimeInMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());
        ClockWidgetService4x2Test.drawn(app, clock, "/tmp/boot_w4x2.png");
        // A drawable on imgTime shows that the 2x1 widget was drawn again.
        assertNotNull(((ImageView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(dday).findViewById(R.id.imgTime)).getDrawable());
    }
}
