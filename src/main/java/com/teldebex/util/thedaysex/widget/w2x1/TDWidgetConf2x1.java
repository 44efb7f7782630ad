package com.teldebex.util.thedaysex.widget.w2x1;

import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.libs.SizedListActivity;
import com.teldebex.util.thedaysex.widget.w2x1.ui.DDayUIManager;
import com.teldebex.util.thedaysex.widget.w2x1.ui.DDayUIManager.OnDDayConfListener;

/**
 * mAreaPane is set in atBeforeSized, and the pane size getters dereference it, so they must not
 * run before that.
 */
public 	class TDWidgetConf2x1 extends SizedListActivity
												implements OnDDayConfListener {
	protected int appWidgetId;
	protected Context self = this;
	protected int LAYOUT_ID = R.layout.widget_conf_2x1;
	private LinearLayout mAreaPane;
	private DDayUIManager mUIManager;
	@Override
	protected void atAfterSized() {
		// appWidgetId and the content view come from atBeforeSized. The manager looks up views in
		// that layout.
		mUIManager = new DDayUIManager(this,this,appWidgetId);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void atBeforeSized() {

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Get the Widget ID from the Intent the started the Activity
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			
			// Result stays canceled until apply() succeeds
			Intent result = new Intent();
			result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			setResult(RESULT_CANCELED, result);
		} else {
			// finish() only schedules closing. The code below still runs.
			finish();
		}

		setContentView(LAYOUT_ID);
		
		mAreaPane = (LinearLayout)findViewById(R.id.paneArea);
	}
	
	@Override
	protected int getBasePaneHeight() {
		return mAreaPane.getHeight();
	}
	
		
	/**
	 * element 의 크기를 줄 타겟 PANE Width (px)
	 * @return
	 */
	@Override
	protected int getBasePaneWidth() {
		return mAreaPane.getWidth();
	}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The UI manager sees keys first. Default handling, such as back, applies only if it does
		// not consume them.
		boolean res = mUIManager.onKeyDown(keyCode, event);
		if (res) {
			return res;
		} else {
			return super.onKeyDown(keyCode, event);	 
		}
		
	 }

	// ////////
	// For Actions
	// ////////
	
	/**
	 * Builds a service PendingIntent carrying the given action for the given widget.
	 */
	public static PendingIntent makeControlPendingIntent(Context context, Class<?> cls, String cmd, int appWidgetId) {
		Intent active = new Intent(context, cls);
		
		active.setAction(cmd);
		active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		
		// Unique data per action and widget, so one widget's intent doesn't override another's
		Uri data = Uri.withAppendedPath(Uri.parse("thedays" + "://widget/id/#"+cmd+appWidgetId), String.valueOf(appWidgetId));
										
		active.setData(data);
		// The request code is always 0, so the data Uri alone keeps intents apart.
		// FLAG_UPDATE_CURRENT replaces the extras of a matching one.
		return PendingIntent.getService(context, 0, active, PendingIntent.FLAG_UPDATE_CURRENT);
	}


	@Override
	public void apply() {
		

		// With no day chosen nothing is saved, the result stays RESULT_CANCELED and the screen
		// stays open.
		if (mUIManager.getWidgetData().isValid() == false) {
			Toast.makeText(this, getString(R.string.w_dday_error_not_selected), Toast.LENGTH_LONG).show();
			return;
		}
		
		// #1 Save widget data for this widget id
		TDWidget2x1Data.SAVE_DATA_FOR_WIDGET(this,appWidgetId,mUIManager.getWidgetData());
		
		// #2 Update Widget
		PendingIntent res = TDWidgetConf2x1.makeControlPendingIntent(self, TDWidgetService2x1.class,
				TDWidgetService2x1.W2x1_ACTION_UPDATE, appWidgetId);
		// Send the pending intent in response
		try {
			// If sending fails, the data is already saved and the result is still set to OK.
			res.send();
		} catch (CanceledException e) {
			
		}
		
		
		//#3 Result OK
		Intent result = new Intent();
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, result);
		
		finish();

		
	}

	@Override
	public void cancel() {
		// This leaves the RESULT_CANCELED set in atBeforeSized, so the host drops a widget that
		// was just being added.
		finish();
	}

}
