/*
 * Tests the alarm screen. The first test stores two days with alarms and hands their infos to
 * V2AlarmService as the days to ring. It then opens TDAlarmActivity and checks that the tone loops
 * and that a view shows for each day plus a close button. Pressing close must stop and release the
 * player, finish the screen and start the alarm service again. The second test draws a day's view
 * twice and expects equal bitmaps. One drawing uses a zone with a clock change shortly before the
 * day. The other uses that zone's present fixed offset.
 */
package com.teldebex.util.thedaysex.alarm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.V2AlarmService;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.ui.TheDaysButton;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.data.TDDataStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.zone.ZoneOffsetTransition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TDAlarmActivityTest {

    @Test
    public void ringsShowsTheDaysAndCloseStopsAndReschedules() {
        Application app = RuntimeEnvironment.getApplication();
        TDDataStorage ds = new TDDataStorage(app);
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // Robolectric's MediaPlayer must have media info registered for a data source before it
        // can play it. Here the duration is 3000 ms and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(3000, 0));
        final MediaPlayer[] player = new MediaPlayer[1];
        // The listener captures the player the activity creates, since the test has no other way
        // to reach it. A one-element array lets the lambda store it.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = mp);

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 3);
        TDInputData d = TDInputData.MakeNewData(TDInputData.LoopType.Once);
        d.setSolarDate(c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH));
        d.setAlarmData(8, 15, 0, tone);
        d.setAlarmIsSetted(true);
        d.dayName = "결혼기념일";
        // The same input data is stored twice under a new name, so the two days differ only in
        // name and get separate ids.
        long first = ds.addADay(d);
        d.dayName = "Mom's birthday";
        long second = ds.addADay(d);
        // what the service keeps when these days ring next
        ArrayList<DayInfo> days = new ArrayList<>();
        days.add(ds.mTDDatabase.mDBDays.getADayInfo(first));
        days.add(ds.mTDDatabase.mDBDays.getADayInfo(second));
        V2AlarmService.SetWillProcAlarmDayID(app, days);
        // Storing the days records starts of their own. They are cleared so the check after close
        // sees only the start that close makes.
        shadowOf(app).clearStartedServices();

        TDAlarmActivity activity = Robolectric.buildActivity(TDAlarmActivity.class).setup().get();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
        assertTrue(player[0].isLooping());

        // bgPane's first child is the pane. The test expects one TDAlarmActivityView per day, then
        // the close button last.
        ViewGroup pane = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bgPane)).getChildAt(0);
        assertTrue(pane instanceof TDAlarmActivityPane);
        assertEquals(3, pane.getChildCount());
        assertTrue(pane.getChildAt(0) instanceof TDAlarmActivityView);
        assertTrue(pane.getChildAt(1) instanceof TDAlarmActivityView);
        TheDaysButton close = (TheDaysButton) pane.getChildAt(2);

        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (10, 10), inside the button, make a tap.
        close.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        close.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState()); // stopped and released
        assertTrue(activity.isFinishing());
        assertEquals(V2AlarmService.SERVICE_ACTION, shadowOf(app).getNextStartedService().getAction());

        // the ids were used up: opened again, it just finishes
        assertTrue(Robolectric.buildActivity(TDAlarmActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aClockChangeBeforeTheDayTakesNoDayOffItsCount() throws Exception {
        // a zone whose next clock change skips an hour, and the fixed offset it keeps now: the same today in both
        ZoneId zone = null;
        ZoneOffsetTransition change = null;
        // The search takes the first zone whose next transition is a gap within the coming year.
        // In a gap the clocks jump forward, so that day is an hour short.
        for (String id : ZoneId.getAvailableZoneIds()) {
            ZoneOffsetTransition t = ZoneId.of(id).getRules().nextTransition(Instant.now());
            if (t != null && t.isGap() && t.getInstant().isBefore(Instant.now().plus(Duration.ofDays(366)))) {
                zone = ZoneId.of(id);
                change = t;
                break;
            }
        }
        // The day after the change, so counting from today to it crosses the short day.
        LocalDate day = change.getDateTimeAfter().toLocalDate().plusDays(1);
        // A ZoneOffset has no transitions, so the count under it uses only full days while today's
        // date stays the same.
        ZoneOffset now = zone.getRules().getOffset(Instant.now());
        // The default zone is global to the process, so it is saved here and put back in finally
        // for the tests that follow.
        TimeZone saved = TimeZone.getDefault();
        try {
            Bitmap acrossTheChange = dayView(zone, day);
            // The message names the zone and the day, so a failure shows which case broke.
            assertTrue(zone + " " + day, acrossTheChange.sameAs(dayView(now, day)));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /** The alarm screen's view of a day, drawn with the device in the given zone. */
    private static Bitmap dayView(ZoneId zone, LocalDate day) throws Exception {
        // The default zone is set before the day is stored or the activity reads any Calendar.
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        Application app = RuntimeEnvironment.getApplication();
        TDDataStorage ds = new TDDataStorage(app);
        TDInputData d = TDInputData.MakeNewData(TDInputData.LoopType.Once);
        d.setSolarDate(day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth());
        d.setAlarmData(8, 15, 0, null);
        d.setAlarmIsSetted(true);
        d.dayName = "Trip";
        ArrayList<DayInfo> days = new ArrayList<>();
        // The stored day is read back as a DayInfo, the form the service keeps for the alarm
        // screen.
        days.add(ds.mTDDatabase.mDBDays.getADayInfo(ds.addADay(d)));
        V2AlarmService.SetWillProcAlarmDayID(app, days);
        TDAlarmActivity activity = Robolectric.buildActivity(TDAlarmActivity.class).setup().get();
        View view = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.bgPane)).getChildAt(0)).getChildAt(0);
        // The view's drawing is kept in the private mBmp, which is read by reflection to compare
        // the pixels.
        Field bmp = TDAlarmActivityView.class.getDeclaredField("mBmp");
        bmp.setAccessible(true);
        return (Bitmap) bmp.get(view);
    }
}
