/*
 * Drives the calendar page end to end: a one-time day is stored for the 15th of next month before
 * the app launches, then swipes over the CalendarPane and taps on the year and month texts and
 * their selector dialogs change the shown month and year. The rows listed under the calendar are
 * read back by name after each change. Both helpers search views by class, listNames under the
 * page and number inside the topmost dialog, so the test depends on the child order inside the
 * pane and the year-month text.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.teldebex.util.thedaysex.AppRunner;
import com.teldebex.util.thedaysex.V2RunActivity;
import com.teldebex.util.thedaysex.v2.app.comps.numbersel.TDNSRect;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.data.TDDataStorage;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageCalendarTest {

	@Test
	public void swipesAndSelectorsMoveTheMonthAndTheListHoldsItsDays() throws Exception {
		Calendar next = Calendar.getInstance();
		next.set(Calendar.DAY_OF_MONTH, 15);
		next.add(Calendar.MONTH, 1);
		TDInputData trip = TDInputData.MakeNewData(TDInputData.LoopType.Once);
		trip.dayName = "Trip";
		// Calendar.MONTH is zero-based, hence the +1; for a next month of March 2025 this gives
		// 2025*10000 + 3*100 + 15 = 20250315.
		trip.setSolarDate(next.get(Calendar.YEAR) * 10000 + (next.get(Calendar.MONTH) + 1) * 100 + 15);
		// The day goes in through its own TDDataStorage before launch, so the activity finds it
		// already stored when it builds its lists.
		new TDDataStorage(RuntimeEnvironment.getApplication()).addADay(trip);

		V2RunActivity activity = AppRunner.launch();
		PageCalendar page = (PageCalendar) AppRunner.shownPage(activity);
		CalendarPane pane = AppRunner.all(page, CalendarPane.class).get(0);
		Calendar today = Calendar.getInstance();
		// getMonth is one-based, so it is compared with Calendar.MONTH + 1.
		assertEquals(today.get(Calendar.MONTH) + 1, pane.getMonth());
		// Trip lies in next month, so the current month's list must not hold it yet.
		assertFalse(listNames(page).contains("Trip"));

		// a swipe over half the pane to the left shows the next month and its days, one to the right goes back
		RectF r = ZFWView.COMPUTE_ABS_BOUNDs(pane);
		// The swipe runs from a quarter right of centre to a quarter left, half the pane's width
		// in all; with a width of 320 that is 160 px.
		float x = r.centerX(), y = r.centerY(), quarter = r.width() / 4;
		AppRunner.swipe(activity, x + quarter, y, x - quarter, y);
		assertEquals(next.get(Calendar.MONTH) + 1, pane.getMonth());
		assertTrue(listNames(page).contains("Trip"));
		AppRunner.swipe(activity, x - quarter, y, x + quarter, y);
		assertEquals(today.get(Calendar.MONTH) + 1, pane.getMonth());

		// a short, slow drag (a tenth of the pane) leaves the month as it was
		AppRunner.swipe(activity, x, y, x - r.width() / 10, y, 1000);
		assertEquals(today.get(Calendar.MONTH) + 1, pane.getMonth());

		// the month text opens the number selector
		ZFWView ymText = AppRunner.all(ZFWView.GET_CHILDREN(pane).get(1), CompYearMonthText.class).get(0);
		AppRunner.tap(activity, ZFWView.GET_CHILDREN(ymText).get(1));
		// number finds the selector cell whose value is 3, so the pane moves to March.
		AppRunner.tap(activity, number(activity, 3));
		assertEquals(3, pane.getMonth());

		// the year text opens the year selector: its last digit to 0, then Go
		AppRunner.tap(activity, ZFWView.GET_CHILDREN(ymText).get(0));
		// The year dialog's first child holds its buttons; index 3 picks the last digit and index
		// 4 is Go.
		ArrayList<ZFWView> yearButtons = ZFWView.GET_CHILDREN(ZFWView.GET_CHILDREN(AppRunner.topDialog(activity)).get(0));
		AppRunner.tap(activity, yearButtons.get(3));
		AppRunner.tap(activity, number(activity, 0));
		AppRunner.tap(activity, yearButtons.get(4));
		// Integer division clears the last digit, e.g. 2025 / 10 * 10 = 2020.
		assertEquals(today.get(Calendar.YEAR) / 10 * 10, pane.getYear());
		// The year text must show the same year the pane now holds.
		assertEquals(pane.getYear() + "", ((ZResText) ZFWView.GET_CHILDREN(ymText).get(0)).getString());
	}

	/**
	 * Collects the dayName of every DayRowItem4Calendar under the page, in the order AppRunner.all
	 * returns them.
	 */
	private static ArrayList<String> listNames(PageCalendar page) {
		ArrayList<String> names = new ArrayList<String>();
		for (DayRowItem4Calendar row : AppRunner.all(page, DayRowItem4Calendar.class)) names.add(row.getData().mDayInfo.dayName);
		return names;
	}

	/**
	 * Returns the first TDNSRect in the topmost dialog with the wanted value, or null when none
	 * matches.
	 */
	private static ZFWView number(V2RunActivity activity, int value) throws Exception {
		for (TDNSRect v : AppRunner.all(AppRunner.topDialog(activity), TDNSRect.class)) {
			if (v.getIntValue() == value) return v;
		}
		return null;
	}
}
