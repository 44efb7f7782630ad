package com.teldebex.util.thedaysex.v2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData.LoopType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TDDataStorageRulesTest {
	/**
	 * JUnit makes a new instance per test, so each test gets its own storage.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final TDDataStorage ds = new TDDataStorage(ctx);

	@Test
	public void lunarAndLeapMonthDaysLandOnTheirSolarDates() {
		// picked on the solar calendar as lunar dates; March 2023 holds the plain 2.10 and the leap 2.10
		add(LoopType.YearlyLoop, "chuseok", 20240917, true);
		add(LoopType.YearlyLoop, "plain", 20230301, true);
		// Solar 2023-03-31 is the 10th of the leap 2nd month, a month after the plain one on
		// 03-01.
		add(LoopType.YearlyLoop, "leap", 20230331, true);
		add(LoopType.Once, "once leap", 20230331, true);

		assertEquals("[chuseok 20240917]", month(2024, 9));
		assertEquals("[chuseok 20251006]", month(2025, 10));
		assertEquals("[plain 20230301, leap 20230331, once leap 20230331]", month(2023, 3));
		assertEquals("[plain 20240319]", month(2024, 3)); // 2024 has no leap 2nd month
	}

	@Test
	public void monthlyDaysTakeTheirDateInEachMonth() {
		add(LoopType.MonthlyLoop, "mid", 15, false);
		long first = add(LoopType.MonthlyLoop, "first", 1, false);
		add(LoopType.MonthlyLoop, "end", 31, false);

		// The list runs by day of month, not by order added ("mid" was added first).
		assertEquals("[first 20241201, mid 20241215, end 20241231]", month(2024, 12));
		// April has no 31st: the list keeps it as 04.31, no day of the calendar shows it
		assertEquals("[first 20250401, mid 20250415, end 20250431]", month(2025, 4));
		// The calendar map is keyed by solar YMD, and the 31st is not moved to the 30th.
		assertNull(ds.getDayInfo4CalendarBySolarYMD(ctx, 2025, 4).get(20250430));

		// the alarm goes to the next 1st from today on (in December: into the next year)
		Calendar c = Calendar.getInstance();
		// Past the 1st, the next 1st is next month; Calendar.add rolls December into January of
		// the next year. On the 1st itself, today counts.
		if (c.get(Calendar.DAY_OF_MONTH) > 1) c.add(Calendar.MONTH, 1);
		// E.g. on 2024-12-15 this gives 20250101.
		int next = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + 1;
		assertEquals(next, ds.mTDDatabase.mDBDays.getADayInfo(first).alarmSolarYMD);
	}

	private long add(LoopType type, String name, int date, boolean lunar) {
		TDInputData d = TDInputData.MakeNewData(type);
		d.dayName = name;
		// The year comes from the solar date, e.g. 20230331 / 10000 = 2023.
		if (lunar) d.setLunarDate(ds.getALunarDate(date), date / 10000);
		else d.setSolarDate(date);
		// The alarm is on, so the day gets an alarmSolarYMD, checked in the monthly test.
		d.setAlarmIsSetted(true);
		return ds.addADay(d);
	}

	private String month(int y, int m) {
		StringBuilder sb = new StringBuilder();
		for (DayInfo d : ds.getCalendarDays(ctx, y, m)) {
			// Holidays are skipped, so only the days added here are listed.
			if (!d.isHoliday()) sb.append(sb.length() > 0 ? ", " : "").append(d.dayName + " " + d.getRepSolarYMD());
		}
		return "[" + sb + "]";
	}
}
