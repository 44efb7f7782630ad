/*
 * Defines the People page of a titled pager: it reports the People page name for tracking and
 * builds itself under the People path with a localized title.
 */
package com.teldebex.util.thedaysex.v2.app.pages.people;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.TDTracker;
import com.teldebex.util.thedaysex.v2.app.comps.TDPageTitle;
import com.teldebex.util.thedaysex.v2.app.comps.TDPath;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPageTitled;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPagerHostSliderable;

public class PagePeople extends ZPageTitled {
	@Override
	public TDTracker.PageNames getPageName() {
		return TDTracker.PageNames.People;
	}

	private TDPageTitle mTitle;
	
	public PagePeople(ZPagerHostSliderable root) {
		// The title text is read once from the host's string resources here, so the stored title
		// follows the locale active when the page is built.
		super(root, TDPath.PATH_PEOPLE(), root.getZFW().getString(R.string.v2_top_ttl_people), false);
	}
}
