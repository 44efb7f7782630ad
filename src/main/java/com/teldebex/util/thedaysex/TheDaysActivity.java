package com.teldebex.util.thedaysex;

/**
 * Holds request codes and a broadcast action. The action string uses the package name "thedays",
 * not "thedaysex", so receivers must match it exactly.
 */
public class TheDaysActivity {

    /**
     * 편집 화면 요청 시 사용하는 RequestCode
     */
    public static final int REQ_CODE_FOR_EDITOR = 100;

    /**
     * 알람 편집 화면 요청 시 사용하는 RequestCode
     */
    public static final int REQ_CODE_FOR_ALARM = 200;

    /**
     * 백업 화면 요청 시 사용하는 RequestCode
     */
    public static final int REQ_CODE_FOR_BACKUP = 250;

    /**
     * 캘린더 설정 화면 요청 시 사용하는 RequestCode
     */
    public static final int REQ_CODE_FOR_CALENDAR_SETTING = 300;

    /**
     * 위젯에게 레프레쉬 시키기 위한 Intent Action
     */
    public static final String INTENT_ACTION_FOR_WIDGET_UPDATE = "com.teldebex.util.thedays.WIDGET_REFRESH";
}
