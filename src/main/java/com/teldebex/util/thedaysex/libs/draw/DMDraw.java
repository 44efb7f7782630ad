/*
 * Draws the app's canvas visuals through static helpers: ring-binder pages built from layered
 * coloured paths with binder rings along the top, a month calendar grid with day numbers, lunar
 * text and event markers, importance markers, a solar/lunar icon and a stacked year/day/month
 * block. All text is drawn as glyph paths from a BText, sized through computeScale. Several Paint
 * objects and the holiday icon path are static, unsynchronised and reused, so each call resets
 * colour, style or shadow before drawing. drawCalendar draws the weekday header, moves the
 * caller's rect down one cell and hands off to drawDayDetail, whose touched-day id it returns.
 */
package com.teldebex.util.thedaysex.libs.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

import com.teldebex.util.thedaysex.TTPreference;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.DayInfo4Calendar;
import com.teldebex.util.thedaysex.data.holiday.HolidayDB;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.data.lunar.LunarDataPool;
import com.teldebex.util.thedaysex.libs.pathfont.BText;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.libs.SVG2PathMaker;
import com.teldebex.util.thedaysex.v2.data.DayInfo4CalendarBySolarYMDv2;
import com.teldebex.util.thedaysex.widget.pref.ColorTheme;

import java.util.Calendar;

public class DMDraw {


    /**
     * Corner radius in pixels for pages and layered rects; drawRings also subtracts it from the
     * page width when fitting rings.
     */
    private static final int round = 15;

    /**
     * White circle paint with a black shadow, configured in drawDayDetail and drawn behind the
     * current or touched day.
     */
    private static Paint pTheDay = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fill paint shared by every importance marker; its colour is set per marker, and
     * drawDayDetail sets its shadow.
     */
    private static Paint pImportance = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Shape codes for drawImportanceCircle: a rounded square for one-off days, a circle for yearly
     * repeating days and the holiday path for holidays; any other value draws no shape, though the
     * alarm badge still can.
     */
    public static final int ICON_TYPE_NOT_LOOP = 0;
    public static final int ICON_TYPE_YEARLY_LOOP = 1;
    public static final int ICON_TYPE_HOLIDAY = 10;

    //Calendar Drawing
    private static final int col = 7;
    /**
     * Six weeks of seven days give 42 cells, enough for any month: a 31-day month starting on
     * Saturday puts day 1 in cell 6 and day 31 in cell 36, in the sixth row.
     */
    private static final int row = 6;


    //공휴일 아이콘 그리기
    private static Path _holidayPath = null;
    /**
     * The holiday path is built on first use; this rect holds its current bounds, and a width
     * change shows it must be rescaled.
     */
    private static RectF _holidayPathRect = new RectF();

    private static Paint pAlarmIcon= new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One rounded page in a single colour, drawn with two offset layers beneath it.
     */
    public static void drawRingBinderPageSimple(Canvas c, Paint p, RectF pageRect, ColorTheme theme, int color, float ringSize) {
        DMPagePath pagePath = new DMPagePath(color);
        pagePath.addRoundRect(pageRect, round, round, Path.Direction.CCW);
        DMPathes pathes = new DMPathes(new DMPagePath[]{pagePath});
        DMDraw.drawRingBinderPage(c, p, pageRect, pathes, 2, theme, ringSize);
    }

    /**
     * Caller-built coloured paths drawn as the page with no layers beneath.
     */
    public static void drawRingBinderPageBottomTab(Canvas c, Paint p, RectF pageRect, ColorTheme theme, float ringSize, DMPagePath[] colorPath) {
        DMPathes pathes = new DMPathes(colorPath);
        DMDraw.drawRingBinderPage(c, p, pageRect, pathes, 0, theme, ringSize);
    }

    /**
     * Draw Ring Binder Page
     * @param layers number of offset layers drawn beneath the page
     */
    public static void drawRingBinderPage(final Canvas c, final Paint p, final RectF pageRect,
                                          final DMPathes pathes, final int layers,
                                           final ColorTheme theme, final float ringSize) {
        // drawRings sets its own shadow and clears it at the end, so p leaves this method without
        // a shadow.
        p.setShadowLayer(2, 1, 1, 0xff777777);

        // Shift out by (layers, 2*layers), then step back (-1, -2) per layer, so the net
        // translation is zero and the top copy lands at the original position; with 2 layers the
        // copies sit at (2,4), (1,2) and (0,0).
        c.translate(layers, layers * 2);
        for (int i = 0; i < layers; i++) {
            // Lower layers skip icons; only the top copy at the next step draws them.
            pathes.draw(c, p, false);
            c.translate(-1, -2);

        }

        pathes.draw(c, p, true);

        // The returned ring centre is not needed here, so firstRing is false.
        drawRings(c, p, pageRect, true, ringSize, theme.RING, false);
    }


