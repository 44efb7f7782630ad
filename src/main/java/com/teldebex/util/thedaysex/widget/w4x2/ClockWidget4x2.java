/*
 * Provider for the 4x2 clock widget. It starts ClockWidgetService4x2 with its update intent on
 * enable, on disable and on every update. The ids passed to onUpdate are not used; the service
 * looks up every instance of this provider itself.
 */
package com.teldebex.util.thedaysex.widget.w4x2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.teldebex.util.thedaysex.TDBaseService;

public class ClockWidget4x2 extends AppWidgetProvider {

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        TDBaseService.StartService(context, ClockWidgetService4x2.MakeIntent());
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        TDBaseService.StartService(context, ClockWidgetService4x2.MakeIntent());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        TDBaseService.StartService(context, ClockWidgetService4x2.MakeIntent());
    }

}
