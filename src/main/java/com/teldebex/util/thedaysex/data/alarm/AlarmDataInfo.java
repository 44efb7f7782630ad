/*
 * Holds one alarm row as public fields. An empty ringtone string, which AlarmDB stores for no
 * ringtone, becomes a null URI; any other string is parsed.
 */
package com.teldebex.util.thedaysex.data.alarm;

import android.net.Uri;

public class AlarmDataInfo {
	public long mAlarmID;
	public long mDayID;
	
	public int mAlarmHour;
	public int mAlarmMinute;
	public int mBeforeDays;
	public Uri mRingtoneURI;
	
	public AlarmDataInfo(long aID, long dID, int aH, int aM, int bef, String ring) {
		mAlarmID = aID;
		mDayID = dID;
		mAlarmHour = aH;
		mAlarmMinute = aM;
		mBeforeDays = bef;
		
		if(ring.equals("")) mRingtoneURI = null;
		else mRingtoneURI = Uri.parse(ring);
	}
}
