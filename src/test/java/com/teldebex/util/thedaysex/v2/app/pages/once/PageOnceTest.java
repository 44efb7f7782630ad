/*
 * Checks how one-time days split between the coming and the past list: a day set to today, one to
 * yesterday and one entered as the lunar date matching today are stored, and the row data of
 * ListOnceWill and ListOnceDone is compared by sorted name.
 */
package com.teldebex.util.thedaysex.v2.app.pages.once;

import static org.junit.Assert.assertEquals;

import com.teldebex.util.thedaysex.AppRunner;
import com.teldebex.util.thedaysex.V2RunActivity;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.zframework.ZYMD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageOnceTest {

	@Test
	public void aDayOfTodayIsComingAndOfYesterdayPast() throws Exception {
		V2RunActivity a = AppRunner.launch();
		ZYMD day = new ZYMD();
		// Today is captured before the calendar is moved back one day; Calendar.add handles month
		// and year boundaries.
		int today = day.toYMD();
		Calendar c = day.getCalendar();
		c.add(Calendar.DATE, -1);
		day.setCalendar(c);
		add(a, "today", today, false);
		add(a, "yesterday", day.toYMD(), false);
		add(a, "lunar today", today, true); // its lunar date is a month or so before today
		AppRunner.settle();

		// A day set to today counts as coming, not past.
		assertEquals("[lunar today, today]", names(a, ListOnceWill.class));
		assertEquals("[yesterday]", names(a, ListOnceDone.class));
	}

	private static void add(V2RunActivity a, String name, int solarYMD, boolean lunar) {
		TDInputData d = TDInputData.MakeNewData(TDInputData.LoopType.Once);
		d.dayName = name;
		// The lunar date comes from storage for that solar date, with the year taken from it, e.g.
		// 20250315 / 10000 = 2025.
		if (lunar) d.setLunarDate(a.mTDB.getALunarDate(solarYMD), solarYMD / 10000);
		else d.setSolarDate(solarYMD);
		a.mTDB.addADay(d);
	}

	private static String names(V2RunActivity a, Class<?> list) throws Exception {
		ArrayList<String> names = new ArrayList<String>();
		for (Object o : AppRunner.rowData(a, list)) names.add(((DayInfo) o).dayName);
		// Sorting makes the result independent of the list's own order.
		Collections.sort(names);
		return names.toString();
	}
}
