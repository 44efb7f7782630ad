/*
 * Runs the main activity through AppRunner and checks its pager. The first test checks the order
 * of the pages, which page shows first and that start-up starts the alarm service. The second
 * moves between pages by swipe, by the nav bar's buttons and by the back key. It ends by checking
 * that finishing the activity leaves none of its views in the framework's static tables.
 */
package com.teldebex.util.thedaysex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWActivity;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class V2RunActivityTest {

	@Test
	public void startsOnTheCalendarWithThePagesAndTheAlarmService() throws Exception {
		V2RunActivity activity = AppRunner.launch();

		ArrayList<TDTracker.PageNames> pages = new ArrayList<TDTracker.PageNames>();
		// Pages are grandchildren of the root view: each host view's ZPage children, in drawing
		// order.
		for (ZFWView host : ZFWView.GET_CHILDREN(activity.getRootView())) {
			for (ZFWView page : ZFWView.GET_CHILDREN(host)) {
				if (page instanceof ZPage) pages.add(((ZPage) page).getPageName());
			}
		}
		assertEquals("[Setting, Calendar, Loop, Once, People]", pages.toString());
		assertEquals(TDTracker.PageNames.Calendar, AppRunner.shownPage(activity).getPageName());
		assertEquals(V2AlarmService.SERVICE_ACTION, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
	}

	@Test
	public void navButtonsSwipesAndTheBackKeyMoveBetweenPages() throws Exception {
		V2RunActivity activity = AppRunner.launch();
		int w = ZFWActivity.PANE_WIDTH;
		// Ten pixels above the pane's bottom falls on the nav bar.
		float navY = activity.getPaneHeight() - 10;

		// a swipe to the right on the calendar's list moves one page back
		float y = activity.getPaneHeight() * 0.7f;
		// A swipe from 10% to 90% of the width at 70% of the height lands on the calendar's list.
		AppRunner.swipe(activity, w * 0.1f, y, w * 0.9f, y);
		assertEquals(TDTracker.PageNames.Setting, AppRunner.shownPage(activity).getPageName());

		// the nav's buttons, in the pages' order
		AppRunner.tap(activity, w * 0.9f, navY);
		assertEquals(TDTracker.PageNames.People, AppRunner.shownPage(activity).getPageName());
		AppRunner.tap(activity, w * 0.7f, navY);
		assertEquals(TDTracker.PageNames.Once, AppRunner.shownPage(activity).getPageName());

		// the back key returns to the Calendar, and from there leaves the app
		back(activity);
		assertEquals(TDTracker.PageNames.Calendar, AppRunner.shownPage(activity).getPageName());
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
		// finish(), as the back key calls it up to Android 11, lets the views go: the framework's tables keep none of them, nor their observers
		activity.finish();
		assertFalse(holdsViewsOf(ZFWView.class, "mHashParentByView", activity));
		assertFalse(holdsViewsOf(ZFW.class, "mObservers", activity));
	}

	/**
	 * The field is read with a null target, so it is a static map. Any key whose mZ is the given
	 * activity means that table still holds one of its views.
	 */
	private static boolean holdsViewsOf(Class<?> c, String table, V2RunActivity activity) throws Exception {
		Field f = c.getDeclaredField(table);
		f.setAccessible(true);
		for (Object v : ((Map<?, ?>) f.get(null)).keySet()) {
			if (((ZFWView) v).mZ == activity) return true;
		}
		return false;
	}

	private static void back(V2RunActivity activity) {
		// Both down and up are sent, and settle lets the page animation finish before the next
		// check.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppRunner.settle();
	}
}
