/*
 * Draws small day icons onto a caller's Canvas. Each icon has a background shape chosen from the
 * holiday, repeat and importance flags, a centered glyph bitmap (sun, moon or bold "M") and, when
 * the day has an alarm, a small clock badge. One shared instance, created by getInstance, renders
 * the glyph bitmaps once at construction. draw4Day calls drawDayShape first because that call sets
 * mIconBox, and the glyph and badge are then placed in that box. The Paints are static and their
 * colors are reset on each call, and holiday outline paths are cached per integer height.
 */
package com.teldebex.util.thedaysex.v2.app.comps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.app.func.TDColors;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.libs.SVG2PathMaker;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

import java.util.Hashtable;

public class TDDaycons {

	/**
	 * Bitmap filtering smooths the pre-rendered glyphs when they are stretched into a box of a
	 * different size.
	 */
	private static Paint pBmp = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	private static Paint pStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Fill color for the day shape; draw4Day reads it back afterwards so the alarm badge matches
	 * the shape.
	 */
	private static Paint pBG = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static Paint pAlarmIcon = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	TDColors mColors;
	/**
	 * Each is a radius by radius ARGB square allocated in the constructor and released together in
	 * recycle.
	 */
	private Bitmap mLoop, mOne, mSolar, mLunar, mMonthly;
	/**
	 * Scratch rectangle reused by every draw call; drawDayShape leaves the inset shape box here
	 * for draw4Day.
	 */
	private RectF mIconBox = new RectF();
	
	
	static {
		pStroke.setStyle(Paint.Style.STROKE);
		pAlarmIcon.setStrokeWidth(ZFWFunc.convertDpToPixel(1));
	}
	
	// 양력(해), 음력(달) 아이콘의 외곽선
	public static Path SolarPath() {
		return SVG2PathMaker.makePath("m 20.75,-1.8775381 0,7.59375 C 17.920333,6.0457166 15.342749,7.1616032 13.21875,8.841212 L 7.84375,3.4662119 5.375,5.9349619 10.75,11.309962 c -1.680997,2.12459 -2.795332,4.731432 -3.125,7.5625 l -7.625,0 0,3.5 7.625,0 c 0.330338,2.829286 1.444907,5.407803 3.125,7.53125 l -5.40625,5.375 2.46875,2.46875 5.40625,-5.375 c 2.12459,1.680997 4.700182,2.795332 7.53125,3.125 l 0,7.625 3.5,0 0,-7.625 c 2.831068,-0.329668 5.40666,-1.444003 7.53125,-3.125 l 5.375,5.40625 2.46875,-2.46875 -5.375,-5.40625 c 1.680255,-2.123651 2.826032,-4.701646 3.15625,-7.53125 l 7.59375,0 0,-3.5 -7.59375,0 c -0.327793,-2.816204 -1.458857,-5.412891 -3.125,-7.53125 l 5.375,-5.3750001 -2.46875,-2.46875 -5.375,5.3750001 C 29.682075,7.1776457 27.094983,6.0475001 24.25,5.7162119 l 0,-7.59375 -3.5,0 z");
	}
	public static Path LunarPath() {
		return SVG2PathMaker.makePath("m 26.734375,3.1224619 c -9.664983,0 -17.5,7.8350171 -17.5,17.5000001 0,9.664984 7.835017,17.5 17.5,17.5 2.564776,0 4.992675,-0.571233 7.1875,-1.5625 -6.219306,-2.648074 -10.5625,-8.39386 -10.5625,-15.09375 0,-7.349224 5.203547,-13.5956891 12.40625,-15.8125001 -2.637916,-1.5939541 -5.724326,-2.53125 -9.03125,-2.53125 z");
	}
	
	/**
	 * The radius passed to getInstance only matters when the instance is first built; later calls
	 * return this instance whatever radius they pass.
	 */
	private static TDDaycons me;
	private void recycle() {
		mLoop.recycle();
		mOne.recycle();
		mSolar.recycle();
		mLunar.recycle();
		mMonthly.recycle();
		
		// Clearing the singleton makes the next getInstance build fresh bitmaps, possibly at a new
		// radius.
		me = null;
	}
	public static TDDaycons getInstance(int radius) {
		if (me == null) {
			me = new TDDaycons(radius);
		}
		return me;
	}
	public static void Recycle() {
		if (me != null) me.recycle();
	}
	
