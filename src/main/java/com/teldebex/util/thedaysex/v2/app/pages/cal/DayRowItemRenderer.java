/*
 * Lays out and draws one calendar list row for a DayInfo: an icon, a date column (a solar date,
 * with a lunar date beneath when there is one), a vertical separator and a wrapping title. The
 * constructor computes every position once from the shared DayRowItemRendererRes metrics and the
 * given width, and grows the row height when the title wraps. rendering then only paints at those
 * stored positions, so a new renderer is needed if the width, day or date type changes. The static
 * GetDayStringForListRowCore formats a date as month-day, year-month-day or day-only text.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.DayInfo.DayType;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.ui.UIManager;
import com.teldebex.util.thedaysex.ui.UIManager.ListRowYMDType;
import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;
import com.teldebex.util.thedaysex.v2.zframework.libs.WrappingString;

public class DayRowItemRenderer {
	private DayRowItemRendererRes mRes;
	private DayInfo mDayInfo;
	private ZFW mZ;

	/**
	 * Row height and width as drawn: HH starts at the res default height and grows when the title
	 * wraps.
	 */
	private float HH;
	private float WW;

	private float iconX;
	private float iconY;
	private float iconSize;

	public float getRenderingWidth() {
		return this.WW;
	}
	public float getRenderingHeight() {
		return this.HH;
	}

	/**
	 * dayInfo is read immediately, so it must be non-null, and widthWithPad is the full row width
	 * including the side padding.
	 */
	public DayRowItemRenderer(ZFW z, DayRowItemRendererRes res, int widthWithPad, DayInfo dayInfo, UIManager.ListRowYMDType ymdType) {
		this.mDayInfo = dayInfo;
		this.mRes = res;
		this.mZ = z;

		this.mDateString = GetDayStringForListRowCore(mZ, DayType.findByDayTypeValue(mDayInfo.getDayType()), mDayInfo.year, mDayInfo.monthDay, ymdType);

		int RepSolarYMD = mDayInfo.getRepSolarYMD();
		// For a non-solar day in YMD mode with a known representative solar date, the top line
		// shows that solar date and the line below shows the day's own lunar date; RepSolarYMD is
		// split into year and MMDD by /10000 and %10000.
		if(mDayInfo.isSolarDate() == false && ymdType == UIManager.ListRowYMDType.YMD && RepSolarYMD > 0) {
			this.mDateString = mDayInfo.getDayStringForListRowCore(RepSolarYMD / 10000, RepSolarYMD %10000, UIManager.ListRowYMDType.YMD);
			this.mLunarString = mDayInfo.getDayStringForListRowCore(mDayInfo.year, mDayInfo.monthDay, UIManager.ListRowYMDType.YMD);
		}
		else if(ymdType == UIManager.ListRowYMDType.Calendar && mDayInfo.isSolarDate() == false) {
			this.mDateString = mDayInfo.getDayStringForCalendarListRow(ymdType);
			this.mLunarString = mDayInfo.getDayStringForListRow(UIManager.ListRowYMDType.MD);
		}
		else {
			this.mDateString = mDayInfo.getDayStringForListRow(ymdType);
			this.mLunarString = null;
		}
		// A date type with no width entry gets zero width, which pulls the separator and title
		// left against the icon.
		if(mRes.DateAreaWidthByType.containsKey(ymdType)) {
			this.mDateWidth = mRes.DateAreaWidthByType.get(ymdType);
		} else {
			this.mDateWidth = 0;
		}
		// The icon is 60% of the default height and is centred vertically, with 15% gaps; for
		// height 100 the icon is 60 tall at y 20 and SPACE is 15.
		this.iconSize = mRes.DEFAULT_HEIGHT * .6f;
		float SPACE = mRes.DEFAULT_HEIGHT * 0.15f;

		{ // 아이콘
			this.iconX = TDSizes.getInstance().PAD_DEFAULT;
			this.iconY = (mRes.DEFAULT_HEIGHT - this.iconSize) / 2f;
			this.lineStart = TDSizes.getInstance().PAD_DEFAULT;
		}
		{ // 날짜
			// The date paints are centre-aligned, so this x is the middle of the date column, not
			// its left edge.
			this.mDateStringX = this.iconX + this.iconSize + SPACE + this.mDateWidth / 2f;
			// A two-line date uses the baselines precomputed in the res, while a single line is
			// centred on the row's default height.
			if (this.mLunarString != null) {
				this.mDateStringY = mRes.pDateSolarY;
				this.mLunarStringX = this.iconX + this.iconSize + SPACE + this.mDateWidth / 2f;
				this.mLunarStringY = mRes.pDateLunarY;
			} else {
				if(ymdType == UIManager.ListRowYMDType.Calendar) {
					this.mDateStringY = mRes.DEFAULT_HEIGHT / 2f + mRes.pDateSolar.computeTextDrawDY();
				} else {
					this.mDateStringY = mRes.DEFAULT_HEIGHT / 2f + mRes.pDateSolar.computeTextDrawDY();
				}
			}
		}
		{ // 분리선
			this.mVLineX = this.iconX + this.iconSize + SPACE + this.mDateWidth + SPACE;
			this.mVLineTop = TDSizes.getInstance().PAD_DEFAULT;
		}
		{ // 이름
			this.mTitleY = mRes.DEFAULT_HEIGHT / 2f + mRes.pTitle.computeTextDrawDY();
			this.mTitleX = this.mVLineX + SPACE;
			// The title gets whatever width remains right of the separator, less the right
			// padding.
			this.mTitleWidth = widthWithPad - this.mTitleX - TDSizes.getInstance().PAD_DEFAULT;
		}
		{
			this.WW = widthWithPad;
			this.HH = mRes.DEFAULT_HEIGHT;
		}
		{
			this.mStrings = new WrappingString(this.mDayInfo.dayName, mTitleWidth, mRes.pTitle);
			// Each wrapped line adds 1.5 times the text size, minus half a size once; with text
			// size 30 and three lines, HH grows from 100 to 100 + 2*45 - 15 = 175.
			this.mTitleLineHeight = mRes.pTitle.getTextSize() + mRes.pTitle.getTextSize() * 0.5f;
			if (this.mStrings.mLines.length > 1) {
				this.HH += (this.mStrings.mLines.length - 1) * this.mTitleLineHeight - mRes.pTitle.getTextSize() * 0.5f;
			}
		}
		// These are set after HH is final so the bottom divider and the vertical separator span
		// the grown height.
		this.lineEnd = this.WW - SPACE;
		this.mVLineBottom = this.HH - TDSizes.getInstance().PAD_DEFAULT;
	}
	private WrappingString mStrings;
	private float mDateWidth;
	private String mLunarString;
	private float mLunarStringX;
	private float mLunarStringY;
	private float mDateStringX;
	private float mDateStringY;
	private float mVLineTop;
	private float mVLineX;
	private float mVLineBottom;

	private float lineStart;
	private float lineEnd;
	private float mTitleX;
	private float mTitleY;
	private float mTitleWidth;
	private float mTitleLineHeight;
	private String mDateString;

	public void rendering(Canvas canvas, ZListRow.State state) {
		switch (state) {
			// The colour is set on every call because pBG belongs to the res that all rows share.
			case TouchDown: mRes.pBG.setColor(0xFFEEEEEE); break;
			case Normal: mRes.pBG.setColor(0xFFFFFFFF); break;
			default: mRes.pBG.setColor(0xFFFFFFFF); break;
		}
		canvas.drawRect(0, 0, WW, HH, mRes.pBG);

		if(mDayInfo != null) {
			mZ.mDaycons.draw4Day(canvas, iconX, iconY, iconSize, mDayInfo);

			if (this.mLunarString != null) {
				canvas.drawText(this.mDateString, this.mDateStringX, this.mDateStringY, mRes.pDateSolar);
				canvas.drawText(this.mLunarString, this.mLunarStringX, this.mLunarStringY, mRes.pDateLunar);
			} else {
				canvas.drawText(this.mDateString, this.mDateStringX, this.mDateStringY, mRes.pDateSolar);
			}
			float titleY = mTitleY;
			// The first title line sits at the centred mTitleY and each further line is
			// mTitleLineHeight lower, matching the height added in the constructor.
			for(int i = 0; i < mStrings.mLines.length; i++) {
				canvas.drawText(mStrings.mLines[i], mTitleX, titleY, mRes.pTitle);
				titleY += mTitleLineHeight;
			}
		}

		canvas.drawLine(mVLineX, mVLineTop, mVLineX, mVLineBottom, mRes.pLine);
		// Drawn at HH - 1 so the bottom divider stays inside the row's bounds.
		canvas.drawLine(lineStart, HH - 1, lineEnd, HH - 1, mRes.pLine);


		// The inactive tint is drawn last so that it covers the icon, text and lines.
		if(mDayInfo.isActiveAtUI() == false) {
			canvas.drawRect(0, 0, WW, HH, mRes.pBGDisable);
		}
	}
	/**
	 * With monthDay 1105, MD gives "11. 5" and YMD gives the year followed by ". 11. 5"; Calendar
	 * gives only the day, "5".
	 */
	public static String GetDayStringForListRowCore(ZFW z, DayType dayType, int year, int monthDay, ListRowYMDType listRowYMDType) {
		switch(listRowYMDType) {
			case MD:
				int month = monthDay / 100;
				int day = monthDay % 100;
				return month + ". " + day;
			case YMD:
				return year + ". " + (monthDay / 100) + ". " + (monthDay % 100);
			case Calendar:
				if(dayType != DayType.DAY_TYPE_SOLAR) {
					// The lookup key is year*10000 + monthDay; when a solar date is found, its day
					// replaces the lunar one, and otherwise the stored day is used.
					ALunarDate aLunarDate = z.mTDB.getALatestSolarDateFromDB((year * 10000 + monthDay), dayType == DayType.DAY_TYPE_LUNAR_LEAP);
					if (aLunarDate != null) {
						year = aLunarDate.solarYMD / 10000;
						monthDay = aLunarDate.solarYMD % 10000;
					}
				}
				return monthDay % 100 + "";
			default:
				return "";
		}
	}
}
