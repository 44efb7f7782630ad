/*
 * Base for widget configuration screens. It reads the widget id from the launching intent, shows
 * the subclass layout with OK and Cancel buttons, and reports the outcome to the widget host. OK
 * calls the subclass's saveConf, fires the PendingIntent it returns and finishes with RESULT_OK.
 * Cancel or back leave the RESULT_CANCELED that is set at start.
 */
package com.teldebex.util.thedaysex.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.teldebex.util.thedaysex.R;

public abstract class AbstractClockConfActivity extends Activity {

    /**
     * Subclasses must set this before super.onCreate runs, since it goes straight to
     * setContentView; the layout needs okbutton and cancelbutton.
     */
    protected int LAYOUT_ID;
    protected int appWidgetId;

    protected Context self = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Setting the cancelled result first means that leaving without pressing OK reports a
        // cancelled configuration.
        setResult(RESULT_CANCELED, resultValue);

        setContentView(LAYOUT_ID);

        final Button okbutton = (Button) findViewById(R.id.okbutton);
        okbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
                PendingIntent updatePending = saveConf();
                try {
                    updatePending.send();
                } catch (PendingIntent.CanceledException e) {}

                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        });

        final Button cancelbutton = (Button) findViewById(R.id.cancelbutton);
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    public abstract PendingIntent saveConf();

    /**
     * The data URI differs for each control action and widget id, so PendingIntents for different
     * widgets or actions are not treated as the same one. FLAG_UPDATE_CURRENT updates the extras
     * of a matching one.
     */
    public static PendingIntent makeControlPendingIntent(Context context, Class<?> cls, String appWidgetControl,
            int appWidgetId) {

        Intent intent = new Intent(context, cls);
        intent.setAction(appWidgetControl);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        intent.setData(Uri.withAppendedPath(Uri.parse("thedays://widget/id/#" + appWidgetControl + appWidgetId),
                String.valueOf(appWidgetId)));

        return PendingIntent.getService(context, 0 , intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
