/*
 * Round-trips day rows through the backup file: two DayRowData rows are written straight into
 * storage, dumped, backed up, wiped by restoring an empty list, restored from the file, and dumped
 * again. Every public non-static field is then compared row by row by reflection, so a field added
 * to DayRowData is covered without changing the test.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldebex.util.thedaysex.v2.data.TDDataStorage;
import com.teldebex.util.thedaysex.v2.data.olddb.DayRowData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZFWBackupFuncTest {

	@Test
	public void everyFieldOfADayComesBackFromTheZippedJsonFile() throws Exception {
		TDDataStorage storage = new TDDataStorage(RuntimeEnvironment.getApplication());
		// The rows carry a non-ASCII name and quotes inside a name, which the zipped JSON must
		// keep intact.
		storage.mTDDatabase.mDBDays.restoreDayDatas(new ArrayList<DayRowData>(Arrays.asList(
				new DayRowData(0, 1, 2, 0, 1225, "엄마 생신", true, 21, 45, 3, "content://media/internal/audio/media/7", 1700000000123L),
				new DayRowData(0, 0, 1, 2031, 704, "Trip \"A\"", false, 8, 5, 0, "", 1600000000456L))), true);
		ArrayList<DayRowData> before = storage.mTDDatabase.mDBDays.dump();

		File f = ZFWBackupFunc.Backup(RuntimeEnvironment.getApplication(), storage);
		storage.mTDDatabase.mDBDays.restoreDayDatas(new ArrayList<DayRowData>(), true);
		assertTrue(ZFWBackupFunc.Restore(storage, f));

		ArrayList<DayRowData> after = storage.mTDDatabase.mDBDays.dump();
		assertEquals(2, after.size());
		// Rows are matched by index, so both dumps must return them in the same order.
		for (int i = 0; i < 2; i++) {
			for (Field fd : DayRowData.class.getFields()) {
				// getFields returns only public fields; the field's name is the failure message.
				if (!Modifier.isStatic(fd.getModifiers())) assertEquals(fd.getName(), fd.get(before.get(i)), fd.get(after.get(i)));
			}
		}
	}
}
