/*
 * Full-screen alarm that turns the screen on and shows over the lock screen for the due days whose
 * IDs V2AlarmService reports. The IDs are turned into DayInfo rows, and if none remain the
 * activity closes at once. procAlarm clears the pending IDs and then loops the first day's
 * ringtone on the alarm stream. In silent or vibrate mode, with no ringtone, or if playback fails,
 * it runs a vibration loop instead. It then adds the pane that lists all the days. alarmStop ends
 * both sound and vibration, and finish reschedules through the service.
 */
package com.teldebex.util.thedaysex.alarm.receiver;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.V2AlarmService;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.data.TDCoreDBv2;
import com.teldebex.util.thedaysex.v2.data.TDDataStorage;

import java.util.ArrayList;

public class TDAlarmActivity extends Activity {

	private static final int VIBE_TIME = 1000;
	private MediaPlayer mp = null;

	protected Vibrator vibe;
	private Handler mVibeHandler = null;
	private boolean isPlayStop;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.layout_alarm_notice);

		vibe = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		TDDataStorage ds = new TDDataStorage(this);

		ArrayList<Long> willShowInfo_id = V2AlarmService.GetWillProcAlarmDayID(this);

		// With nothing to show, the return keeps the rest of onCreate from running on a finishing
		// activity.
		if (willShowInfo_id == null || willShowInfo_id.size() == 0)
		{
			finish();
			return;
		}

		ArrayList<DayInfo> willShowInfo = new ArrayList<DayInfo>();

		for (Long id : willShowInfo_id)
		{
			DayInfo aDayInfo = ds.mTDDatabase.mDBDays.getADayInfo(id);
			// IDs whose day can no longer be loaded are skipped; if all of them are, the activity
			// finishes below.
			if (aDayInfo != null)
			{
				willShowInfo.add(aDayInfo);
			}
		}

		if (willShowInfo.size() > 0)
		{
			procAlarm(willShowInfo, ds.mTDDatabase);
		}
		else
		{
			finish();
		}
	}

	private void procAlarm(ArrayList<DayInfo> alarms, TDCoreDBv2 db)
	{
		V2AlarmService.RemoveWillProcAlarmDayID(this);

		isPlayStop = false;

		DayInfo firstInfo = alarms.get(0);

		AudioManager aMgr = (AudioManager)getSystemService(AUDIO_SERVICE);

		// Only the first day's ringtone is used, even when several alarms are due together.
		boolean playMode = 
                aMgr.getRingerMode() == AudioManager.RINGER_MODE_NORMAL &&
                firstInfo.alarmRingtoneUri != null;

		if (playMode)
		{
			mp = new MediaPlayer();
		
			try
			{
				mp.setDataSource(TDAlarmActivity.this, firstInfo.alarmRingtoneUri);
				mp.setAudioStreamType(AudioManager.STREAM_ALARM);
				mp.setLooping(true);
				mp.prepare();
				mp.start();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				playMode = false;
				mp.release();
				mp = null;
			}
		}

		if (!playMode)
		{
			// Vibrates for 1000 ms and re-posts itself after 2000 ms, giving 1 s on and 1 s off
			// until isPlayStop is set.
			mVibeHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message)
				{
					if (!isPlayStop)
					{
						vibe.vibrate(VIBE_TIME);
						mVibeHandler.sendEmptyMessageDelayed(0, VIBE_TIME*2);
					}
					return false;
				}
			});

			mVibeHandler.sendEmptyMessage(0);
		}

		TDAlarmActivityPane pane = new TDAlarmActivityPane(db, this, alarms);

		LinearLayout root = ((LinearLayout)findViewById(R.id.bgPane));

		root.addView(pane);
	}

	public void alarmStop()
	{
		// Setting the flag ends the vibration loop at its next tick; clearing mp makes a repeated
		// call skip the player.
		isPlayStop = true;

		if (mp != null)
		{
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	@Override
	public void finish()
	{
		V2AlarmService.CallMeDirect(this);
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			alarmStop();
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	// Executed when Activity disappeared
	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
