/*
 * Immutable name and Uri of one ringtone; rows hide the listen icon when the Uri is null.
 */
package com.teldebex.util.thedaysex.v2.app.input.alarm.rington;

import android.net.Uri;

public class TDRingtonData {
	public final String mRingtonName;
	public final Uri mRingtonUri;
	
	public TDRingtonData(
			String rName
			, Uri rUri){
		mRingtonName = rName;
		mRingtonUri = rUri;
	}
}
