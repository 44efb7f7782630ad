/*
 * Exercises the settings page through the running activity: openSettings launches the app and taps
 * its way to the page, tapRow finds a SettingItemEntity by its SettingType and taps it, and the
 * tests check the row's tail text, the stored SharedPreferences, the redrawn calendars and day
 * lists, and the backup and restore flow. Open dialogs are read from V2RunActivity's private
 * fields by reflection, so the names mAlert and mRecovery must match that class. Because ZFWPref
 * caches values across tests, the @After method sets the three display preferences back to their
 * defaults.
 */
package com.teldebex.util.thedaysex.v2.app.pages.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;

import com.teldebex.util.thedaysex.AppRunner;
import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.V2RunActivity;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.app.comps.recovery.TDRecoveryItem;
import com.teldebex.util.thedaysex.v2.app.func.StringZipper;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.app.pages.cal.CalendarPane;
import com.teldebex.util.thedaysex.v2.app.pages.cal.DayRowItem;
import com.teldebex.util.thedaysex.v2.app.pages.cal.DayRowItem4Calendar;
import com.teldebex.util.thedaysex.v2.app.pages.once.PageOnce;
import com.teldebex.util.thedaysex.v2.data.olddb.DayRowData;
import com.teldebex.util.thedaysex.v2.zframework.ZFWActivity;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWPref;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonText;
import com.teldebex.util.thedaysex.v2.zframework.components.calendar.ZResCalendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageGearTest {

	/**
	 * Set by openSettings and replaced on relaunch; every helper reads it, so openSettings must
	 * run first.
	 */
	private V2RunActivity a;

	private void openSettings() throws Exception {
		a = AppRunner.launch();
		// Taps a tenth of the way across the pane and 10 px above its bottom edge, the point the
		// tests rely on to open the settings page.
		AppRunner.tap(a, ZFWActivity.PANE_WIDTH * 0.1f, a.getPaneHeight() - 10);
	}

	/** Taps the setting's row, scrolling the list up first when the row is below the page. */
	private SettingDataEntity tapRow(SettingData.SettingType t) {
		for (SettingItemEntity r : AppRunner.all(a.getRootView(), SettingItemEntity.class)) {
			if (r.getData().mType != t) continue;
			// One swipe from y 300 to y 56 moves the list up by 244 px before the row is tapped.
			if (ZFWView.COMPUTE_ABS_BOUNDs(r).bottom > 300) AppRunner.swipe(a, 160, 300, 160, 56);
			AppRunner.tap(a, r);
			// The data is read after the tap, so the caller sees the tail string the tap just
			// changed; null when no row has that type.
			return (SettingDataEntity) r.getData();
		}
		return null;
	}

	/** The open dialogs are kept only in the activity's private fields. */
	private ZFWView dialog(String name) throws Exception {
		// getDeclaredField throws when the name does not exist; the value is null while that
		// dialog is closed, which the wait loop in backupThroughTheRow relies on.
		Field f = V2RunActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return (ZFWView) f.get(a);
	}

	private void tapYes() throws Exception {
		// The first ZResButtonText in the alert is taken as Yes.
		AppRunner.tap(a, AppRunner.all(dialog("mAlert"), ZResButtonText.class).get(0));
	}

	private void addDays() {
		for (int i = 1; i <= 3; i++) {
			TDInputData d = TDInputData.MakeNewData(TDInputData.LoopType.Once);
			d.dayName = "Day" + i;
			// Gives 20300101 to 20300103, so all three days are one-time days in the future.
			d.setSolarDate(20300100 + i);
			a.mTDB.addADay(d);
		}
	}

	private SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE, the same file ZFWPref writes.
		return a.getSharedPreferences(ZFWPref.PREF_NAME, 0);
	}

	@After
	public void defaults() { // ZFWPref caches values in a static table that outlives the test
		ZFWPref.setDateRowHeightLarge(RuntimeEnvironment.getApplication(), false);
		ZFWPref.setLunarVisible(RuntimeEnvironment.getApplication(), true);
		ZFWPref.setHolidayVisible(RuntimeEnvironment.getApplication(), true);
	}

	@Test
	public void aboutShowsTheVersionName() throws Exception {
		openSettings();
		// The first row is the about row; its tail shows the version name.
		assertEquals("2.0", ((SettingDataEntity) AppRunner.all(a.getRootView(), SettingItemEntity.class).get(0).getData()).getTailString());
	}

	@Test
	public void listRowHeightIsKeptAndUsedAfterARestart() throws Exception {
		openSettings();
		// The default is small, so one tap turns it to Large, shows the restart toast and stores
		// the flag.
		assertEquals("Large", tapRow(SettingData.SettingType.ListRowHeight).getTailString());
		assertEquals(a.getString(R.string.alert_message_restart_app_for_resetting), ShadowToast.getTextOfLatestToast());
		assertTrue(prefs().getBoolean("listRowHeightIsLarge", false));

		// A fresh launch reads the stored flag, and a large row is expected to be 60 dp high in
		// pixels.
		a = AppRunner.launch();
		assertEquals(ZFWFunc.convertDpToPixel(60), AppRunner.all(a.getRootView(), DayRowItem4Calendar.class).get(0).getHeight());
	}

	private ArrayList<Bitmap> calendars() {
		ArrayList<Bitmap> l = new ArrayList<Bitmap>();
		// Each ZResCalendar is captured to a Bitmap so redraws can be compared pixel by pixel.
		for (ZResCalendar c : AppRunner.all(a.getRootView(), ZResCalendar.class)) l.add(c.capture());
		return l;
	}

	private static boolean same(ArrayList<Bitmap> x, ArrayList<Bitmap> y) {
		// Compares position by position over x's length; an empty x yields true.
		for (int i = 0; i < x.size(); i++) if (!x.get(i).sameAs(y.get(i))) return false;
		return true;
	}

	@Test
	public void lunarAndHolidayTogglesRedrawTheCalendarsAndTheListAtOnce() throws Exception {
		openSettings();
		// December: its list under the calendar holds the Christmas row
		AppRunner.all(a.getRootView(), CalendarPane.class).get(0).setYM(Calendar.getInstance().get(Calendar.YEAR), 12);
		assertEquals(1, AppRunner.all(a.getRootView(), DayRowItem4Calendar.class).size());
		ArrayList<Bitmap> before = calendars();
		// Lunar starts on (the @After restores it), so one tap reads Off and the calendar pixels
		// must change.
		assertEquals("Off", tapRow(SettingData.SettingType.ShowLunar).getTailString());
		ArrayList<Bitmap> noLunar = calendars();
		assertFalse(same(before, noLunar));
		assertEquals("Off", tapRow(SettingData.SettingType.ShowHoliday).getTailString());
		assertFalse(same(noLunar, calendars()));
		// With holidays hidden the December list is empty, since its only row was the holiday.
		assertEquals(0, AppRunner.all(a.getRootView(), DayRowItem4Calendar.class).size());
		// Both reads default to true, so the check passes only if both keys were stored as false.
		assertFalse(prefs().getBoolean("showLunar", true) || prefs().getBoolean("showHoliday", true));
		assertEquals("On", tapRow(SettingData.SettingType.ShowHoliday).getTailString());
		assertEquals(1, AppRunner.all(a.getRootView(), DayRowItem4Calendar.class).size());
	}

	/** Backup from its row: after the loading screen, Yes on the alert shares the file. */
	private File backupThroughTheRow() throws Exception {
		tapRow(SettingData.SettingType.Backup);
		// Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time so
		// the result posted from the thread can open mAlert.
		for (int i = 0; i < 100 && dialog("mAlert") == null; i++) { // the loading screen runs it in a thread
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		AppRunner.settle();
		tapYes();

		// Yes starts an ACTION_SEND intent whose EXTRA_STREAM Uri path names the written file.
		Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void backupWritesTheZippedDaysAndSendsTheFile() throws Exception {
		openSettings();
		addDays();
		File f = backupThroughTheRow();
		// The file lies one directory below getExternalFilesDir(null).
		assertEquals(a.getExternalFilesDir(null), f.getParentFile().getParentFile());
		assertTrue(f.getName().endsWith(".tds"));
		// The file is zipped JSON: bytes are unzipped to a string, parsed, and must hold the three
		// added days.
		String json = StringZipper.unzipStringFromBytes(ZFWFunc.ReadFileToBytes(f));
		assertEquals(3, DayRowData.JSon2Datas(new JSONObject(json)).size());
	}

	@Test
	public void restoreListsDownloadsAndBringsTheDaysBack() throws Exception {
		openSettings();
		addDays();
		File f = backupThroughTheRow();
		// Every one-time day is deleted so the once page starts empty and a restore has something
		// to bring back.
		for (DayInfo d : a.mTDB.getOneDays()) a.mTDB.deleteADay(new TDInputData(d));
		PageOnce once = AppRunner.all(a.getRootView(), PageOnce.class).get(0);
		assertEquals(0, AppRunner.all(once, DayRowItem.class).size());

		// nothing in Downloads: an empty list; the back key closes it
		tapRow(SettingData.SettingType.Restore);
		assertEquals(0, AppRunner.all(dialog("mRecovery"), TDRecoveryItem.class).size());
		// A full back key press, down then up, closes the empty recovery list.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppRunner.settle();

		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		downloads.mkdirs();
		// The backup is copied into the public Downloads folder under the same name, where the
		// restore list looks for files.
		Files.copy(f.toPath(), new File(downloads, f.getName()).toPath());
		tapRow(SettingData.SettingType.Restore);
		ArrayList<TDRecoveryItem> items = AppRunner.all(dialog("mRecovery"), TDRecoveryItem.class);
		assertEquals(1, items.size());
		// Tapping the file then Yes on the confirm alert runs the restore.
		AppRunner.tap(a, items.get(0));
		tapYes();

		// Storage and the once page must both show all three days again.
		assertEquals(3, a.mTDB.getOneDays().size());
		assertEquals(3, AppRunner.all(once, DayRowItem.class).size());
		assertEquals(a.getString(R.string.alert_message_recovery_complete), ShadowToast.getTextOfLatestToast());
		// the restore's Yes is not the backup's Yes again
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
