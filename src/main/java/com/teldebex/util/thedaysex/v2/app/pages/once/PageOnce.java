/*
 * Builds the titled page for one-time days, with a TabPager under the title holding an upcoming
 * tab and a past tab. refreshDatas loads every one-time day and converts lunar dates to solar
 * through the lunar pool. It then compares each solar date with today to choose a list. It runs at
 * construction and on each OnceDataListChanged notification. The add button opens an input form
 * for a new one-time day, and a slide start cancels a pressed row in both lists.
 */
package com.teldebex.util.thedaysex.v2.app.pages.once;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.TDTracker;
import com.teldebex.util.thedaysex.V2RunActivity;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.v2.app.comps.TDPath;
import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserver;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserverManager;
import com.teldebex.util.thedaysex.v2.zframework.ZYMD;
import com.teldebex.util.thedaysex.v2.zframework.components.tabpager.TabPager;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPageTitled;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPagerHostSliderable;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;

import java.util.ArrayList;

/**
 * 일회성 페이지
 *
 *
 */
public class PageOnce extends ZPageTitled {
	@Override
	public TDTracker.PageNames getPageName() {
		return TDTracker.PageNames.Once;
	}

	private ListOnceWill mListWill;
	private ListOnceDone mListDone;
	private TabPager mTabPager;

	public PageOnce(final ZPagerHostSliderable host) {
		super(host,
				TDPath.PATH_ONCE(),
				host.getZFW().getString(R.string.v2_top_ttl_once),
				true);

		setAddButtonClickHandler(new ZActionHandler() {
			@Override
			public void act() {
				// Acts only when the framework object is a V2RunActivity. Unlike the loop page,
				// the tab in view does not change the loop type.
				if(host.getZFW() instanceof V2RunActivity) {
					TDNav.OpenInputForm(host.getZFW(), TDInputData.LoopType.Once);
				}
			}
		});

		int width = getWidth();

		// The tab pager gets the page height minus the title height and is moved down by the title
		// height. For example, a page of 800 with a title of 100 gives a pager of 700 starting at
		// 100.
		mTabPager = new TabPager(mZ, "once", width, getHeight()-getTitleHeight());
		mTabPager.offsetTo(0, getTitleHeight());
		addView(mTabPager);

		int pagerH = mTabPager.getBodyHeight();
		mListWill = new ListOnceWill(mTabPager.getPagerHost(), width, pagerH);
		mListDone = new ListOnceDone(mTabPager.getPagerHost(), width, pagerH);

		mTabPager.addPage(mZ.getString(R.string.ttl_once_will));
		mTabPager.addPage(mZ.getString(R.string.ttl_once_done));

		ZObserver observer = new ZObserver(this) {
			@Override
			public void act() {
				refreshDatas();
			}
		};
		mZ.mObserverManager.addObserver(ZObserverManager.ObserverKey.OnceDataListChanged, observer);

		refreshDatas();
	}

	public void trackingScreen() {
		if(mTabPager.getCurrentPage()!=null) {
			TDTracker.SetScreen(mZ, mTabPager.getCurrentPage().getPageName());
		}
	}

	private void refreshDatas() {
		ArrayList<DayInfo> onceDays = mZ.mTDB.getOneDays();
		ArrayList<DayInfo> will = new ArrayList<DayInfo>();
		ArrayList<DayInfo> done = new ArrayList<DayInfo>();

		// Solar dates below are packed as year*10000 plus monthDay, and today is compared with
		// them as a plain integer.
		int today = new ZYMD().toYMD();

		for(DayInfo day : onceDays) {
			// Stays 0 when a lunar day has no solar match, and the check below then drops that day
			// from both lists.
			int solarDate = 0;
			if(day.isSolarDate()) {
				solarDate = day.year*10000 + day.monthDay;
			}
			else {
				// A lunar day is looked up by its packed lunar value and its leap flag. A match is
				// also written back onto the DayInfo through setRepSolarYMD, so the day object
				// changes as a side effect.
				ALunarDate aSolar = mZ.mTDB.mTDDatabase.mLunarPool.getASolarDate(day.year*10000+day.monthDay, day.isLeapLunarDate());
				if(aSolar!=null) {
					solarDate = aSolar.solarYMD;
					day.setRepSolarYMD(solarDate);
				}
			}

			// Drops any day without a positive solar value, so it appears in neither tab.
			if(solarDate<=0) {
				continue;
			}

			// A day equal to today counts as upcoming. Upcoming days are inserted at the front, so
			// the will list runs in reverse database order, while past days keep database order.
			if(solarDate>=today) {
				will.add(0, day);
			}
			else {
				done.add(day);
			}
		}

		mListWill.refreshDatas(will);
		mListDone.refreshDatas(done);
	}

	@Override
	protected void onSlideStart() {
		// Both lists are cancelled, not only the visible one, so no row stays pressed during the
		// slide.
		mListWill.cancelDownRow();
		mListDone.cancelDownRow();
	}
}
