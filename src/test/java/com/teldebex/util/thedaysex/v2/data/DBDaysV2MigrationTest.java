/*
 * Seeds the 1.x database through TDCoreDB and DayInfo.save, then launches the app for the first
 * time and checks that each old day lands in the matching list: a solar day with a year as a
 * coming one-time day with its alarm, a lunar day with a year as a past one-time day at its solar
 * date, and yearless lunar and solar days as yearly and monthly loops. rows turns each list into
 * one string so a whole list is compared in one assertion.
 */
package com.teldebex.util.thedaysex.v2.data;

import static org.junit.Assert.assertEquals;

import com.teldebex.util.thedaysex.AppRunner;
import com.teldebex.util.thedaysex.V2RunActivity;
import com.teldebex.util.thedaysex.data.DBDays;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.TDCoreDB;
import com.teldebex.util.thedaysex.v2.app.pages.loop.ListLoopMonthly;
import com.teldebex.util.thedaysex.v2.app.pages.loop.ListLoopYearly;
import com.teldebex.util.thedaysex.v2.app.pages.once.ListOnceDone;
import com.teldebex.util.thedaysex.v2.app.pages.once.ListOnceWill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DBDaysV2MigrationTest {

	@Test
	public void daysOfThe1xDatabaseShowInTheListsOnTheFirstStart() throws Exception {
		// the 1.x app kept its days in DM.db (table days, alarms in alarm_table)
		TDCoreDB old = new TDCoreDB(RuntimeEnvironment.getApplication(), false);
		// monthDay packs month * 100 + day, so 505 is May 5; the year 2090 keeps the day in the
		// future.
		long trip = save(old, DBDays.DAY_TYPE_SOLAR, 2090, 505, "Trip");
		// Hour 9, minute 30 and 1 day before, read back as "alarm 9:30 -1".
		old.mAlarmDB.addAlarm(trip, 9, 30, 1, null);
		save(old, DBDays.DAY_TYPE_LUNAR, 2000, 101, "Old new year");
		save(old, DBDays.DAY_TYPE_LUNAR, 0, 815, "Chuseok dinner");
		save(old, DBDays.DAY_TYPE_SOLAR, 0, 25, "Pay day");

		// first start: no 2.x table yet
		V2RunActivity a = AppRunner.launch();
		assertEquals("[Trip 20900505 alarm 9:30 -1]", rows(a, ListOnceWill.class));
		assertEquals("[Old new year 20000205]", rows(a, ListOnceDone.class)); // lunar 2000.01.01
		assertEquals("[Chuseok dinner 815]", rows(a, ListLoopYearly.class));
		assertEquals("[Pay day 25]", rows(a, ListLoopMonthly.class));
	}

	private static long save(TDCoreDB db, int type, int year, int monthDay, String name) {
		// The id starts at -1; save assigns the database id, which the method returns.
		DayInfo d = new DayInfo(-1, type, 0, year, monthDay, name, false, 0, 0, 0, 0, null, 0, 0);
		d.save(db);
		return d.dbID;
	}

	private static String rows(V2RunActivity a, Class<?> list) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Object o : AppRunner.rowData(a, list)) {
			DayInfo d = (DayInfo) o;
			sb.append(sb.length() > 0 ? ", " : "").append(d.dayName).append(' ');
			// Uses the representative solar date when it is positive, otherwise year * 10000 +
			// monthDay, so yearless days print as 815 and 25.
			sb.append(d.getRepSolarYMD() > 0 ? d.getRepSolarYMD() : d.year * 10000 + d.monthDay);
			if (d.hasAlarm()) sb.append(" alarm ").append(d.alarm24H + ":" + d.alarmMin + " -" + d.alarmBeforeDays);
		}
		return "[" + sb + "]";
	}
}
