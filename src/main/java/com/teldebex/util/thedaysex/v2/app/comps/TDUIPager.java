/*
 * Hosts the app's five top-level pages, whose index order is shared with TDUINav's buttons.
 */
package com.teldebex.util.thedaysex.v2.app.comps;

import com.teldebex.util.thedaysex.TDTracker;
import com.teldebex.util.thedaysex.v2.app.pages.cal.PageCalendar;
import com.teldebex.util.thedaysex.v2.app.pages.gear.PageGear;
import com.teldebex.util.thedaysex.v2.app.pages.loop.PageLoop;
import com.teldebex.util.thedaysex.v2.app.pages.once.PageOnce;
import com.teldebex.util.thedaysex.v2.app.pages.people.PagePeople;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWTheme;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPage;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPagerHostSliderable;

/**
 * 앱의 최상위 페이지들
 */
public class TDUIPager extends ZPagerHostSliderable {

	public TDUIPager(ZFW z, int width, int height) {
		super(z, "main", width, height);

		setWrapBounds(true);

		// TDTracker.PageNames 의 순서대로, 캘린더가 1 페이지
		new PageGear(this);
		new PageCalendar(this);
		new PageLoop(this);
		new PageOnce(this);
		new PagePeople(this);

		// Runs after every page constructor, so each page in mPages gets the theme's pane
		// background.
		for (ZPage page : mPages) page.setBackgroundColor(ZFWTheme.getInstance(z).PANE_BG);
	}

	public void goThePage(TDTracker.PageNames pageName) {
		for (int i = 0; i < mPages.size(); i++) {
			// A linear search by page name; with no match nothing happens, and every matching
			// index gets its own goPage call.
			if (mPages.get(i).getPageName() == pageName) goPage(i);
		}
	}
}