	private TDDaycons(int radius) {
		mLoop = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
		mOne = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
		mSolar = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
		mLunar = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
		mMonthly = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		paint.setColor(TDColors.getInstance().SOLAR_ICON_COLOR);
		// Sun and moon are scaled to 65% of the bitmap height; with radius 100 the glyph is 65 px
		// tall.
		draw(mSolar, 	SolarPath(), 0.65f, paint);
		paint.setColor(TDColors.getInstance().LUNAR_ICON_COLOR);
		draw(mLunar, 	LunarPath(), 0.65f, paint);
		
		paint.setColor(TDColors.getInstance().MONTHLY_ICON_COLOR);
		ZPaint p = new ZPaint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		Path pathMonthly = new Path();
		// The text path sits on a baseline at y=0, so it lies mostly above the origin; draw
		// recenters it from its bounds, so this position does not matter.
		p.getTextPath("M", 0, 1, 0, 0, pathMonthly);
		draw(mMonthly, pathMonthly, 0.45f, paint);
	}
	/**
	 * Scales the path uniformly so its bounds height is size times the bitmap height, then centers
	 * it and paints it in. The path is changed in place, so callers hand in fresh paths. Example:
	 * bitmap 100, size 0.65 gives maxSize 65; a path 40 tall gets scale 1.625.
	 */
	private void draw(Bitmap bmp, Path path, float size, Paint paint) {
		float maxSize = bmp.getHeight() * size;
		RectF rect = new RectF();
		path.computeBounds(rect, true);
		
		float scale = maxSize / rect.height();
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		path.transform(m);
		
		path.computeBounds(rect, true);
		// Subtracting left/top moves the bounds to the origin, and half the free space is then
		// added on each axis; a 50-wide path in a 100-wide bitmap ends with its left edge at 25.
		path.offset(-rect.left + (bmp.getWidth() - rect.width()) / 2, -rect.top + (bmp.getHeight() - rect.height()) / 2);
		
		Canvas can = new Canvas(bmp);
		can.drawPath(path, paint);
	}
	
	/**
	 * Stretches the sun or moon bitmap into a size by size box whose top-left corner is (x, y).
	 */
	public void drawSolarLunarIcon(Canvas can, boolean solar, float x, float y, float size) {
		mIconBox.set(0, 0, size, size);
		mIconBox.offsetTo(x, y);
		if (solar) can.drawBitmap(mSolar, null, mIconBox, pBmp);
		else can.drawBitmap(mLunar, null, mIconBox, pBmp);
	}

	public void drawDayShape(Canvas can, float x, float y, float w, boolean loopDay, boolean holiday, int importance) {
		// The shape is inset by a tenth of w on every side; w 50 gives padding 5 and a 40 by 40
		// box at (x+5, y+5).
		float padding = w / 10;
		mIconBox.set(0, 0, w - padding * 2, w - padding * 2);
		mIconBox.offset(x + padding, y + padding);
		
		mColors = TDColors.getInstance();
		pStroke.setColor(mColors.DAY_ICON_BG_STROKE_COLOR);
		pStroke.setStrokeWidth(ZFWFunc.convertDpToPixel(1));
		// The holiday color overrides importance; levels other than the two named ones fall back
		// to white.
		if (holiday) pBG.setColor(mColors.DAY_ICON_BG_HOLIDAY);
		else 
			switch (importance) {
				case DayInfo.IMPORTANCE_LEVEL1:
					pBG.setColor(mColors.DAY_ICON_BG_INPORTANCE_ORANGE);
					break;
				case DayInfo.IMPORTANCE_LEVEL2:
					pBG.setColor(mColors.DAY_ICON_BG_INPORTANCE_RED);
					break;
				default:
					pBG.setColor(mColors.DAY_ICON_BG_INPORTANCE_WHITE);
			}
			
		if (holiday) {
			// The cached holiday path already includes the padding offset, so the canvas is moved
			// to (x, y) and moved back afterwards to leave it unchanged for later drawing.
			Path holidayPath = getHolidayPath((int) mIconBox.height(), padding, padding);
			can.translate(x, y);
			can.drawPath(holidayPath, pBG);
			can.drawPath(holidayPath, pStroke);
			can.translate(-x, -y);
		} else
		if (loopDay) {
			can.drawOval(mIconBox, pBG);
			can.drawOval(mIconBox, pStroke);
		} else {
			// The corner radius equals the padding, so rounding grows with the icon size.
			can.drawRoundRect(mIconBox, padding, padding, pBG);
			can.drawRoundRect(mIconBox, padding, padding, pStroke);
		}
	}
	
