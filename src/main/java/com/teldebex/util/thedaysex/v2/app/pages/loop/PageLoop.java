/*
 * Builds the titled page for repeating days, with a TabPager under the title holding a yearly tab
 * and a monthly tab, each a list page. refreshDatas reads all loop days from the database and
 * splits them between the two lists. It runs once at construction and again each time the
 * LoopDataListChanged observer fires. The add button opens an input form whose loop type matches
 * the tab in view, and a slide start cancels a pressed row in both lists.
 */
package com.teldebex.util.thedaysex.v2.app.pages.loop;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.TDTracker;
import com.teldebex.util.thedaysex.V2RunActivity;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.app.comps.TDPath;
import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserver;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserverManager;
import com.teldebex.util.thedaysex.v2.zframework.components.tabpager.TabPager;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPage;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPageTitled;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPagerHostSliderable;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;

import java.util.ArrayList;

/**
 * 반복된 날 페이지
 *
 *
 */
public class PageLoop extends ZPageTitled {
	@Override
	public TDTracker.PageNames getPageName() {
		return TDTracker.PageNames.Loop;
	}

	private ListLoopYearly mListYearly;
	private ListLoopMonthly mListMonthly;
	private TabPager mTabPager;

	public PageLoop(final ZPagerHostSliderable host) {
		super(host,
				TDPath.PATH_LOOP(),
				host.getZFW().getString(R.string.v2_top_ttl_loop),
				true);

		setAddButtonClickHandler(new ZActionHandler() {
			@Override
			public void act() {
				// Nothing happens unless the framework object is a V2RunActivity. It also does
				// nothing if the current tab is neither list.
				if(host.getZFW() instanceof V2RunActivity) {
					ZPage page = mTabPager.getCurrentPage();
					if(page==mListYearly) {
						TDNav.OpenInputForm(host.getZFW(), TDInputData.LoopType.YearlyLoop);
					}
					else if(page==mListMonthly) {
						TDNav.OpenInputForm(host.getZFW(), TDInputData.LoopType.MonthlyLoop);
					}
				}
			}
		});

		int width = getWidth();

		// The tab pager takes the height left below the title, so a page height of 800 with a
		// title height of 100 gives 700. It is then moved down by the title height so the two do
		// not overlap.
		mTabPager = new TabPager(mZ, "loop", width, getHeight()-getTitleHeight());
		mTabPager.offsetTo(0, getTitleHeight());
		addView(mTabPager);

		int pagerH = mTabPager.getBodyHeight();
		// Both lists get the pager's body height, not its full height. The tab titles that follow
		// are added in the same order, yearly first.
		mListYearly = new ListLoopYearly(mTabPager.getPagerHost(), width, pagerH);
		mListMonthly = new ListLoopMonthly(mTabPager.getPagerHost(), width, pagerH);

		mTabPager.addPage(mZ.getString(R.string.ttl_loop_yearly));
		mTabPager.addPage(mZ.getString(R.string.ttl_loop_monthly));

		ZObserver observer = new ZObserver(this) {
			@Override
			public void act() {
				refreshDatas();
			}
		};
		// Keyed to LoopDataListChanged, so a change to loop days reported elsewhere re-reads the
		// database and rebuilds both lists.
		mZ.mObserverManager.addObserver(ZObserverManager.ObserverKey.LoopDataListChanged, observer);

		// Fills both lists during construction, after both of them exist.
		refreshDatas();
	}

	public void trackingScreen() {
		// Screen tracking is skipped when the tab pager reports no current page.
		if(mTabPager.getCurrentPage()!=null) {
			TDTracker.SetScreen(mZ, mTabPager.getCurrentPage().getPageName());
		}
	}

	private void refreshDatas() {
		// Any loop day not marked monthly by isLoopDayMonthly goes to the yearly list. Both lists
		// keep the order returned by getLoopDays.
		ArrayList<DayInfo> loopDays = mZ.mTDB.getLoopDays();
		ArrayList<DayInfo> yearly = new ArrayList<DayInfo>();
		ArrayList<DayInfo> monthly = new ArrayList<DayInfo>();

		for(DayInfo day : loopDays) {
			if(day.isLoopDayMonthly()) {
				monthly.add(day);
			}
			else {
				yearly.add(day);
			}
		}

		mListYearly.refreshDatas(yearly);
		mListMonthly.refreshDatas(monthly);
	}

	@Override
	protected void onSlideStart() {
		mListYearly.cancelDownRow();
		mListMonthly.cancelDownRow();
	}
}
