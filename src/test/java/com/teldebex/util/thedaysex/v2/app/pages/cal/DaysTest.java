/*
 * Drives the main app through its day input form as a user would, with taps and swipes sent by
 * AppRunner. It checks the day lists, the calendar page and the stored days. The helpers at the
 * end turn each user step into taps. go picks a nav slot, newDay opens the form from the page's +
 * icon, and type fills the name's EditText. date and yearMonth work the day selector and the
 * number pickers, and pick taps the picker cell with a given value. Views are found by class and
 * index in drawing order, so the indexes follow the form's layout.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.teldebex.util.thedaysex.AppRunner;
import com.teldebex.util.thedaysex.V2RunActivity;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.app.comps.numbersel.TDNSRect;
import com.teldebex.util.thedaysex.v2.app.input.TDInputPaneDaySelectButton;
import com.teldebex.util.thedaysex.v2.app.input.TDInputPaneImportanceSelector;
import com.teldebex.util.thedaysex.v2.app.input.alarm.TDInputAlarmToggleBar;
import com.teldebex.util.thedaysex.v2.app.input.alarm.rington.TDRingtonListRow;
import com.teldebex.util.thedaysex.v2.app.input.dayselector.TDDaySelectorMonthTitle;
import com.teldebex.util.thedaysex.v2.app.pages.loop.ListLoopMonthly;
import com.teldebex.util.thedaysex.v2.app.pages.loop.ListLoopYearly;
import com.teldebex.util.thedaysex.v2.app.pages.once.ListOnceDone;
import com.teldebex.util.thedaysex.v2.app.pages.once.ListOnceWill;
import com.teldebex.util.thedaysex.v2.zframework.ZFWActivity;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonPathIcon;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonText;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonTextNudy;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResInputText;
import com.teldebex.util.thedaysex.v2.zframework.components.calendar.ZResCalendar;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResText;
import com.teldebex.util.thedaysex.v2.zframework.components.tabpager.TabPagerTabButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Days added, edited and deleted through the input form, as a user taps them; the lists and the calendar show them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp") // a phone's shape: the form with its alarm part fits the pane
public class DaysTest {
	private V2RunActivity a;
	/**
	 * The current year. Days put in Y + 1 lie ahead of today, and earlier years lie in the past.
	 */
	private final int Y = Calendar.getInstance().get(Calendar.YEAR);

	@Test
	public void addOnceDays() throws Exception {
		a = AppRunner.launch();
		// Page indexes follow the pager's order Setting, Calendar, Loop, Once, People, so 3 is
		// Once.
		go(3);
		newDay("Concert", Y + 1, 1, 15, false);
		// A tap at 5/6 of the selector's width picks the level the later check expects as
		// IMPORTANCE_LEVEL2.
		tap(in(AppRunner.topDialog(a), TDInputPaneImportanceSelector.class, 0), 5f / 6);
		tap(in(AppRunner.topDialog(a), TDInputAlarmToggleBar.class, 0));
		ArrayList<ZResButtonText> b = AppRunner.all(AppRunner.topDialog(a), ZResButtonText.class); // Save, day, AM, hour, min10, min1, ringtone, days before
		// Index 2 toggles AM to PM, so picking 7 as the hour gives 19. Index 4 sets the tens of
		// the minutes to 3, and the ones stay 0, giving 19:30.
		tap(b.get(2));
		tap(b.get(3));
		pick(7);
		tap(b.get(4));
		pick(3);
		// Index 7 opens the days-before picker, set to 5.
		tap(b.get(7));
		pick(5);
		// Index 6 opens the ringtone list.
		tap(b.get(6));
		tap(in(AppRunner.topDialog(a), TDRingtonListRow.class, 0), 0.3f); // its name, not its listen area
		save();
		newDay("Exam", 2020, 5, 10, true);
		tap(in(AppRunner.topDialog(a), TDInputAlarmToggleBar.class, 0));
		b = AppRunner.all(AppRunner.topDialog(a), ZResButtonText.class);
		tap(b.get(2)); // PM
		tap(b.get(3));
		pick(12);
		tap(b.get(2)); // back to AM: 12 becomes 0, midnight
		assertEquals("AM 0", b.get(2).getText() + " " + b.get(3).getText());
		save();

		// The future day goes to the will list and the past one to the done list.
		assertEquals("Concert", names(rows(in(page(), ListOnceWill.class, 0))));
		List<DayInfo> past = rows(in(page(), ListOnceDone.class, 0));
		assertEquals("Exam", names(past));
		assertEquals(20200510, past.get(0).getRepSolarYMD());
		DayInfo c = a.mTDB.getOneDays().get(0);
		// The stored values must be the ones picked: level, alarm on, 19:30 and 5 days before.
		assertEquals(DayInfo.IMPORTANCE_LEVEL2 + " true 19:30 5", c.importance + " " + c.hasAlarm() + " " + c.alarm24H + ":" + c.alarmMin + " " + c.alarmBeforeDays);
		assertEquals(0, a.mTDB.getOneDays().get(1).alarm24H);

		go(1);
		assertEquals("[Exam 20200510]", cal(2020, 5));
		assertEquals("[Concert " + (Y + 1) + "0115]", cal(Y + 1, 1));
	}

	@Test
	public void addYearlyAndMonthlyDays() throws Exception {
		a = AppRunner.launch();
		// Page 2 is Loop, whose first tab takes yearly days.
		go(2);
		newDay("Birthday", Y, 3, 1, false);
		save();
		newDay("Chuseok", 2027, 9, 15, true); // lunar 8.15
		save();
		// The second tab holds monthly days, and + there opens a monthly form.
		tap(in(page(), TabPagerTabButton.class, 1));
		// A year of 0 skips the date step. The form's second text button then opens a picker for
		// the day of the month, set to 25.
		newDay("Rent", 0, 0, 0, false);
		tap(in(AppRunner.topDialog(a), ZResButtonText.class, 1));
		pick(25);
		save();

		assertEquals("Birthday,Chuseok", names(rows(in(page(), ListLoopYearly.class, 0))));
		assertEquals("Rent", names(rows(in(page(), ListLoopMonthly.class, 0))));
		go(1);
		// The lunar day falls on different solar dates in 2027 and 2028. The monthly day shows in
		// every month on the 25th.
		assertEquals("[Birthday 20280301, Rent 20280325]", cal(2028, 3));
		assertEquals("[Chuseok 20270915, Rent 20270925]", cal(2027, 9));
		assertEquals("[Chuseok 20281003, Rent 20281025]", cal(2028, 10));
	}

	@Test
	public void editDaysFromTheListAndTheCalendar() throws Exception {
		a = AppRunner.launch();
		go(3);
		newDay("Trip", Y + 1, 2, 20, false);
		save();
		newDay("Visit", 2021, 7, 7, false);
		save();

		// Tapping a list row opens the edit form filled with that day's data.
		tap(in(in(page(), ListOnceWill.class, 0), DayRowItem.class, 0));
		ZResInputText name = in(AppRunner.topDialog(a), ZResInputText.class, 0);
		assertEquals("Trip", name.getText());
		type("Jeju trip");
		save();
		assertEquals("Jeju trip", names(rows(in(page(), ListOnceWill.class, 0))));

		go(1);
		month(2021, 7);
		tap(in(page(), DayRowItem4Calendar.class, 0));
		assertEquals("Visit", in(AppRunner.topDialog(a), ZResInputText.class, 0).getText());
		// Changing the date must move the day and not add a new one, as the size check below
		// confirms.
		date(2021, 7, 17, false);
		save();
		assertEquals("[Visit 20210717]", cal(2021, 7));
		go(3);
		DayInfo visit = rows(in(page(), ListOnceDone.class, 0)).get(0);
		// monthDay drops the leading zero of 0717.
		assertEquals("Visit 717", visit.dayName + " " + visit.monthDay);
		assertEquals(2, a.mTDB.getOneDays().size());

		go(1);
		month(Y + 1, 1); // New Year's Day, a holiday: its row opens no form
		DayRowItem4Calendar holiday = null;
		for (DayRowItem4Calendar r : AppRunner.all(page(), DayRowItem4Calendar.class)) {
			if (r.getData().mDayInfo.isHoliday()) holiday = r;
		}
		tap(holiday);
		assertEquals(null, AppRunner.topDialog(a));
	}

	@Test
	public void deleteAsksAndANewDayHasNothingToDelete() throws Exception {
		a = AppRunner.launch();
		go(3);
		newDay("Dentist", Y + 1, 3, 3, false);
		save();
		newDay("Party", Y + 1, 3, 9, false);
		save();

		tap(in(in(page(), ListOnceWill.class, 0), DayRowItem.class, 0)); // the nearest first: Dentist
		ZFWView form = AppRunner.topDialog(a);
		// The nudy button asks before deleting, in a dialog laid over the form.
		tap(in(AppRunner.topDialog(a), ZResButtonTextNudy.class, 0));
		tap(in(AppRunner.topDialog(a), ZResButtonText.class, 1)); // cancel
		// Cancel closes only the question, leaving the same form on top.
		assertEquals(form, AppRunner.topDialog(a));
		assertEquals(2, a.mTDB.getOneDays().size());
		tap(in(AppRunner.topDialog(a), ZResButtonTextNudy.class, 0));
		tap(in(AppRunner.topDialog(a), ZResButtonText.class, 0)); // yes
		assertEquals(null, AppRunner.topDialog(a));
		assertEquals("Party", names(rows(in(page(), ListOnceWill.class, 0))));
		go(1);
		assertEquals("[Party " + (Y + 1) + "0309]", cal(Y + 1, 3));

		go(3);
		newDay("Unsaved", 0, 0, 0, false);
		// On a day not yet saved the delete button opens nothing, so the form stays on top.
		tap(in(AppRunner.topDialog(a), ZResButtonTextNudy.class, 0));
		assertEquals(form, AppRunner.topDialog(a));
		// The back key closes the form without saving, so only Party stays stored.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppRunner.settle();
		assertEquals(null, AppRunner.topDialog(a));
		assertEquals("Party", names(a.mTDB.getOneDays()));
	}

	@Test
	public void theDaySelectorStaysOnAShortDragAndItsBlankCellsPickNothing() throws Exception {
		a = AppRunner.launch();
		go(3);
		newDay("Trip", 2026, 8, 15, false); // August 2026 takes six rows
		tap(in(AppRunner.topDialog(a), TDInputPaneDaySelectButton.class, 0));
		ZFWView sel = AppRunner.topDialog(a);
		ZResText month = in(in(sel, TDDaySelectorMonthTitle.class, 0), ZResText.class, 1);
		RectF r = ZFWView.COMPUTE_ABS_BOUNDs(in(sel, ZResCalendar.class, 0));
		// A drag of a tenth of the width taking 1000 ms is too short and slow to turn the month.
		AppRunner.swipe(a, r.centerX(), r.centerY(), r.centerX() - r.width() / 10, r.centerY(), 1000);
		assertEquals("8", month.getString());

		// September 2026 takes five: a tap on the sixth row picks no day of August
		AppRunner.swipe(a, r.centerX() + r.width() / 4, r.centerY(), r.centerX() - r.width() / 4, r.centerY());
		assertEquals("9", month.getString());
		// The cell side is a seventh of the calendar's width. The grid starts 0.8 of a cell below
		// its top, so 5.5 cells further down is the middle of the sixth row, in the first column.
		int cell = (int) (r.width() / 7f);
		AppRunner.tap(a, r.left + r.width() / 14f, r.top + cell * 8 / 10 + 5.5f * cell);
		// The selector staying on top shows the blank cell picked nothing.
		assertEquals(sel, AppRunner.topDialog(a));
	}

	// ---- a user's steps

	private void go(int page) {
		// The nav bar is five equal slots along the width. page + 0.5 is the centre of a slot, 10
		// pixels above the bottom.
		AppRunner.tap(a, ZFWActivity.PANE_WIDTH * (page + 0.5f) / 5, a.getPaneHeight() - 10);
	}

	/** + on the shown page's title, the name typed in the editor, the date picked in the day selector. */
	private void newDay(String name, int y, int m, int d, boolean lunar) throws Exception {
		// The shown page's first path icon is its + button.
		tap(in(page(), ZResButtonPathIcon.class, 0));
		type(name);
		if (y > 0) date(y, m, d, lunar);
	}

	/** The name's editor is a real EditText laid over the form: the user types and presses done. */
	private void type(String name) throws Exception {
		tap(in(AppRunner.topDialog(a), ZResInputText.class, 0));
		// The editor is taken as the first EditText under the window's decor view.
		EditText e = AppRunner.all(a.getWindow().getDecorView(), EditText.class).get(0);
		e.setText(name);
		// The done action commits the typed text to the form.
		e.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private void date(int y, int m, int d, boolean lunar) throws Exception {
		tap(in(AppRunner.topDialog(a), TDInputPaneDaySelectButton.class, 0));
		ZFWView sel = AppRunner.topDialog(a);
		TDDaySelectorMonthTitle t = in(sel, TDDaySelectorMonthTitle.class, 0);
		yearMonth(in(t, ZResText.class, 0), in(t, ZResText.class, 1), y, m);
		RectF r = ZFWView.COMPUTE_ABS_BOUNDs(t); // its icon toggles solar / lunar (a month change sets it back to the form's)
		// The icon is tapped only when the title's mode differs from the one wanted. It sits in
		// the square at the title's left end, so its centre is half the height in.
		if (lunar == t.isSolar()) AppRunner.tap(a, r.left + r.height() / 2, r.centerY());
		ZResCalendar cal = in(sel, ZResCalendar.class, 0);
		r = ZFWView.COMPUTE_ABS_BOUNDs(cal);
		Calendar c = Calendar.getInstance();
		c.set(y, m - 1, 1);
		// DAY_OF_WEEK counts Sunday as 1, so i is the day's zero-based cell index from a Sunday
		// column. If the first falls on Wednesday (4), day 1 gives i = 3: column 3, row 0.
		int i = c.get(Calendar.DAY_OF_WEEK) - 2 + d, cell = (int) (r.width() / 7f);
		// Column i % 7 and row i / 7 are each tapped at their centre, below the 0.8-cell header.
		AppRunner.tap(a, r.left + (i % 7 + 0.5f) * r.width() / 7f, r.top + cell * 8 / 10 + (i / 7 + 0.5f) * cell);
	}

	/** The calendar page's month, through its year and month texts. */
	private void month(int y, int m) throws Exception {
		CompYearMonthText t = in(page(), CompYearMonthText.class, 1);
		yearMonth(in(t, ZResText.class, 0), in(t, ZResText.class, 1), y, m);
	}

	private void yearMonth(ZResText year, ZResText month, int y, int m) throws Exception {
		// The year text only needs to begin with the wanted year to count as set.
		if (!year.getString().startsWith("" + y)) {
			tap(year);
			ArrayList<ZResButtonText> digits = AppRunner.all(AppRunner.topDialog(a), ZResButtonText.class);
			// The first four buttons are the year's digits, and only those that differ are
			// changed. The fifth button then confirms the year.
			for (int i = 0; i < 4; i++) {
				int v = ("" + y).charAt(i) - '0';
				if (!digits.get(i).getText().equals("" + v)) {
					tap(digits.get(i));
					pick(v);
				}
			}
			tap(digits.get(4));
		}
		if (!month.getString().equals("" + m)) {
			tap(month);
			pick(m);
		}
	}

	/**
	 * Scans the picker's cells for the wanted value. Failing to find it ends the test with "no n".
	 */
	private void pick(int n) throws Exception {
		for (TDNSRect r : AppRunner.all(AppRunner.topDialog(a), TDNSRect.class)) {
			if (r.getIntValue() == n) {
				tap(r);
				return;
			}
		}
		throw new AssertionError("no " + n);
	}

	private void save() throws Exception {
		// The form's first text button is Save.
		tap(in(AppRunner.topDialog(a), ZResButtonText.class, 0));
	}

	private void tap(ZFWView v) {
		AppRunner.tap(a, v);
	}

	/**
	 * Taps at a fraction of the view's width along its vertical centre, for views whose parts
	 * split it sideways.
	 */
	private void tap(ZFWView v, float xRate) {
		RectF r = ZFWView.COMPUTE_ABS_BOUNDs(v);
		AppRunner.tap(a, r.left + r.width() * xRate, r.centerY());
	}

	// ---- what the screen shows

	private ZFWView page() {
		return AppRunner.shownPage(a);
	}

	private static List<DayInfo> rows(ZFWView list) {
		List<DayInfo> out = new ArrayList<DayInfo>();
		for (DayRowItem r : AppRunner.all(list, DayRowItem.class)) out.add(r.getData());
		return out;
	}

	/** The calendar's list for a month (holidays left out), as its days' names and solar dates. */
	private String cal(int y, int m) throws Exception {
		month(y, m);
		List<String> out = new ArrayList<String>();
		for (DayRowItem4Calendar r : AppRunner.all(page(), DayRowItem4Calendar.class)) {
			DayInfo d = r.getData().mDayInfo;
			// Holidays are left out so the expected lists hold only the test's own days.
			if (!d.isHoliday()) out.add(d.dayName + " " + d.getRepSolarYMD());
		}
		return out.toString();
	}

	private static String names(List<DayInfo> days) {
		StringBuilder s = new StringBuilder();
		for (DayInfo d : days) s.append(s.length() > 0 ? "," : "").append(d.dayName);
		return s.toString();
	}

	/**
	 * The i-th view of the class in drawing order. An index past the last such view throws.
	 */
	private static <T> T in(Object v, Class<T> c, int i) {
		return AppRunner.all(v, c).get(i);
	}
}