    /**
     * Draw Rounded Rectangle in layer style using paint's shadow layer
     */
    public static void drawLayeredRoundRect(final Canvas c, final Paint p, final RectF rect, final int color, final int layers) {
        // Colour and shadow stay set on p after return, and the canvas ends with zero net
        // translation, as in drawRingBinderPage.
        p.setColor(color);
        p.setShadowLayer(2, 1, 1, 0xff777777);

        c.translate(layers, layers * 2);
        for (int i = 0; i < layers; i++) {
            c.drawRoundRect(rect, round, round, p);
            c.translate(-1, -2);

        }
        c.drawRoundRect(rect, round, round, p);
    }


    /**
     * Draw the binder rings along the top of the page
     * @return
     *      Center of the first ring, or of the last ring when firstRing is false.
     */
    public static PointF drawRings(Canvas c, Paint p, final RectF pageRect, final boolean draw, final float ringSize, int ringColor, final boolean firstRing) {
        // rO is the square ring base on the page; rL2 is the ring loop, 4 px narrower and 1.5
        // times as tall.
        RectF rO = new RectF(0, 0, ringSize, ringSize);
        RectF rL2 = new RectF(0, 0, ringSize - 4, ringSize * 3 / 2);

        final float OFFSET = 7;

        float w = pageRect.width() - round;
        float ringWidth = rO.width();
        // Count the ring slots that fit, then force the count odd so that rings on the even slots
        // start and end the row; page width 215 and ring size 30 give w 200, floor(6.67)=6, count
        // 5, margin (215-150)/2=32.5, and rings at slots 0, 2 and 4.
        int count = (int) Math.floor(w / ringWidth);
        count = count % 2 == 0 ? count - 1 : count;
        float margin = (pageRect.width() - count * ringWidth) / 2 ;
        rO.offsetTo(pageRect.left + margin, pageRect.top + OFFSET);
        // Centre the loop over the base and set its top so its bottom sits at the base's vertical
        // centre: bottom = rO.top - (h2 - h) - h/2 + h2 = rO.top + h/2, so the loop rises above
        // the page top.
        rL2.offsetTo(rO.left + (rO.width() - rL2.width()) / 2, rO.top - (rL2.height() - rO.height()) - rO.height()/2);

        // Taken before the loop moves the rects, so it is the first ring's loop centre.
        PointF ret = new PointF(rL2.centerX(), rL2.centerY());

        if (draw) {
            // Gradient from transparent to translucent black over the lower half of a loop; its
            // bounds start at x 0, so the canvas is shifted to each loop's left edge while it
            // draws.
            GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x77000000});

            shadowDrawable.setBounds(0, (int) (rL2.bottom - rL2.height() / 2f), (int) rL2.width(), (int) rL2.bottom);
            float sR = ringSize / 5f;

            p.setShadowLayer(2, 1, 1, 0xff000000);
            for (int i = 0; i < count; i++) {
                // Only even slots get a ring; odd slots stay empty as gaps.
                if (i % 2 == 0) {
                    p.setColor(0xFF4C4443);
                    c.drawRoundRect(rO, sR, sR, p);
                    p.setColor(ringColor);

                    c.drawRoundRect(rL2, sR, sR, p);
                    c.translate(rL2.left, 0);
                    shadowDrawable.draw(c);
                    c.translate(-rL2.left, 0);
                }

                rO.offset(ringWidth, 0);
                rL2.offset(ringWidth, 0);
            }

