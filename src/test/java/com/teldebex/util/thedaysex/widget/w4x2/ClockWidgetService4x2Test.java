/*
 * Places a 4x2 clock widget the way a launcher would and checks the month picture that
 * ClockWidgetService4x2 draws. Two one-time days in the current month, of different importance,
 * are stored first. The provider's update starts the service, which is run directly; idling the
 * main looper then delivers the drawn image. The memo pane must show both importance colours, and
 * a tap on the widget must open V2RunActivity.
 */
package com.teldebex.util.thedaysex.widget.w4x2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.V2RunActivity;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.data.TDDataStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class ClockWidgetService4x2Test {

    // the launcher places a widget (provider info as xml/clock_4x2 gives it, its cell in dp) and asks the provider to update it
    public static int place(Application app, int id) {
        // Runs AsyncTask work inline so drawing happens during the service call, leaving only the
        // posted result for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // ShowImageTask draws at once, posts its result
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, ClockWidget4x2.class);
        // The minimum width and height are in dp; width 250 at the xhdpi density of 2 is why the
        // drawn bitmap is 500 px wide.
        info.minWidth = 250;
        info.minHeight = 110;
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(id, info.provider);
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 320);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 140);
        // The options bundle gives the cell size range in dp and must be set before the update so
        // the service can size the bitmap from it.
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size);
        // Calls the provider directly with the update broadcast, which starts the service whose
        // intent the test then picks up.
        new ClockWidget4x2().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        return id;
    }

    public static Bitmap drawn(Application app, int id, String png) throws Exception {
        ImageView img = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.imgView);
        Bitmap bmp = ((BitmapDrawable) img.getDrawable()).getBitmap();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        return bmp;
    }

    static void addDay(TDDataStorage ds, String name, int day, DayInfo.Importance importance) {
        Calendar c = Calendar.getInstance();
        TDInputData d = TDInputData.MakeNewData(TDInputData.LoopType.Once);
        d.dayName = name;
        d.importance = importance;
        // Builds yyyymmdd from the current year and 1-based month (Calendar.MONTH is 0-based), so
        // both days fall in the month the widget shows.
        d.setSolarDate(c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + day);
        ds.addADay(d);
    }

    // pixels near a day's colour in the memo pane (the right 3/10, right of the month table)
    static int inMemo(Bitmap bmp, int color) {
        int n = 0;
        // Scanning starts at 7/10 of the width, which is 350 on a 500 px bitmap, so only the memo
        // pane is counted.
        for (int x = bmp.getWidth() * 7 / 10; x < bmp.getWidth(); x++) {
            for (int y = 0; y < bmp.getHeight(); y++) {
                int p = bmp.getPixel(x, y);
                // Counts pixels whose summed RGB difference from the colour is under 40, so
                // anti-aliased text near the colour still counts.
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 40) n++;
            }
        }
        return n;
    }

    @Test
    public void drawsTheMonthWithItsDaysInTheMemo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TDDataStorage ds = new TDDataStorage(app);
        addDay(ds, "Wedding", 10, DayInfo.Importance.Level1);
        addDay(ds, "Birthday", 20, DayInfo.Importance.Level2);
        // Clears starts made while adding days, so the next started service is the one placing the
        // widget causes.
        shadowOf(app).clearStartedServices();
        int id = place(app, 4);

        Intent update = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ClockWidgetService4x2.class, update).create().startCommand(0, 1);
        // Runs the result that ShowImageTask posted, which is what puts the bitmap on the widget.
        ShadowLooper.idleMainLooper();
        Bitmap bmp = drawn(app, id, "/tmp/w4x2_days.png");
        assertEquals(500, bmp.getWidth()); // 250 x 140 dp on xhdpi
        // More than 20 nearby pixels of each importance colour show that both days' entries
        // reached the memo pane.
        assertTrue(inMemo(bmp, DayInfo.IMPORTANCE_COLOR_ORANGE) > 20);
        assertTrue(inMemo(bmp, DayInfo.IMPORTANCE_COLOR_RED) > 20);

        // a tap opens the app
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.imgView).performClick();
        assertEquals(V2RunActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
