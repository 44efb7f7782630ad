/*
 * Draws one alarm row. At construction it renders a bitmap with the importance circle and the
 * solar/lunar icon at the left, a D-day count and the target date across the top half, and the
 * day's name beneath. onDraw then paints a rounded frame and draws the bitmap inset by PADDING.
 * onMeasure fixes the view to that bitmap plus padding and a bottom gap, ignoring the parent's
 * specs.
 */
package com.teldebex.util.thedaysex.alarm.receiver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.lunar.LunarDataPool;
import com.teldebex.util.thedaysex.libs.draw.DMDraw;
import com.teldebex.util.thedaysex.libs.pathfont.BText;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.widget.pref.ColorTheme;

import java.util.Calendar;

public class TDAlarmActivityView extends View {
	
	private final static int PADDING = ZFWFunc.convertDpToPixel(5f);

	private final static int INDENT = ZFWFunc.convertDpToPixel(5f);

	private BText mBText;
	/**
	 * Height of the pre-rendered bitmap; its width is the width passed to the constructor.
	 */
	private int mHeight = 0;
	private int mWidth = 0;
	private DayInfo mInfo;
	private Bitmap mBmp = null;
	private ColorTheme mCTheme;
	private Paint mPaint;

	public TDAlarmActivityView(Context context, LunarDataPool lunarPool, BText bText, ColorTheme cTheme, DayInfo info, int width)
	{
		super(context);

		mBText = bText;
		mCTheme = cTheme;
		mInfo = info;
		
		mHeight = ZFWFunc.convertDpToPixel(40f);
		mWidth = width;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		setLayoutParams(params);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(0xFF555555);
		mPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		makeBitmap(lunarPool);
	}
	
	private void makeBitmap(LunarDataPool lunarPool)
	{
		// The circle fills a quarter of the height: with mHeight = 100 px, quarterHeight is 25,
		// the radius 23 and the centre (25, 25).
		int quarterHeight = mHeight / 2 / 2;
		float fourRadius = quarterHeight - 2;
		float fourCenterX = quarterHeight;

		//D-Day
		Calendar todayInfo = Calendar.getInstance();
		long todayMilli = todayInfo.getTimeInMillis();

		int solarTarget = mInfo.getLatestSolarDate4Alarm(lunarPool);
		// The solar date is packed as year*10000 + month*100 + day, so division and remainders
		// split it into its parts.
		int targetYear = solarTarget / 10000;
		int targetMonth = (solarTarget % 10000) / 100;
		int targetDay = (solarTarget % 10000) % 100;

		// Calendar months are zero-based. Only the date changes, so the time of day still matches
		// todayMilli and the gap is a whole number of days.
		todayInfo.set(targetYear, targetMonth - 1, targetDay);
		long targetMilli = todayInfo.getTimeInMillis();
		long diffMilli = targetMilli - todayMilli;
		// The seconds and hours steps are integer divisions, e.g. a 71-hour gap across a clock
		// change gives 71/24.0 = 2.96, which rounds to 3.
		long diffDay = Math.round((diffMilli / 1000) / 60 / 60 / 24.0); // 서머타임이 바뀌면 한 시간이 남거나 모자라므로 반올림

		String diffDayStr = "D-" + diffDay;

		float dayTextSize = mBText.computeScale(fourRadius*1.5f);
		
		Path dayPath = mBText.makePath(diffDayStr, dayTextSize, dayTextSize);

		RectF dBounds = new RectF();
		dayPath.computeBounds(dBounds, true);
		// The count starts at the circle centre plus two radii and is centred vertically in the
		// top half of the row.
		dBounds.offset(fourCenterX + fourRadius + fourRadius, (mHeight / 2 - dBounds.height()) / 2f);

		dayPath.offset(dBounds.left, dBounds.top);

		//날짜

		String dateStr = targetYear + ". " + targetMonth + ". " + targetDay;

		Path datePath = mBText.makePath(dateStr, dayTextSize, dayTextSize);

		RectF dateBounds = new RectF();
		datePath.computeBounds(dateBounds, true);

		//이름텍스트

		mPaint.setTextSize((mHeight - (mHeight / 2)) * 0.8f);
		mPaint.measureText(mInfo.dayName);
		
		mBmp = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(mBmp);

		// The date is moved by mWidth minus its width toward the right edge, on the same top line
		// as the count.
		datePath.offset(mWidth - dateBounds.width(), dBounds.top);
		
		datePath.computeBounds(dateBounds, true);

		// The date is drawn before the colour changes, so it keeps the grey set in the
		// constructor.
		canvas.drawPath(datePath, mPaint);
		
		DMDraw.drawImportanceCircleWithDayType(canvas, fourCenterX, fourCenterX, fourRadius, mInfo);

		float solarLunarRadius = fourRadius * 0.8f;
		
		RectF solarLunarBounds = new RectF(
				fourCenterX - solarLunarRadius,
				fourCenterX - solarLunarRadius,
				fourCenterX + solarLunarRadius,
				fourCenterX + solarLunarRadius);
		
		DMDraw.drawSolarLunarIcon(canvas, mBText, solarLunarBounds, mInfo);

		mPaint.setColor(mCTheme.SUNDAY_STRING);

		canvas.drawPath(dayPath, mPaint);
		
		mPaint.setColor(mCTheme.DAY_STRING);
		
		// The name's baseline sits at the bitmap bottom minus the descent, so descenders stay
		// inside the bitmap.
		canvas.drawText(mInfo.dayName, dBounds.left, mHeight - mPaint.descent(), mPaint);
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// The frame stops INDENT short of the bottom, leaving a gap between stacked rows.
		RectF frame = new RectF(0, 0, getWidth(), getHeight() - INDENT);
		
		mPaint.setColor(mCTheme.RIGHT_PAGE);
		
		canvas.drawRoundRect(frame, 10f, 10f, mPaint);
		
		if (mBmp != null)
			canvas.drawBitmap(mBmp, PADDING, PADDING, null);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// With PADDING and INDENT at 10 px and mHeight at 100, the view is mWidth + 20 wide and
		// 130 tall, which matches the bitmap drawn at (PADDING, PADDING).
		setMeasuredDimension(mWidth + PADDING * 2, mHeight + PADDING * 2 + INDENT);
	}
	
}
