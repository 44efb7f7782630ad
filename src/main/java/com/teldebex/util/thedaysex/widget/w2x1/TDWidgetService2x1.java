/*
 * Redraws every placed 2x1 widget. An intent carrying the update action makes it render each
 * widget's data onto a bitmap sized to its background paper. It then attaches a click that opens
 * that widget's configuration screen and pushes the views to the widget manager. The service stops
 * itself after each start command, whatever the action.
 */
package com.teldebex.util.thedaysex.widget.w2x1;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.TDBaseService;
import com.teldebex.util.thedaysex.v2.data.TDCoreDBv2;

import java.util.Calendar;

public class TDWidgetService2x1 extends TDBaseService {

	public static final String W2x1_ACTION_UPDATE = "com.teldebex.util.thedays.widget.w2x1.action.UPDATE";

	/**
	 * The intent is matched by action, and setPackage limits resolution to this app's package.
	 */
	public static Intent MakeIntent() {
		Intent i = new Intent(W2x1_ACTION_UPDATE);
		i.setPackage("com.teldebex.util.thedaysex");		
		return i;
	}
   
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if (W2x1_ACTION_UPDATE.equals(action)) {
				update(intent);
			} 
		}
		// This runs whether or not the action matched, so the service lives for a single command.
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * The intent's extras are not read here: every widget of this provider is redrawn, not only
	 * the one that sent the intent.
	 */
	protected void update(Intent intent) {
		if (intent != null) {
			
			Calendar cal = Calendar.getInstance();
			cal.set(2011, 11, 25);
			ComponentName widget = new ComponentName(this, TDWidget2x1.class);
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			int[] appWidgetIds = manager.getAppWidgetIds(widget);

			TDCoreDBv2 coreDB = new TDCoreDBv2(this);
			
			for(int i=0; i<appWidgetIds.length; i++) {
				int appWidgetId = appWidgetIds[i];
				RemoteViews rviews = new RemoteViews(getPackageName(), R.layout.widget_layout_2x1);
				
				TDWidget2x1Data data = new TDWidget2x1Data(this,coreDB,appWidgetId);
				Bitmap bg = data.getBGPaperBitmap();
				// The bitmap matches the background paper's size, so drawing at origin 0,0 covers
				// it fully in ARGB.
				Bitmap canvasBitmap = Bitmap.createBitmap(bg.getWidth(),bg.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas cv = new Canvas(canvasBitmap);
				data.drawAt(cv, 0, 0);
				 rviews.setImageViewBitmap(R.id.imgTime, canvasBitmap);
			
				// Tapping the widget opens its configuration
				 Intent startConfIntent = new Intent(this,TDWidgetConf2x1.class);
				 startConfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 startConfIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId); 
				 // Putting the widget id in the data makes each widget's intent distinct. With
				 // request code 0 and FLAG_UPDATE_CURRENT, equal intents would share one
				 // PendingIntent, and the last widget's extras would replace the others'.
				 Uri widgetUri = ContentUris.withAppendedId(Uri.EMPTY, appWidgetId);
				 startConfIntent.setData(widgetUri);
				 
				 PendingIntent configPendingIntent = PendingIntent.getActivity(this, 0, startConfIntent,PendingIntent.FLAG_UPDATE_CURRENT);
				 rviews.setOnClickPendingIntent(R.id.imgTime, configPendingIntent);
				 
				 manager.updateAppWidget(appWidgetId, rviews);
			}
			
		}
	}
	
	

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can be started but not bound.
		return null;
	}
        
    
}
