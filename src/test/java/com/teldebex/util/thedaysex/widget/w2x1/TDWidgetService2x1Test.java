/*
 * Checks that the 2x1 widget service draws each configured widget with its own style and wires its
 * tap to the configure screen. Two widget ids are created for the 2x1 provider, and each gets a
 * day and a style saved the way the configure screen saves them. The service is then run with the
 * update intent that widget creation started. Each widget's bitmap is read back from the shadow
 * manager and checked against the other and against its own paper colour.
 */
package com.teldebex.util.thedaysex.widget.w2x1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.data.TDCoreDBv2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TDWidgetService2x1Test {

    // configures a widget as the configure screen saves it
    static void configure(Application app, TDCoreDBv2 db, int widgetId, long dayId, int dir, int paper) {
        // Starts from the widget's current data so the colour fields passed back into setValues
        // keep their existing values, and only direction and paper change.
        TDWidget2x1Data data = new TDWidget2x1Data(app, db, widgetId);
        data.set(db.mDBDays.getADayInfo(dayId));
        data.setValues(dir, paper, data.mColorRing, data.mColorDayName, data.mColorYMD, data.mColorDDayPaper,
                data.mColorDDay, true, true, true, false, false);
        TDWidget2x1Data.SAVE_DATA_FOR_WIDGET(app, widgetId, data);
    }

    static Bitmap drawnBitmap(ShadowAppWidgetManager widgets, int widgetId) throws Exception {
        // Reads the image the service placed in the widget's RemoteViews. The cast assumes the
        // service set a bitmap there, and the PNG is written for inspection.
        ImageView img = widgets.getViewFor(widgetId).findViewById(R.id.imgTime);
        Bitmap bmp = ((BitmapDrawable) img.getDrawable()).getBitmap();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/w2x1_widget_" + widgetId + ".png"));
        return bmp;
    }

    /**
     * Counts exact ARGB matches, so blended edge pixels never count. In a 100x50 bitmap with 1800
     * matching pixels the share is 1800/5000 = 0.36.
     */
    static float paperShare(Bitmap bmp, int color) {
        int n = 0;
        for (int x = 0; x < bmp.getWidth(); x++) {
            for (int y = 0; y < bmp.getHeight(); y++) {
                if (bmp.getPixel(x, y) == color) n++;
            }
        }
        return (float) n / (bmp.getWidth() * bmp.getHeight());
    }

    @Test
    public void drawsEachConfiguredWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TDCoreDBv2 db = new TDCoreDBv2(app);
        // The one-time day keeps whatever date MakeNewData gives it; only the yearly day gets an
        // explicit solar date.
        TDInputData once = TDInputData.MakeNewData(TDInputData.LoopType.Once);
        once.dayName = "Wedding";
        TDInputData yearly = TDInputData.MakeNewData(TDInputData.LoopType.YearlyLoop);
        yearly.dayName = "Birthday";
        yearly.setSolarDate(1120);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int[] ids = widgets.createWidgets(TDWidget2x1.class, R.layout.widget_layout_2x1, 2);
        configure(app, db, ids[0], db.mDBDays.addADay(once), TDWidget2x1Data.DDAY_DIR_LEFT, TDWidget2x1Data.DEFAULT_COLOR_PAPER);
        configure(app, db, ids[1], db.mDBDays.addADay(yearly), TDWidget2x1Data.DDAY_DIR_TOP, 0xFF9FC5E8);

        // the provider's update starts the service, which draws every widget
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(TDWidgetService2x1.W2x1_ACTION_UPDATE, update.getAction());
        // Creates the service and delivers the update as start id 1 with no flags; the drawing is
        // done by the time startCommand returns.
        Robolectric.buildService(TDWidgetService2x1.class, update).create().startCommand(0, 1);

        Bitmap first = drawnBitmap(widgets, ids[0]);
        Bitmap second = drawnBitmap(widgets, ids[1]);
        assertFalse(first.sameAs(second));
        // each widget is drawn on the paper colour of its style
        assertTrue(paperShare(first, TDWidget2x1Data.DEFAULT_COLOR_PAPER) > 0.3f);
        assertTrue(paperShare(second, 0xFF9FC5E8) > 0.3f);

        // a tap on the widget opens its configure screen
        widgets.getViewFor(ids[1]).findViewById(R.id.imgTime).performClick();
        Intent conf = shadowOf(app).getNextStartedActivity();
        assertEquals(TDWidgetConf2x1.class.getName(), conf.getComponent().getClassName());
        assertEquals(ids[1], conf.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }
}
