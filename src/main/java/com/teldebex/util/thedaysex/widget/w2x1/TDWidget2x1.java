/*
 * Widget provider that hands all drawing to the 2x1 update service: enabling and each update
 * broadcast start it with the update action, and disabling the last instance stops it.
 */
package com.teldebex.util.thedaysex.widget.w2x1;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * 2x1 사이즈의 D-Day Widget
 */
public class TDWidget2x1 extends AppWidgetProvider {

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// Stopping names the service class directly, while starting goes through MakeIntent's
		// action-and-package intent.
		context.stopService(new Intent(context, TDWidgetService2x1.class));
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		context.startService(TDWidgetService2x1.MakeIntent());
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		context.startService(TDWidgetService2x1.MakeIntent());
	}
}
