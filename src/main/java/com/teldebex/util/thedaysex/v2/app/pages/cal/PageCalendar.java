/*
 * Calendar tab page: a month calendar pane for the current month at the top and, below it, a list
 * of that month's days filling the remaining height. The list builds a row type per data type, and
 * selecting a day row opens its input form. A single observer registered under four change keys
 * rebuilds the list for the month the pane is showing and then refreshes the pane. changeList
 * orders the rows by representative solar date, moving days already past to the end and showing
 * them as inactive.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import com.teldebex.util.thedaysex.TDTracker;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.ui.UIManager;
import com.teldebex.util.thedaysex.v2.app.comps.commons.ResHLineShadow;
import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserver;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserverManager;
import com.teldebex.util.thedaysex.v2.zframework.ZFWPref;
import com.teldebex.util.thedaysex.v2.zframework.ZYMD;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPage;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPagerHostSliderable;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZList;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListSelectData;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class PageCalendar extends ZPage {
    private CalendarPane mCalendar;
    private ZList<ZListRow<CalendarRowDataAbstract>, CalendarRowDataAbstract> mList;
    private ResHLineShadow mLineShadow;

    @Override
    public TDTracker.PageNames getPageName() {
        return TDTracker.PageNames.Calendar;
    }

    public PageCalendar(ZPagerHostSliderable host) {
        super(host);
        // 캘린더
        final int width = this.getWidth();
        final Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 month the pane takes.
        this.mCalendar = new CalendarPane(this.mZ, width, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        this.addView(this.mCalendar);

        // 리스트
        final int height = this.getHeight() - this.mCalendar.getHeight();
        // One res is built here and shared by every day row, so paints and metrics are computed
        // once for the page.
        final DayRowItemRendererRes rowRes = new DayRowItemRendererRes(ZFWPref.getListRowHeight(host.getZFW()));
        this.mList = new ZList<ZListRow<CalendarRowDataAbstract>, CalendarRowDataAbstract>(this.mZ, width, height) {
            @Override
            protected ZListRow makeRowUI(CalendarRowDataAbstract data) {
                // Day data gets a Calendar-mode day row, notice data gets a notice row, and
                // anything else gets a DummyRowItem, so a row is always returned.
                ZListRow row = null;
                if(data instanceof CalendarRowData4Days) {
                    row = new DayRowItem4Calendar(PageCalendar.this.mZ, rowRes, (CalendarRowData4Days) data, UIManager.ListRowYMDType.Calendar, width);
                } else if(data instanceof CalendarRowData4Notice) {
                    row = new DayRowItem4Notice(PageCalendar.this.mZ, (CalendarRowData4Notice) data, width);
                } else {
                    row = new DummyRowItem(PageCalendar.this.mZ, width);
                }

                return row;
            }
        };
        this.mList.setRowSelectHandler(new ZDataHandler<ZListSelectData<CalendarRowDataAbstract>>() {
            @Override
            public void act(ZListSelectData<CalendarRowDataAbstract> data) {
                // Only day rows respond to selection; notice and dummy rows are ignored.
                if(data.mData instanceof CalendarRowData4Days) {
                    // 상세보기
                    TDNav.OpenInputForm(PageCalendar.this.mZ, ((CalendarRowData4Days) data.mData).mDayInfo);
                }
            }
        });
        // The same observer handles all four keys, so any of those changes rebuilds the list for
        // the pane's current year and month.
        ZObserver observer = new ZObserver(this) {
            @Override
            public void act() {
                PageCalendar.this.changeList(PageCalendar.this.mCalendar.getYear(), PageCalendar.this.mCalendar.getMonth());
                PageCalendar.this.mCalendar.refresh();
            }
        };
        this.mZ.mObserverManager.addObserver(ZObserverManager.ObserverKey.CalendarChanged, observer);
        this.mZ.mObserverManager.addObserver(ZObserverManager.ObserverKey.LoopDataListChanged, observer);
        this.mZ.mObserverManager.addObserver(ZObserverManager.ObserverKey.OnceDataListChanged, observer);
        this.mZ.mObserverManager.addObserver(ZObserverManager.ObserverKey.CalendarSettingChanged, observer);

        this.mList.setParent(this);
        // The list and the shadow line both start at the calendar's bottom edge.
        this.mList.offsetTo(0, this.mCalendar.getBottom());

        this.mLineShadow = new ResHLineShadow(this.mZ, this.getWidth(), false);
        this.mLineShadow.offsetTo(0, this.mCalendar.getBottom());
        this.addView(this.mLineShadow);
    }

    private void removeBanner() {
        this.changeList(this.mCalendar.getYear(), this.mCalendar.getMonth());
        this.mList.setTopIndent(0);
    }

    @Override
    protected void onSlideStart() {
        this.mList.cancelDownRow();
    }

    private void changeList(int year, int month) {

        // Clearing first keeps a rebuild from appending to the previous month's rows.
        this.mList.clear();
        ArrayList<DayInfo> calendarDays = this.mZ.mTDB.getCalendarDays(this.mZ, year, month);
        // Sorts ascending by representative solar date; Collections.sort is stable, so days with
        // equal dates keep the order they were fetched in.
        Collections.sort(calendarDays, new Comparator<DayInfo>() {
            @Override
            public int compare(DayInfo lhs, DayInfo rhs) {
                if (lhs.getRepSolarYMD() < rhs.getRepSolarYMD()) {
                    return -1;
                } else {
                    if (lhs.getRepSolarYMD() == rhs.getRepSolarYMD()) return 0;
                    else return 1;
                }
            }
        });
        int today = new ZYMD().toYMD();
        int len = calendarDays.size();
        // Rotates past days from the head to the tail and marks them inactive, stopping at the
        // first day not before today. For sorted keys past1, past2, future, this leaves future,
        // past1, past2. If every day is past, the len rotations restore the sorted order with all
        // days inactive, and the len bound keeps the loop finite.
        for(int i = 0; i < len; i++) {
            DayInfo dayInfo = calendarDays.get(0);
            if(dayInfo.getRepSolarYMD() < today) {
                // 지난 행사는 리스트 마지막으로.
                calendarDays.remove(0);
                calendarDays.add(dayInfo);
                dayInfo.setIsActiveAtUI(false);
            } else {
                break;
            }
        }

        // The two passes add active days before inactive ones wherever each sits in the list.
        for(DayInfo dayInfo : calendarDays) {
            if(dayInfo.isActiveAtUI()) {
                this.mList.addItem(new CalendarRowData4Days(dayInfo));
            }
        }
        for(DayInfo dayInfo : calendarDays) {
            if(dayInfo.isActiveAtUI() == false) {
                this.mList.addItem(new CalendarRowData4Days(dayInfo));
            }
        }

        // The list is scrolled back to the top, then the shadow and list are re-anchored under the
        // calendar's current bottom and the list height is reset to fill the rest of the page.
        this.mList.showFromTop();
        this.mLineShadow.offsetTo(0, this.mCalendar.getBottom());
        this.mList.offsetTo(this.mList.getX(), this.mCalendar.getBottom());
        this.mList.setHeight((int) (this.getHeight() - this.mCalendar.getBottom()));
    }
}
