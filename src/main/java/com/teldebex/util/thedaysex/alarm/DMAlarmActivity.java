package com.teldebex.util.thedaysex.alarm;

/**
 * Holds only the intent extra key for a day's DB id and its missing-value sentinel.
 */
public class DMAlarmActivity {

	// DB ID 값이 넘어오지 않을 때.
	public static final int INVALID_DATA_ID = -1;
	// extra 데이터 명칭 - DB ID 값
	public static final String INTENT_EXTRA_DATA_ID = "modifyID";

}
