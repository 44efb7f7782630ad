/*
 * Holds the paints and metrics shared by day list rows, all derived from one row height. These are
 * the background, disabled tint and line paints, a title paint at 30% of the height, and bold
 * centre-aligned solar and lunar date paints. It also keeps the baselines for a two-line date and
 * the date column width for each list date type.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.teldebex.util.thedaysex.ui.UIManager;
import com.teldebex.util.thedaysex.ui.UIManager.ListRowYMDType;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

import java.util.Hashtable;

public class DayRowItemRendererRes {

	protected Paint pBGDisable = new Paint();
	protected Paint pBG = new Paint();
	protected Paint pLine = new Paint();
	protected ZPaint pTitle = new ZPaint(Paint.ANTI_ALIAS_FLAG);
	protected ZPaint pDateSolar = new ZPaint(Paint.ANTI_ALIAS_FLAG);
	protected ZPaint pDateLunar = new ZPaint(Paint.ANTI_ALIAS_FLAG);

	protected Hashtable<ListRowYMDType, Float> DateAreaWidthByType = new Hashtable<ListRowYMDType, Float>();

	protected float pDateSolarY;
	protected float pDateLunarY;
	protected float DEFAULT_HEIGHT = 0;

	public DayRowItemRendererRes(float height) {
		this.DEFAULT_HEIGHT = height;
		this.pBGDisable.setColor(0x11000000);
		this.pBG.setColor(0xFFFFFFFF);
		this.pLine.setStyle(Paint.Style.STROKE);
		this.pLine.setColor(0x33000000);
		this.pTitle.setColor(0xFF555555);
		this.pTitle.setTextSize(height * 0.3f);

		pDateSolar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		pDateSolar.setTextAlign(Paint.Align.CENTER);

		pDateLunar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		pDateLunar.setTextAlign(Paint.Align.CENTER);

		float PAD = height * .05f;
		// MIDDLE is the margin left above and below when title-size solar text, 17% lunar text and
		// a 5% gap are stacked; for height 100 that is (100-30-17-5)/2 = 24. That puts the solar
		// centre at 39 and the lunar centre at 67.5, each plus the paint's draw offset.
		float MIDDLE = (height - pTitle.getTextSize() - height * .17f - PAD) / 2f;
		pDateSolar.setTextSize(pTitle.getTextSize());
		pDateLunar.setTextSize(height * .17f);
		this.pDateSolarY = MIDDLE + pTitle.getTextSize() / 2f + pDateSolar.computeTextDrawDY();
		this.pDateLunarY = height - MIDDLE - pDateLunar.getTextSize() / 2f + pDateLunar.computeTextDrawDY();

		// 너비 - 날짜
		this.DateAreaWidthByType.put(UIManager.ListRowYMDType.Calendar, pDateSolar.computeTextBounds("00").width());
		// Each width is measured on a sample string of digits and dots, so the column fits the
		// widest formatted date of that type.
		this.DateAreaWidthByType.put(UIManager.ListRowYMDType.YMD, pDateSolar.computeTextBounds("0000.00.00").width());
		this.DateAreaWidthByType.put(UIManager.ListRowYMDType.MD, pDateSolar.computeTextBounds("00.00").width());

	}
}
