/*
 * Holds one notice as an id, title and URL set once in the constructor; the KEY_ strings name
 * those three fields.
 */
package com.teldebex.util.thedaysex.v2.data.firebase.notice;

/**
 * 공지 객체
 */
public class DataNotice {
    public static String KEY_ID = "id";
    public static String KEY_TITLE = "title";
    public static String KEY_URL = "url";

    final public String mNoticeId;
    final public String mTitle;
    final public String mUrl;

    public DataNotice(String noticeId, String title, String url){
        mNoticeId = noticeId;
        mTitle = title;
        mUrl = url;
    }
}
