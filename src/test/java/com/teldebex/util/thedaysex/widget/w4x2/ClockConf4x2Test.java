/*
 * Checks that the 4x2 clock configure screen's OK button requests a widget update and returns
 * RESULT_OK with the widget id, and that Cancel returns RESULT_CANCELED.
 */
package com.teldebex.util.thedaysex.widget.w4x2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.teldebex.util.thedaysex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClockConf4x2Test {

    static ClockConf4x2 open(int widgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // buildActivity sets the component on the intent, so only the configure action and the
        // widget id need to be supplied.
        return Robolectric.buildActivity(ClockConf4x2.class, intent).setup().get();
    }

    @Test
    public void okSendsTheUpdateAndCancelCancels() {
        ClockConf4x2 conf = open(7);
        conf.findViewById(R.id.okbutton).performClick();
        // OK must start ClockWidgetService4x2 with its update action before the activity finishes
        // with the id it was opened for.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ClockWidgetService4x2.class.getName(), update.getComponent().getClassName());
        assertEquals(ClockWidgetService4x2.W4x2_ACTION_UPDATE, update.getAction());
        assertTrue(conf.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(conf).getResultCode());
        assertEquals(7, shadowOf(conf).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        conf = open(8);
        conf.findViewById(R.id.cancelbutton).performClick();
        assertTrue(conf.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(conf).getResultCode());
    }
}