	Bitmap mDrawBitmap = null;
	public void draw4Day(Canvas can, float x, float y, float w, DayInfo info) {
		drawDayShape(can, x, y, w, info.isLoopDay(), info.isHoliday(), info.importance);
		
		// A monthly repeat overrides the solar/lunar choice.
		if (info.isLoopDayMonthly()) mDrawBitmap = mMonthly;
		else if (info.isSolarDate()) mDrawBitmap = mSolar;
		else mDrawBitmap = mLunar;
		// After Recycle the bitmaps report isRecycled, and only the shape is drawn.
		if (mDrawBitmap != null && !mDrawBitmap.isRecycled()) can.drawBitmap(mDrawBitmap, null, mIconBox, pBmp);
		
		if (info.hasAlarm()) {
			// The badge radius is 20% of the box height, and the badge center sits 1.7 radii right
			// of and above the box center; for a 40 px box, radius 8 and center offset 13.6, so
			// the badge reaches 1.6 px past the box edge.
			float alarmRadius = mIconBox.height() * 0.2f;
			float alarmCenterX = mIconBox.centerX() + alarmRadius * 1.7f;
			float alarmCenterY = mIconBox.centerY() - alarmRadius * 1.7f;
			
			pAlarmIcon.setStyle(Paint.Style.FILL);
			// The badge is first filled with the shape color, then a translucent black circle is
			// drawn over it to darken it.
			pAlarmIcon.setColor(pBG.getColor());
			can.drawCircle(alarmCenterX, alarmCenterY, alarmRadius, pAlarmIcon);
			pAlarmIcon.setColor(0x55000000);
			can.drawCircle(alarmCenterX, alarmCenterY, alarmRadius, pAlarmIcon);
			pAlarmIcon.setStyle(Paint.Style.STROKE);
			pAlarmIcon.setColor(Color.WHITE);
			
			can.save();
			// Each hand is drawn pointing straight up and then rotated: 30° per hour on a 12-hour
			// dial (15h becomes 3, i.e. 90°, pointing right) and 6° per minute (45 min gives
			// 270°).
			can.rotate((info.alarm24H % 12) * 30f, alarmCenterX, alarmCenterY);
			can.drawLine(alarmCenterX, alarmCenterY, alarmCenterX, alarmCenterY - alarmRadius * 0.6f, pAlarmIcon);
			can.restore();
			can.save();
			can.rotate(info.alarmMin * 6f, alarmCenterX, alarmCenterY);
			can.drawLine(alarmCenterX, alarmCenterY, alarmCenterX, alarmCenterY - alarmRadius * 0.7f, pAlarmIcon);
			can.restore();
			
			pAlarmIcon.setColor(0xFF555555);
			can.drawCircle(alarmCenterX, alarmCenterY, alarmRadius, pAlarmIcon);
		}
	}
	
	/**
	 * Keyed by the integer box height, so icons of the same size share one scaled path.
	 */
	private Hashtable<Integer, Path> mHolidayPathByHeight = new Hashtable<Integer, Path>();
	private Path mHolidayPathSrc = SVG2PathMaker.makePath(
			"m 0.76431919,0.00297529 c -0.25790802,-0.0083 -0.46701302,0.0609 -0.59357802,0.187498 -0.8709,0.87114201 1.71700303,5.06733701 4.87358303,9.78111851 -3.150375,4.1830732 -5.02978703,9.3904122 -5.02978703,15.0310492 0,5.640637 1.87941203,10.847976 5.02978703,15.031049 -3.15658,4.713781 -5.74448303,8.909976 -4.87358303,9.781118 0.87090103,0.871143 5.09717303,-1.686229 9.80964833,-4.843685 4.1819135,3.15125 9.3878065,5.031183 15.0268795,5.031183 5.639073,0 10.844967,-1.879933 15.02688,-5.031183 4.712475,3.157456 8.907506,5.714828 9.778406,4.843685 0.870901,-0.871142 -1.685761,-5.067337 -4.842341,-9.781118 3.150375,-4.183073 5.029787,-9.390412 5.029787,-15.031049 0,-5.640637 -1.879412,-10.847976 -5.029787,-15.0310492 3.15658,-4.7137815 5.713242,-8.9099765 4.842341,-9.78111851 -0.8709,-0.871143 -5.065931,1.68622901 -9.778406,4.84368501 -4.181913,-3.15125 -9.387807,-5.03118301 -15.02688,-5.03118301 -5.639073,0 -10.844966,1.87993301 -15.0268795,5.03118301 C 5.9527554,2.3355603 2.2811042,0.05150629 0.76431919,0.00297529 z"
	);
	private Path getHolidayPath(int maxSize, float paddingLeft, float paddingTop) {
		if (!mHolidayPathByHeight.containsKey(maxSize)) {
			// Copies the source so the cached unscaled template is never transformed.
			Path p = new Path(mHolidayPathSrc);
	
			RectF rect = new RectF();
			p.computeBounds(rect, true);
			// Float division, because rect.height() is a float; the path is scaled to maxSize
			// tall, then its top-left corner is placed at (paddingLeft, paddingTop).
			float scale = maxSize / rect.height();
			Matrix m = new Matrix();
			m.setScale(scale, scale);
			p.transform(m);
			
			p.computeBounds(rect, true);
			p.offset(-rect.left + paddingLeft, -rect.top + paddingTop);
			
			mHolidayPathByHeight.put(maxSize, p);
		}
		
		return mHolidayPathByHeight.get(maxSize);
	}
}
