/*
 * Holds a notice's id, title and url for a calendar list row; DayRowItem4Notice draws only the
 * title.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

public class CalendarRowData4Notice extends CalendarRowDataAbstract {
	protected String mNoticeId;
	protected String mTitle;
	protected String mUrl;

	public CalendarRowData4Notice(String noticeId, String title, String url) {
		this.mNoticeId = noticeId;
		this.mTitle = title;
		this.mUrl = url;
	}
}
