/*
 * Service that redraws every instance of the 4x2 clock widget when started with
 * W4x2_ACTION_UPDATE. For each widget id, update works out a pixel size with a clamped aspect
 * ratio and renders a bitmap on an AsyncTask. The bitmap is then placed into a single shared
 * RemoteViews, whose click opens V2RunActivity. generateBitmap lays out a background, a left page
 * with today's date and a right pane. The right pane holds the current month's calendar and a
 * ruled note list of that month's days, with upcoming entries first. The service calls stopSelf
 * after every command; the widget updates themselves arrive later from the task's onPostExecute.
 */
package com.teldebex.util.thedaysex.widget.w4x2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.TDBaseService;
import com.teldebex.util.thedaysex.TTPreference;
import com.teldebex.util.thedaysex.V2RunActivity;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.libs.draw.DMDraw;
import com.teldebex.util.thedaysex.libs.pathfont.BText;
import com.teldebex.util.thedaysex.v2.data.DayInfo4CalendarBySolarYMDv2;
import com.teldebex.util.thedaysex.v2.data.TDCoreDBv2;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZYMD;
import com.teldebex.util.thedaysex.v2.zframework.ZZZZZLog;
import com.teldebex.util.thedaysex.widget.pref.ColorTheme;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class ClockWidgetService4x2 extends TDBaseService {

    /**
     * Used both by MakeIntent and by the configuration activity's PendingIntent.
     */
    public static final String W4x2_ACTION_UPDATE = "com.teldebex.util.thedaysex.widget.w4x2.action.UPDATE";

    public static Intent MakeIntent() {
        Intent result = new Intent(W4x2_ACTION_UPDATE);
        // Restricting the intent to this package makes it explicit for service start.
        result.setPackage("com.teldebex.util.thedaysex");
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && W4x2_ACTION_UPDATE.equals(intent.getAction())) {
            update(intent);
        }

        // Called for every command, even one with a null intent or another action.
        stopSelf();

        return super.onStartCommand(intent, flags, startId);
    }

    protected void update(Intent intent) {
        if (intent == null) {
            return;
        }


        ComponentName thisWidget = new ComponentName(this, ClockWidget4x2.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);

        final int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);

        TTPreference.loadCalendarSetting(this);
        // One RemoteViews object serves every widget id and is shared by all the tasks started
        // below.
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.clock_layout_4x2);
        for (int i = 0; i < appWidgetIds.length; i++) {

            // GetAppWidgetSize returns dp, so both values are converted to pixels here.
            int[] resSize = GetAppWidgetSize(getApplicationContext(), manager, appWidgetIds[i]);

            int width = ZFWFunc.convertDpToPixel(resSize[0]);
            int height = ZFWFunc.convertDpToPixel(resSize[1]);

            {
                // Keeps the ratio between 1.7 and 2.0. Example: 300x250 gives 1.2, so the height
                // becomes 150; 500x200 gives 2.5, so the width becomes 340.
                float rate = ((float)width) / ((float)height);
                if (rate < 1.7) {
                    height = (int) ((float)width / 2.0f);
                } else if (rate > 2.0) {
                    width = (int) ((float)height * 1.7f);
                }
            }

            // The bitmap is made off the main thread; onPostExecute pushes the views again once
            // the image is set.
            new ShowImageTask(manager, appWidgetIds[i], views, width, height).execute();

            Intent launchIntent = new Intent(this, V2RunActivity.class);
            PendingIntent launchPendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);

            views.setOnClickPendingIntent(R.id.imgView, launchPendingIntent);

            // This first update goes out before the bitmap exists, so it carries the click intent
            // with whatever image the views already hold.
            manager.updateAppWidget(appWidgetIds[i], views);
        }

    }

    public Bitmap generateBitmap(Context context, int width, int height) {
        // The layout is designed for a width of 480 px; e.g. a width of 960 gives scale 2 and
        // padding 20.
        float scale = (float)width / 480.0f;
        float padding = 10.0f * scale;

        ColorTheme theme = new ColorTheme();

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BText btext = BText.makeBText();
        Calendar today = Calendar.getInstance();

        RectF mainRect = new RectF(padding, padding * 2.0f, width - padding, height - padding);
        // drawBG changes mainRect in place, so the splits below use the enlarged rectangle.
        drawBG(cv, paint, theme, mainRect, scale);

        // The left third holds the date page; the rest holds the calendar and notes.
        float splitXLeft = mainRect.width() / 3.0f;
        RectF dayRect = new RectF(mainRect.left + padding, mainRect.top - (5.0f * scale), mainRect.left + splitXLeft - (5.0f * scale), mainRect.bottom - 25.0f * scale);
        drawDay(cv, paint, btext, theme, today, dayRect, scale);

        RectF boxRight = new RectF(mainRect.left + splitXLeft + (5.0f * scale), dayRect.top, mainRect.right - padding, dayRect.bottom);
        drawRightPane(context, cv, paint, theme, btext, today, boxRight, scale);

        return bmp;
    }

    private void drawBG(Canvas cv, Paint paint, ColorTheme theme, RectF rect, float scale) {
        paint.setColor(theme.BG);
        float r = 5.0f * scale;
        cv.drawRoundRect(rect, r, r, paint);

        // The second pass is a translucent copy that is slightly wider and lower. It edits the
        // caller's rect directly.
        paint.setAlpha(150);
        rect.left -= 2.0f * scale;
        rect.right += 2.0f * scale;
        rect.top += 2.0f * scale;
        rect.bottom += 3.0f * scale;
        cv.drawRoundRect(rect, r, r, paint);
    }

    private void drawDay(Canvas cv, Paint paint, BText btext, ColorTheme theme, Calendar day, RectF mainRect, float scale) {
        float r = 15.0f * scale;


        DMDraw.drawRingBinderPageSimple(cv, paint, mainRect, theme, theme.LEFT_PAGE, r);


        RectF r2 = new RectF(mainRect);
        // The date is inset from the page by 2r at the top and r at the bottom.
        r2.top += 2.0f * r;
        r2.bottom -= r;
        DMDraw.drawYearDayMonthVertical(cv, paint, btext, theme, day, r2);
    }

    private void drawRightPane(Context context, Canvas cv, Paint paint, ColorTheme theme, BText btext, Calendar today, RectF rect, float scale) {
        float r = 15.0f * scale;

        DMDraw.drawRingBinderPageSimple(cv, paint, rect, theme, theme.RIGHT_PAGE, r);

        int padding = (int) (10.0f * scale);
        // The calendar takes the left 4/7 of the pane and the notes the remaining 3/7.
        float splitX = rect.left + rect.width() * 4.0f / 7.0f;

        RectF boxLeft = new RectF(rect.left + padding,
                rect.top + r * 2.0f,
                splitX - padding / 2,
                rect.bottom - padding);
        boxLeft.offset(0, padding / 2);

        float splitXRight = splitX + padding / 2;
        RectF boxRight = new RectF(splitXRight, rect.top + r * 2.0f, rect.right - padding, rect.bottom - padding);

        // make table calendar.
        TDCoreDBv2 db = new TDCoreDBv2(this);
        // 1. prepare day list.
        int year = today.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added before querying the database.
        int month = today.get(Calendar.MONTH) + 1;
        final ArrayList<DayInfo> infos = db.getDaysHashForCalendar(context, year, month);

        DayInfo4CalendarBySolarYMDv2 calendarData = DayInfo4CalendarBySolarYMDv2.make(db, infos, year, month);

        // 2.sort by days date.
        Collections.sort(infos, new Comparator<DayInfo>() {
            @Override
            public int compare(final DayInfo object1, final DayInfo object2) {
                // Orders the entries by ascending getRepSolarYMD, returning 0 for equal values.
                if (object1.getRepSolarYMD() < object2.getRepSolarYMD()) {
                    return -1;
                } else {
                    return object1.getRepSolarYMD() == object2.getRepSolarYMD() ? 0 : 1;
                }
            }
        });

        // draw table calendat.
        DMDraw.drawCalendar(context, cv, paint, false, db.mLunarPool, db.mHolidayDB, calendarData, theme, btext, today, -1, boxLeft, -1, -1);

        // drawRightMemo reorders this list in place.
        drawRightMemo(cv, paint, infos, theme, btext, boxRight, scale);
    }

    private void drawRightMemo(Canvas cv, Paint paint, ArrayList<DayInfo> infos, ColorTheme theme, BText btext, RectF boxRight, float scale) {


        float sizeRate = 0.9f * scale;

        // 지난 건 맨 뒤로 보내기.
        {
            // The list is sorted ascending, so past entries sit at the front. Each is moved to the
            // end and marked inactive until the first entry that is not past. Example: values 5,
            // 12, 20 with today at 15 become 20, 5, 12. The loop is bounded by size, so if every
            // entry is past the order comes back unchanged.
            int todayIntDate = (new ZYMD()).toYMD();
            int size = infos.size();
            for (int i = 0; i < size; i++) {
                DayInfo info = infos.get(0);
                if (info.getRepSolarYMD() < todayIntDate) {
                    infos.remove(0);
                    infos.add(info);
                    info.setIsActiveAtUI(false);
                } else {
                    break;
                }
            }
        }

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(theme.MEMO_BG);
        float r = 6.0f * sizeRate;
        cv.drawRoundRect(boxRight, r, r, paint);

        float splitY = 22.0f * sizeRate; // 높이 1 줄.
        float padding = 10.0f * sizeRate;

        paint.setColor(theme.MEMO_TEXT);
        float size = 0.25f * sizeRate;

        Path title = btext.makePath("NOTE", size, size);
        RectF nameBound = new RectF();
        title.computeBounds(nameBound, true);
        // Centres the NOTE title horizontally, padding below the top of the box.
        title.offset(boxRight.left + (boxRight.width() - nameBound.width()) / 2.0f, boxRight.top + padding);
        title.computeBounds(nameBound, true);
        cv.drawPath(title, paint);


        paint.setColor(theme.MEMO_LINE);
        // Rules lines from the bottom upward, one every splitY, and stops once the next line would
        // fall within splitY of the title. nameBound.left is reused to hold the y of the topmost
        // line drawn.
        float yCurrent = boxRight.bottom - padding * 1.5f;
        float xStart = padding;
        float minY = nameBound.bottom;
        int countMemo = 0;
        while (yCurrent > minY + splitY) {
            float posY = yCurrent;
            cv.drawRect(boxRight.left + xStart, posY, boxRight.right - xStart, posY + 1, paint);

            yCurrent -= splitY;
            nameBound.left = posY;
            countMemo++;
        }

        paint.setTextScaleX(0.9f);
        // Text is two thirds of a row's height.
        paint.setTextSize(2.0f * splitY / 3.0f);
        int convertIndex = 0;
        float width = boxRight.width() - padding * 2;
        // Row i's baseline sits just above the i-th line counting down from the top. The loop
        // draws min(countMemo, infos.size()) rows.
        for (int i = 0; i < countMemo && convertIndex < infos.size(); convertIndex++) {
            // Newlines become spaces so each name fits on a single row.
            String name = infos.get(convertIndex).dayName.replace('\n', ' ');

            paint.setColor(infos.get(convertIndex).getColor());
            float posY = nameBound.left - paint.descent() - splitY / 15.0f;
            cv.drawText(trimWritableLenth(name, paint, width), boxRight.left + padding, i * splitY + posY, paint);

            i++;
        }
    }

    /**
     * Returns name when it fits. Otherwise it grows a prefix one character at a time and, at the
     * first prefix wider than width, returns it minus its last character. Example: if "ABCD" first
     * overflows at "ABCD", the result is "ABC".
     */
    private String trimWritableLenth(String name, Paint paint, float width) {
        if (paint.measureText(name) < width) {
            return name;
        }

        StringBuffer result = new StringBuffer();
        int len = name.length();

        for (int i = 0; i < len; i++) {
            result.append(name.charAt(i));
            if (paint.measureText(result.toString()) > width) {
                return result.substring(0, result.length() - 1);
            }
        }

        return result.toString();
    }

    /** 현재 위젯 사이즈 가져오기 */
    static public int[] GetAppWidgetSize(Context context, AppWidgetManager manager, int appWidgetId) {
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);

        AppWidgetProviderInfo mAppWidgetInfo = AppWidgetManager.getInstance(context.getApplicationContext())
                .getAppWidgetInfo(appWidgetId);
        // Starts from the provider's minimum sizes.
        int mPortraitWidgetWidth = mAppWidgetInfo.minWidth;
        int mPortraitWidgetHeight = mAppWidgetInfo.minHeight;
        int mLandscapeWidgetWidth = mAppWidgetInfo.minWidth;
        int mLandscapeWidgetHeight = mAppWidgetInfo.minHeight;

        Bundle appWidgetOptions = null;
        // Widget options are read only on API 16 and above; otherwise they stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            appWidgetOptions = manager.getAppWidgetOptions(appWidgetId);
        }

        // The options are used only when they report a positive minimum width; otherwise the
        // provider's minimum sizes serve for both orientations.
        if (appWidgetOptions != null && appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) > 0) {
            ZZZZZLog.i("appWidgetOptions not null, getting widget sizes...");
            mPortraitWidgetWidth = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            mLandscapeWidgetWidth = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            mPortraitWidgetHeight = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            mLandscapeWidgetHeight = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

            appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, -1);
        } else {
            ZZZZZLog.i("No AppWidgetOptions for this widget, using minimal dimensions from provider info!");
            mPortraitWidgetWidth = mLandscapeWidgetWidth = mAppWidgetInfo.minWidth;
            mPortraitWidgetHeight = mLandscapeWidgetHeight = mAppWidgetInfo.minHeight;
        }

        ZZZZZLog.i("Dimensions of the Widget in DIP: portWidth =  "
                + mPortraitWidgetWidth + ", landWidth = " + mLandscapeWidgetWidth
                + "; landHeight = " + mPortraitWidgetHeight
                + ", portHeight = " + mLandscapeWidgetHeight);

        // tablet: max width, min height; phone: min width, max height.
        if (isTablet) {
            // Example on a phone: min 250x110 and max 320x180 give 250x180.
            mPortraitWidgetWidth = mLandscapeWidgetWidth;
        } else {
            mPortraitWidgetHeight = mLandscapeWidgetHeight;
        }

        ZZZZZLog.i(mPortraitWidgetWidth + " :::::::::::: " + mPortraitWidgetHeight);
        int res[] = new int[2];
        // The result is in dp, as {width, height}.
        res[0] = mPortraitWidgetWidth;
        res[1] = mPortraitWidgetHeight;
        return res;
    }

    /**
     * An inner class, so doInBackground can call the service's generateBitmap.
     */
    public class ShowImageTask extends AsyncTask<Void, Void, Bitmap> {

        int appWidgetId;
        RemoteViews views;
        int width;
        int height;
        AppWidgetManager appWidgetManager;

        ShowImageTask(AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews views, int w, int h) {
            this.appWidgetManager = appWidgetManager;
            this.appWidgetId = appWidgetId;
            this.views = views;
            this.width = w;
            this.height = h;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return generateBitmap(getApplicationContext(), width, height);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null bitmap leaves the image unchanged, but the views are still pushed.
            if (result != null) {
                views.setImageViewBitmap(R.id.imgView, result);
            }

            try {
                // An IllegalArgumentException from the update is printed and otherwise ignored.
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
            catch(IllegalArgumentException e){
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

}
