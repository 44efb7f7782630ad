/*
 * Drives the 2x1 widget's configure screen end to end under Robolectric with native graphics. It
 * stores a yearly day and a one-time day, opens the screen for a fresh widget id, and checks the
 * list order. It then taps Apply before choosing anything, picks the one-time day, opens the style
 * editor from the split bar, and flips the direction. Finally it applies and checks the saved
 * record, the activity result and the update request sent to the service. The helpers advance the
 * paused main looper after each touch so posted clicks and animations complete before the next
 * assertion.
 */
package com.teldebex.util.thedaysex.widget.w2x1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.data.TDCoreDBv2;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropView;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewAtProperty;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.split.PropViewSplit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TDWidgetConf2x1Test {

    /**
     * Builds a new entry of the given loop type with its name and solar date, stores it through
     * db.mDBDays and returns the id addADay hands back, which later assertions match against the
     * saved widget record.
     */
    static long addDay(TDCoreDBv2 db, TDInputData.LoopType type, String name, int ymd) {
        TDInputData d = TDInputData.MakeNewData(type);
        d.dayName = name;
        d.setSolarDate(ymd);
        return db.mDBDays.addADay(d);
    }

    /**
     * The main looper is paused under Robolectric, so nothing posted to it (clicks, list loading,
     * slide animations) runs until this advances the clock by the given milliseconds.
     */
    static void run(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, which the view sees as a click rather
     * than a long press. It then idles 100 ms so the click callback, which is posted rather than
     * run inline, has fired before the caller asserts.
     */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(100);
    }

    /**
     * Renders the view at its current laid-out size into a bitmap and writes it as PNG for visual
     * inspection. The view must already be laid out, because Bitmap.createBitmap rejects a zero
     * width or height.
     */
    static void savePng(View v, String file) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
    }

    @Test
    public void choosesADayEditsTheStyleAndApplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TDCoreDBv2 db = new TDCoreDBv2(app);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        addDay(db, TDInputData.LoopType.YearlyLoop, "Birthday", 1120);
        // With the current year Y, this stores (Y+1)*10000+301, which is month 3, day 1 of next
        // year in yyyymmdd form, so the trip lies in the future and is expected last in the list.
        long tripId = addDay(db, TDInputData.LoopType.Once, "Trip", (year + 1) * 10000 + 301);

        // The shadow manager allocates a widget id bound to the 2x1 provider, and the configure
        // intent carries that id the same way a launcher would.
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(TDWidget2x1.class, R.layout.widget_layout_2x1);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, TDWidgetConf2x1.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // setup() runs create, start and resume, and the half-second idle lets the day list fill
        // before it is read.
        TDWidgetConf2x1 act = Robolectric.buildActivity(TDWidgetConf2x1.class, intent).setup().get();
        run(500);

        // every day, sorted: repeating days by month-day with the holidays, then the one-time day
        ListView list = act.getListView();
        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((DayInfo) list.getItemAtPosition(i)).dayName);
        }
        // Passing the name list as the message makes a failure show the actual order; the list
        // must also include an entry the test never added.
        assertTrue(names.toString(), names.contains("설날") && names.indexOf("Birthday") < names.indexOf("Trip"));
        assertEquals("Trip", names.get(names.size() - 1));

        // Apply with no day chosen: a toast, the screen stays
        View apply = ((ViewGroup) act.findViewById(R.id.btnApplyPane)).getChildAt(0);
        // Pressing Apply before any day is chosen must only raise the not-selected toast and leave
        // the activity running.
        tap(apply, 5, 5);
        assertEquals(act.getString(R.string.w_dday_error_not_selected), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        // tap the day: the preview slides in with it
        int pos = names.indexOf("Trip");
        // The item view comes straight from the adapter because the ListView has not necessarily
        // laid out a child at that position.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        run(2000);
        PropView prop = (PropView) ((ViewGroup) act.findViewById(R.id.previewPane)).getChildAt(0);
        // The preview must be taller than the split bar alone, so more than the bar is showing,
        // yet shorter than the pane, so the list stays visible under it.
        assertTrue(prop.getHeight() > PropViewSplit.HEIGHT);
        assertTrue(act.findViewById(R.id.pane).getHeight() > prop.getHeight());
        savePng(act.getWindow().getDecorView(), "/tmp/w2x1_conf_preview.png");

        // the split bar's toggle opens the style editor over the list
        tap(prop, prop.getWidth() - 10 - PropViewSplit.HEIGHT / 2, prop.getHeight() - PropViewSplit.HEIGHT / 2);
        run(2000);
        assertFalse(prop.isPreview());
        // Once the editor is open, the prop view fills the whole pane and is no longer in preview
        // mode.
        assertEquals(act.findViewById(R.id.pane).getHeight(), prop.getHeight());
        savePng(act.getWindow().getDecorView(), "/tmp/w2x1_conf_style.png");
        // the direction control at the bottom left: the second button (right)
        int a = PropViewAtProperty.COMP_BTN_SIZE;
        // With a = COMP_BTN_SIZE, the x coordinate is the centre of the second a-wide button
        // starting 35 px in, and the y coordinate is the middle of a (30 + a)-high strip at the
        // bottom; for a = 40 this is x = 95, y = height - 35.
        tap(prop, 20 + 15 + a * 1.5f, prop.getHeight() - (30 + a) / 2f);
        savePng(act.getWindow().getDecorView(), "/tmp/w2x1_conf_style_right.png");

        // Earlier service starts are cleared so the next started service is the one Apply sends.
        shadowOf(app).clearStartedServices();
        tap(apply, 5, 5);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(widgetId, shadowOf(act).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        String saved = TDWidget2x1Data.GET_DATA_FOR_WIDGET(app, widgetId);
        // The saved string must start with key 1 holding the trip's id and must contain key 11
        // holding the right direction, with fields separated by "|".
        assertTrue(saved, saved.startsWith("1:" + tripId + "|") && saved.contains("|11:" + TDWidget2x1Data.DDAY_DIR_RIGHT + "|"));
        // and the widget's update is sent to the service
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(TDWidgetService2x1.W2x1_ACTION_UPDATE, update.getAction());
        assertEquals(widgetId, update.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }
}
