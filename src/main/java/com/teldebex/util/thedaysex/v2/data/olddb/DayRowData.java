/*
 * Holds one old-database day entry and its alarm settings as an immutable record, and converts
 * lists of them to and from JSON. Datas2JSON writes each record's fields under the KEY_ names into
 * one array stored under a single tag. JSon2Datas reads that shape back, filling missing or null
 * fields with defaults through the GetXFromJSON helpers and dropping records that lack a required
 * field.
 */
package com.teldebex.util.thedaysex.v2.data.olddb;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayRowData {
	
	/**
	 * Name of the one top-level property that wraps the record array, used for both writing and
	 * reading.
	 */
	private static String JSON_TAG = "datas";
	
	public static final String KEY_dbID = "dbID";
	public static final String KEY_dayName = "dayName";
	public static final String KEY_daySolarLunarType = "daySolarLunarType";
	public static final String KEY_year = "year";
	public static final String KEY_monthDay = "monthDay";
	public static final String KEY_importance = "importance";
	public static final String KEY_alarmEnable = "alarmEnable";
	public static final String KEY_alarm24H = "alarm24H";
	public static final String KEY_alarmMin = "alarmMin";
	public static final String KEY_alarmBeforeDays = "alarmBeforeDays";
	public static final String KEY_alarmRingtoneUriString = "alarmRingtoneUriString";
	public static final String KEY_regTime = "regTime";
	public static final String KEY_alarmID = "alarmID";
	
	public final long dbID;
	public final String dayName;
	public final int daySolarLunarType;
	public final int year;
	public final int monthDay;
	public final int importance;
	public final boolean alarmEnable;
	public final int alarm24H;
	public final int alarmMin;
	public final int alarmBeforeDays;
	public final String alarmRingtoneUriString;
	public final long regTime;

	/**
	 * Arguments come in a different order from the fields: type, importance, year and monthDay
	 * come before dayName, and both readers in this code follow that order. A null ringtone
	 * becomes an empty string and any other is trimmed, so that field is never null; dayName is
	 * kept as given and may be null.
	 */
	public DayRowData(long dbID, int daySolarLunarType, int importance, int year, int monthDay, String dayName, boolean alarmEnable,
			int alarm24H, int alarmMin, int alarmBeforeDays, String alarmRingtoneUriString, long regTime) {
		super();
		this.dbID = dbID;
		this.dayName = dayName;
		this.year = year;
		this.monthDay = monthDay;
		this.importance = importance;
		this.daySolarLunarType = daySolarLunarType;
		this.alarmEnable = alarmEnable;
		this.alarm24H = alarm24H;
		this.alarmMin = alarmMin;
		this.alarmBeforeDays = alarmBeforeDays;
		this.alarmRingtoneUriString = alarmRingtoneUriString == null ? "" : alarmRingtoneUriString.trim();
		this.regTime = regTime;
	}

	/**
	 * Produces {"datas":[{...},...]} with one object per element, in list order; an empty list
	 * gives an empty array.
	 */
	public static JSONObject Datas2JSON(ArrayList<DayRowData> datas) throws JSONException {
		
		JSONArray arr = new JSONArray();
		JSONObject jo = null;
		for (DayRowData data : datas) {
			jo = new JSONObject();
			
			jo.put(DayRowData.KEY_dbID, data.dbID);
			jo.put(DayRowData.KEY_daySolarLunarType, data.daySolarLunarType);
			jo.put(DayRowData.KEY_dayName, data.dayName);
			jo.put(DayRowData.KEY_year, data.year);
			jo.put(DayRowData.KEY_monthDay, data.monthDay);
			jo.put(DayRowData.KEY_importance, data.importance);
			jo.put(DayRowData.KEY_alarmEnable, data.alarmEnable);
			jo.put(DayRowData.KEY_alarm24H, data.alarm24H);
			jo.put(DayRowData.KEY_alarmMin, data.alarmMin);
			jo.put(DayRowData.KEY_alarmBeforeDays, data.alarmBeforeDays);
			jo.put(DayRowData.KEY_alarmRingtoneUriString, data.alarmRingtoneUriString);
			jo.put(DayRowData.KEY_regTime, data.regTime);

			arr.put(jo);
		}
				
		JSONObject res = new JSONObject();
		res.put(DayRowData.JSON_TAG, arr);
		
		return res;
	}
	/**
	 * Returns null when the tag is absent but an empty list when the array is empty, so callers
	 * must handle both. Numeric fields default to -1, alarmEnable to false and both strings to
	 * null, and the constructor then turns a null ringtone into an empty string.
	 */
	public static ArrayList<DayRowData> JSon2Datas(JSONObject json) throws JSONException {
		
		if(!json.has(DayRowData.JSON_TAG))return null;
		
		JSONArray arr = json.getJSONArray(DayRowData.JSON_TAG);
		int len = arr.length();
		ArrayList<DayRowData> result = new ArrayList<DayRowData>();
		JSONObject jo = null;
		for(int i = 0; i < len; i++){
			jo = arr.optJSONObject(i);
			DayRowData row = new DayRowData(
					DayRowData.GetLongFromJSON(jo, DayRowData.KEY_dbID, -1),
					DayRowData.GetIntFromJSON(jo, DayRowData.KEY_daySolarLunarType, -1),
					DayRowData.GetIntFromJSON(jo, DayRowData.KEY_importance, -1),
					DayRowData.GetIntFromJSON(jo, DayRowData.KEY_year, -1),
					DayRowData.GetIntFromJSON(jo, DayRowData.KEY_monthDay, -1),
					DayRowData.GetStringFromJSON(jo, DayRowData.KEY_dayName, null),
					DayRowData.GetBoolFromJSON(jo, DayRowData.KEY_alarmEnable, false),
					DayRowData.GetIntFromJSON(jo, DayRowData.KEY_alarm24H, -1),
					DayRowData.GetIntFromJSON(jo, DayRowData.KEY_alarmMin, -1),
					DayRowData.GetIntFromJSON(jo, DayRowData.KEY_alarmBeforeDays, -1),
					DayRowData.GetStringFromJSON(jo, DayRowData.KEY_alarmRingtoneUriString, null),
					DayRowData.GetLongFromJSON(jo, DayRowData.KEY_regTime, -1)
					);
			// A -1 in dbID, type, importance, year, monthDay or regTime marks a missing, null or
			// unconvertible field, and the row is skipped; alarm fields may stay -1. A stored
			// value of exactly -1 is dropped the same way.
			if(row.dbID == -1)continue;
			if(row.daySolarLunarType == -1)continue;
			if(row.importance == -1)continue;
			if(row.year == -1)continue;
			if(row.monthDay == -1)continue;
			if(row.regTime == -1)continue;
			result.add(row);
		}
		
		return result;

	}
	
	/**
	 * Each helper returns the default when the key is missing or holds JSON null, and otherwise
	 * returns the org.json opt conversion, which also gives the default when the value cannot be
	 * converted; for example "12" read as an int gives 12, and "abc" gives the default.
	 */
	public static String GetStringFromJSON(JSONObject json, String key, String defaultValue){
		
		if(!json.isNull(key))return json.optString(key, defaultValue);
		else return defaultValue;
		
	}
	public static int GetIntFromJSON(JSONObject json, String key, int defaultValue){
		
		if(!json.isNull(key))return json.optInt(key, defaultValue);
		else return defaultValue;
		
	}
	public static double GetDoubleFromJSON(JSONObject json, String key, double defaultValue){
		
		if(!json.isNull(key))return json.optDouble(key, defaultValue);
		else return defaultValue;
		
	}
	public static long GetLongFromJSON(JSONObject json, String key, long defaultValue){
		
		if(!json.isNull(key))return json.optLong(key, defaultValue);
		else return defaultValue;
		
	}
	public static boolean GetBoolFromJSON(JSONObject json, String key, boolean defaultValue){
		
		if(!json.isNull(key))return json.optBoolean(key, defaultValue);
		else return defaultValue;
		
	}
	
}
