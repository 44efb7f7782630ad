/*
 * Empty common base type shared by the day and notice row data.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

public class CalendarRowDataAbstract {
}
