/*
 * Tests the backup screen end to end. Three days of the three loop types go straight into the
 * database, and a restore is tried before any backup. The test then backs up through the confirm
 * dialog, empties the database and restores. It checks the day list each time, then that the back
 * key closes the screen with RESULT_OK.
 */
package com.teldebex.util.thedaysex.data.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.TDCoreDB;
import com.teldebex.util.thedaysex.libs.SizedListActivity;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BackupPOPActivityTest {

    /**
     * Each button pane holds its button as its first child. Down and up go to (1, 1), then the
     * main looper idles so posted work runs before the checks.
     */
    private static void tap(Activity a, int paneId) {
        View button = ((ViewGroup) a.findViewById(paneId)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each day is written as name, year and monthDay, so the lists can be compared as strings.
     */
    private static String days(TDCoreDB db) {
        ArrayList<String> list = new ArrayList<String>();
        for (DayInfo d : db.mDBDays.getAllDays()) list.add(d.dayName + " " + d.year + " " + d.monthDay);
        return list.toString();
    }

    @Test
    public void backupThenRestoreBringsBackTheDays() {
        SizedListActivity.SIZE_RATE = 0f; // a fresh process: no other screen has sized anything
        // External storage must read as mounted for the backup file to be written and read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity a = Robolectric.buildActivity(BackupPOPActivity.class).setup().get();
        View backup = ((ViewGroup) a.findViewById(R.id.backupButtonPane)).getChildAt(0);
        // The backup button must have been laid out with a size before it is tapped.
        assertTrue(backup.getWidth() > 0 && backup.getHeight() > 0);
        // A separate handle on the database, used to seed the days and read them back.
        TDCoreDB db = new TDCoreDB(a, false);
        TDInputData once = TDInputData.MakeNewData(TDInputData.LoopType.Once);
        once.dayName = "Wedding";
        once.setSolarDate(20240518);
        db.mDBDays.addADay(once);
        TDInputData yearly = TDInputData.MakeNewData(TDInputData.LoopType.YearlyLoop);
        yearly.dayName = "Birthday";
        yearly.setSolarDate(1225);
        db.mDBDays.addADay(yearly);
        TDInputData monthly = TDInputData.MakeNewData(TDInputData.LoopType.MonthlyLoop);
        monthly.dayName = "Rent";
        monthly.setSolarDate(25);
        db.mDBDays.addADay(monthly);
        String before = days(db);
        // The once day splits its yyyymmdd into year and monthDay. The repeating days keep year 0,
        // with month and day for yearly and only the day for monthly.
        assertEquals("[Wedding 2024 518, Birthday 0 1225, Rent 0 25]", before);

        // nothing backed up yet: the restore fails, says so and keeps the days
        tap(a, R.id.restoreButtonPane);
        assertEquals(before, days(db));
        assertEquals("Fail", ShadowToast.getTextOfLatestToast());

        tap(a, R.id.backupButtonPane);
        // The backup asks for confirmation first, and its positive button starts the work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The backup file is expected at BACKUP_DIR/BACKUP_FILENAME under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), BackupDB.BACKUP_DIR + "/" + BackupDB.BACKUP_FILENAME).isFile());

        // remakeDB leaves the days table empty, so the restore alone must bring the days back.
        db.mDBDays.remakeDB();
        assertEquals("[]", days(db));
        tap(a, R.id.restoreButtonPane);
        assertEquals(before, days(db));

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        // The screen reports RESULT_OK to its caller when closed with back.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