            // Cleared only when drawing; with draw false, p's shadow is left as it was.
            p.clearShadowLayer();
        }

        // count is odd, so slot count-1 is even and holds the last ring.
        if(!firstRing) ret.x += (count - 1) * ringWidth ;
        return ret;
    }


    /**
     * Returns the touched day id (yyyymmdd) or -1, and changes the caller's rect by moving its top
     * down one cell. Lunar text appears only when both the preference and showLunar are true.
     */
    public static int drawCalendar(Context context, Canvas c, Paint p, boolean showLunar,
                                    LunarDataPool lunar, HolidayDB holiday,
                                    DayInfo4CalendarBySolarYMDv2 days, ColorTheme theme,
                                    BText bt, Calendar calendar, int currentDayId, RectF rect, float touchX, float touchY) {
        showLunar = TTPreference.IS_CALENDAR_WITH_LUNAR() && showLunar;

        p.setColor(Color.WHITE);
        float width = rect.width() / col;
        // Height splits into row+1 parts: one header row plus six week rows; the names use the
        // upper half of the header cell.
        float height = rect.height() / (row + 1);
        RectF areaDayName = new RectF(rect.left + 1, rect.top, rect.left + width - 1, rect.top + height / 2);
        Path dayNamePath = new Path();

        RectF bRect = new RectF();
        float titleScale = bt.computeScale(areaDayName.width() * 0.3f);
        for (int i = 0; i < col; i++) {
            // Column 0 gets the Sunday colour, so the grid starts the week on Sunday, matching
            // Calendar.DAY_OF_WEEK where Sunday is 1.
            p.setColor(i == 0 ? theme.TContentTitle__Sunday() : theme.TContentTitle());

            dayNamePath = bt.makePath(ZFWFunc.GET_DAY_SHORT_NAME(i), titleScale, titleScale);
            dayNamePath.computeBounds(bRect, true);
            dayNamePath.offset(areaDayName.left + (areaDayName.width() - bRect.width()) / 2, areaDayName.top);

            c.drawPath(dayNamePath, p);


            areaDayName.offset(width, 0);
        }
        rect.top += height;
        return drawDayDetail(c, p, showLunar, lunar, holiday, days, theme, bt, calendar, currentDayId, rect, width, height, touchX, touchY);
    }


    /**
     * Fills the 6x7 grid for calendar's month and returns yM+day of the cell containing the touch,
     * or -1 when there is no touch or it falls outside a numbered cell.
     */
    private static int drawDayDetail(Canvas c, Paint p, boolean showLunar, LunarDataPool lunar,
                                     HolidayDB holiday,
                                     DayInfo4CalendarBySolarYMDv2 days, ColorTheme theme, BText bt,
                                     Calendar calendar, int currentDayId, RectF rect, float width, float height, float touchX, float touchY) {
        int returnId = -1;
        Calendar today =  Calendar.getInstance();
        // Day ids use year*10000 + month*100 + day, with Calendar months made 1-based.
        final int TODAY_ID = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DATE);

        // The same instance is reused to find the month's first weekday and last day: set day 1,
        // read DAY_OF_WEEK, add a month, step back one day.
        today.setTimeInMillis(calendar.getTimeInMillis());
        today.set(Calendar.DATE, 1);
        int dayOfWeek = today.get(Calendar.DAY_OF_WEEK);
        today.add(Calendar.MONTH, 1);
        today.add(Calendar.DATE, -1);
        int lastDay = today.get(Calendar.DATE);


        RectF areaDayName = new RectF(rect.left, rect.top, rect.left + width, rect.top + height);
        // Cell 0 holds day 2 - dayOfWeek; a month starting on Wednesday (dayOfWeek 4) gives -2
        // there, so day 1 lands in cell 3. Cells with day at or below 0 or above lastDay stay
        // blank.
        int day = 1 - dayOfWeek + 1;

        Path dayNumberPath = new Path();
        RectF bRect = new RectF();
        pTheDay.setColor(Color.WHITE);
        pTheDay.setShadowLayer(1, 1, 1, Color.BLACK);
        pImportance.setShadowLayer(2, 0, 0, Color.BLACK);
        float sIconSize = width * 0.45f;

        float dayScale = bt.computeScale(sIconSize);
        // yM is yyyymm00, so yM + day forms the same id format as TODAY_ID and currentDayId.
        int yM = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100;
        // A zero or negative coordinate means no touch.
        boolean hasTouchEvent = touchX > 0 && touchY > 0;
        // Half the cell height, so the circles fill the cell vertically.
        final float DOT_RADIUS = areaDayName.height() / 2 ;

        p.setTextSize(height / 4);
        p.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < row * col; i++) {
            if (i > 0 && i % col == 0) {
                areaDayName.offsetTo(rect.left, areaDayName.top + height);
            }

            // The colour is picked before the range check; holiday beats Sunday, and today's
            // colour below overrides both.
            if (holiday.isHoliday(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), day)) {
                p.setColor(theme.TContent__Holiday());
            } else {
                p.setColor(i % col == 0 ? theme.TContentTitle__Sunday() : theme.TContent());
            }


            if (day > 0 && day <= lastDay ) {
                dayNumberPath = bt.makePath("" + day, dayScale, dayScale);
                dayNumberPath.computeBounds(bRect, true);
                dayNumberPath.offset(areaDayName.left + (areaDayName.width() - bRect.width()) / 2, areaDayName.top);

                float cx = areaDayName.centerX();
                // cy is the vertical centre of the number glyphs measured from the cell top.
                float cy = areaDayName.top + bRect.height() / 2;

                //drawing Circle
                if (yM + day == TODAY_ID) {
                    p.setColor(theme.TContent__Today());
                }

                if ((yM + day ) == currentDayId) {
                    c.drawCircle(cx, cy, DOT_RADIUS, pTheDay);
                }
                // A touch draws the same circle as the current day, and that cell's id becomes the
                // return value.
                if (hasTouchEvent && areaDayName.contains(touchX, touchY)) {
                    c.drawCircle(cx, cy, DOT_RADIUS, pTheDay);
                    returnId = (yM + day);
                }

                if (days != null) {
                    int id = yM + day;
                    // The marker is drawn before the number so the digits stay on top of it.
                    drawDaysAtDay(c, cx, cy, DOT_RADIUS, days, id);//yyyy.mm.dd
                }
                c.drawPath(dayNumberPath, p);

                if (showLunar) {
                    int cDay = yM + day;
                    ALunarDate cLunar = lunar.getALunarDate(cDay);
                    if (cLunar != null) {
                        // Centre-aligned text, a quarter of the cell height, with its baseline
                        // near the cell bottom.
                        c.drawText(cLunar.toLunarString(), areaDayName.centerX(), areaDayName.bottom - p.getTextSize() + 1, p);
                    }
                }
            }

            day++;
            areaDayName.offset(width, 0);
        }
        return returnId;
    }

    /**
     * Draws nothing when the day has no entry; holiday wins over the repeat flag, and the radius
     * shrinks by 1.5 px so the marker sits just inside the selection circle. The alarm badge is
     * never requested here.
     */
    private static void drawDaysAtDay(Canvas c, float cx, float cy, float circleRadius, DayInfo4CalendarBySolarYMDv2 days, int ymd) {
        if (days == null) {
            return;
        }

        int color = 0xFFDDDDDD;
        DayInfo4Calendar info = days.get(ymd);
        int iconType = ICON_TYPE_NOT_LOOP;
        circleRadius -= 1.5f;
        if (info != null) {
            if (info.isHoliday) {
                iconType = ICON_TYPE_HOLIDAY;
                color = DayInfo.HOLODAY_ICON_BG;
            } else {
                iconType = info.repIsLoop ? ICON_TYPE_YEARLY_LOOP : ICON_TYPE_NOT_LOOP;
                color = DayInfo.getImportanceColor(info.repImportance);
            }
            drawImportanceCircle(c, cx, cy, circleRadius, color, iconType, false);
        }

    }

    /**
     * Builds the path from SVG data once, then scales the cached path in place so its width equals
     * the diameter; the ratio comes from the current bounds, so width 20 and radius 15 give 30/20
     * = 1.5. The path lives near the origin and callers translate the canvas.
     */
    private static Path getHolidayIconPath(float cx, float cy, float circleRadius) {
        if (_holidayPath == null) {
            _holidayPath = SVG2PathMaker.makePath("m 0.76431919,0.00297529 c -0.25790802,-0.0083 -0.46701302,0.0609 -0.59357802,0.187498 -0.8709,0.87114201 1.71700303,5.06733701 4.87358303,9.78111851 -3.150375,4.1830732 -5.02978703,9.3904122 -5.02978703,15.0310492 0,5.640637 1.87941203,10.847976 5.02978703,15.031049 -3.15658,4.713781 -5.74448303,8.909976 -4.87358303,9.781118 0.87090103,0.871143 5.09717303,-1.686229 9.80964833,-4.843685 4.1819135,3.15125 9.3878065,5.031183 15.0268795,5.031183 5.639073,0 10.844967,-1.879933 15.02688,-5.031183 4.712475,3.157456 8.907506,5.714828 9.778406,4.843685 0.870901,-0.871142 -1.685761,-5.067337 -4.842341,-9.781118 3.150375,-4.183073 5.029787,-9.390412 5.029787,-15.031049 0,-5.640637 -1.879412,-10.847976 -5.029787,-15.0310492 3.15658,-4.7137815 5.713242,-8.9099765 4.842341,-9.78111851 -0.8709,-0.871143 -5.065931,1.68622901 -9.778406,4.84368501 -4.181913,-3.15125 -9.387807,-5.03118301 -15.02688,-5.03118301 -5.639073,0 -10.844966,1.87993301 -15.0268795,5.03118301 C 5.9527554,2.3355603 2.2811042,0.05150629 0.76431919,0.00297529 z");

        }
        // Rescaling happens only when the requested size differs from the cached one.
        if (_holidayPathRect.width() != circleRadius * 2) {
            _holidayPath.computeBounds(_holidayPathRect, true);
            Matrix scale = new Matrix();
            float largeRatio = (circleRadius * 2) / (_holidayPathRect.width());
            scale.postScale(largeRatio, largeRatio);
            _holidayPath.transform(scale);
            _holidayPath.computeBounds(_holidayPathRect, true);

        }
        return _holidayPath;
    }


    /**
     * Reused rect, so a marker draw allocates nothing for the square shape.
     */
    private static RectF _importanceCircleRect = new RectF();
    public static void drawImportanceCircle(Canvas c, float cx, float cy, float circleRadius, int color, int iconType, boolean hasAlarm) {
        pImportance.setColor(color);

        switch (iconType) {
            case ICON_TYPE_NOT_LOOP:
                _importanceCircleRect.set(cx - circleRadius, cy - circleRadius, cx + circleRadius, cy + circleRadius);
                // The square's side is the diameter, with corners rounded to a third of the
                // radius.
                float cornerRadius = circleRadius / 3;
                c.drawRoundRect(_importanceCircleRect, cornerRadius, cornerRadius, pImportance);
                break;
            case ICON_TYPE_YEARLY_LOOP:
                c.drawCircle(cx, cy, circleRadius, pImportance);
                break;
            case ICON_TYPE_HOLIDAY:
                // The cached path is scaled about the origin, so the canvas moves to the marker's
                // top-left corner and is moved back afterwards.
                c.translate(cx - circleRadius, cy - circleRadius);

                Path holidayPath = getHolidayIconPath(cx, cy, circleRadius);
                c.drawPath(holidayPath, pImportance);
                c.translate(-(cx - circleRadius), -(cy - circleRadius));
                break;
        }

        // Clock badge on the right edge near the top: radius r/2.5, filled light grey, then
        // outlined with hands to three and twelve o'clock; r = 10 gives radius 4 centred at
        // (cx+10, cy-6).
        if (hasAlarm) {
            float pR = circleRadius / 2.5f;
            cx = (cx + circleRadius) ;
            cy = (cy - circleRadius + pR);
            pAlarmIcon.setStyle(Paint.Style.FILL);
            pAlarmIcon.setColor(Color.LTGRAY);
            c.drawCircle(cx, cy, pR, pAlarmIcon);
            pAlarmIcon.setColor(0xFF555555);
            pAlarmIcon.setStyle(Paint.Style.STROKE);
            c.drawCircle(cx, cy, pR, pAlarmIcon);
            c.drawLine(cx, cy, cx + pR - 1, cy, pAlarmIcon);
            c.drawLine(cx, cy, cx, cy - (pR - 1), pAlarmIcon);
        }
    }

    /**
     * Holiday takes precedence over looping; the colour and alarm flag come from the DayInfo.
     */
    public static void drawImportanceCircleWithDayType(Canvas c, float cx, float cy, float circleRadius, DayInfo dayInfo){

        int iconType = ICON_TYPE_NOT_LOOP;
        if (dayInfo.isHoliday()) { iconType = ICON_TYPE_HOLIDAY;}
        else if (dayInfo.isLoopDay()) { iconType = ICON_TYPE_YEARLY_LOOP;}
        drawImportanceCircle(c, cx, cy, circleRadius, dayInfo.getColor(), iconType, dayInfo.hasAlarm());

    }

    /**
     * Shared paint; each call resets its colour, style and shadow.
     */
    private static Paint slPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static void drawSolarLunarIcon(Canvas c, BText bt, RectF posRect, DayInfo dayInfo){
        drawSolarLunarIcon(c, bt, posRect, dayInfo, 0xcc000000, false);
    }
    public static void drawSolarLunarIcon(Canvas c, BText bt, RectF posRect, DayInfo dayInfo, int color, boolean shadowLayer) {
        final float size = posRect.height();
        final float s = bt.computeScale(size);
        Path iconPath = bt.makeSolarLunarIcon(s, s, !dayInfo.isSolarDate());
        RectF originRect = new RectF();
        iconPath.computeBounds(originRect, true);
        // Subtracting the bounds' left and top centres the icon even when the path does not start
        // at the origin.
        iconPath.offset(posRect.left + (posRect.width() - originRect.width()) / 2 - originRect.left, posRect.top + (posRect.height() - originRect.height()) / 2 - originRect.top);
        slPaint.setColor(color);

        // Leap lunar dates are outlined; all others are filled.
        if (dayInfo.isLeapLunarDate()) {
            slPaint.setStyle(Paint.Style.STROKE);
        } else {
            slPaint.setStyle(Paint.Style.FILL);
        }

        if (shadowLayer) {
            slPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        } else {
            slPaint.clearShadowLayer();
        }

        c.drawPath(iconPath, slPaint);

    }


    /**
     * Stacks the year on top, the month name at the bottom and the day between them, scaled from
     * 15%, 12% and 50% of the height; it moves the caller's rect.top down by a fifteenth of its
     * height.
     */
    public static void drawYearDayMonthVertical(Canvas c, Paint p, BText bt, ColorTheme theme, Calendar date, RectF rect) {

        final float h = rect.height();

        float sz = bt.computeScale(h * 0.15f);
        Path yearPath = bt.makePath("" + date.get(Calendar.YEAR), sz, sz);
        RectF yearBounds = new RectF();
        yearPath.computeBounds(yearBounds, true);


        sz = bt.computeScale(h * 0.5f);
        Path dayPath = bt.makePath("" + date.get(Calendar.DAY_OF_MONTH), sz, sz);
        RectF dayBounds = new RectF();
        dayPath.computeBounds(dayBounds, true);

        sz = bt.computeScale(h * 0.12f);
        Path monthPath = bt.makePath(ZFWFunc.GET_MONTH_NAME(date.get(Calendar.MONTH)), sz, sz);

        RectF monthBounds = new RectF();
        monthPath.computeBounds(monthBounds, true);

        // The union gives roughly the tallest glyph height, and adding the month and year heights
        // approximates the stacked total.
        RectF bd = new RectF(dayBounds);
        bd.union(monthBounds);
        bd.union(yearBounds);
        bd.bottom += monthBounds.height();
        bd.bottom += yearBounds.height();

        rect.top += rect.height() / 15;


        float dh = (rect.height() - bd.height()) / 2;

        // Growing by twice the half-gap makes bd as tall as the rect, so the year pins to the top
        // and the month to the bottom.
        bd.bottom += dh * 2;

        final float dx = rect.left + (rect.width() - bd.width()) / 2;
        final float dy = rect.top + (rect.height() - bd.height()) / 2;
        bd.offset(dx, dy);

        yearPath.offset(bd.left + (bd.width() - yearBounds.width()) / 2, bd.top);
        p.setColor(theme.TContent());
        c.drawPath(yearPath, p);

        monthPath.offset(bd.left + (bd.width() - monthBounds.width()) / 2, bd.bottom - monthBounds.height());
        p.setColor(theme.TContent());
        c.drawPath(monthPath, p);

        // The day is centred in the space left between the year and the month.
        dayPath.offset(bd.left + (bd.width() - dayBounds.width()) / 2, bd.top + yearBounds.height() + (bd.height() - monthBounds.height() - yearBounds.height() - dayBounds.height()) / 2);
        p.setColor(theme.TContent());
        c.drawPath(dayPath, p);

    }
}
