/*
 * Opens TDCoreDBv2 on the test application and checks its lunar table in both directions,
 * including a leap-month day and its flag, then reads the holidays of February 2024 and looks for
 * one by name.
 */
package com.teldebex.util.thedaysex.v2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TDCoreDBv2Test {

    @Test
    public void lunarTableConvertsAndGivesKoreanHolidays() {
        TDCoreDBv2 db = new TDCoreDBv2(RuntimeEnvironment.getApplication());
        assertTrue(db.isLunarDBReady());

        // The second argument chooses the leap month; lunar 2024.01.01 as a plain month falls on
        // solar 20240210.
        assertEquals(20240210, db.mLunarPool.getASolarDate(20240101, false).solarYMD);
        // a day of a leap month, and the leap flag of the table read back
        ALunarDate leap = db.mLunarPool.getASolarDate(20230201, true);
        assertEquals(20230322, leap.solarYMD);
        assertTrue(leap.isLeapMonth);
        // The reverse lookup crosses a year: solar 19500101 is lunar 19491113.
        assertEquals(19491113, db.mLunarPool.getALunarDate(19500101).lunarYMD);

        ArrayList<String> names = new ArrayList<String>();
        for (DayInfo holiday : db.mHolidayDB.getHolidaysInMonth(2024, 2)) {
            names.add(holiday.dayName);
        }
        // The names list is the failure message, so a miss shows what was found.
        assertTrue(names.toString(), names.contains("설날"));
    }
}
