/*
 * Draws a month calendar into an offscreen bitmap and lets the user pick a day by touch. setYM
 * stores the shown year, month and selected date, paints the weekday header, then has
 * drawDayDetail fill the day grid. drawDayDetail also records each cell's rectangle and its
 * yyyymmdd value in two parallel arrays, and resolves which cell holds the selected date.
 * Rendering draws the bitmap underneath and a selection outline on top. onTouch maps the touched
 * point back through those arrays and reports the chosen date to the handler.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.calendar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.DayInfo4Calendar;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.v2.app.func.TDColors;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserver;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserverManager;
import com.teldebex.util.thedaysex.v2.data.DayInfo4CalendarBySolarYMDv2;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWPref;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.ZFWViewTouchListener;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

import java.util.Arrays;
import java.util.Calendar;

public class ZResCalendar extends ZFWView implements ZFWViewTouchListener {

	//===================================================
	// Constants
	//===================================================
	private static final int ROWS = 6;
	private static final int COLS = 7;

	//===================================================
	// Fields
	//===================================================
	private boolean mWithDayInfo;
	private Bitmap mBmp;

	private ZDataHandler<Integer> mDaySelectHandler = null;
	private boolean mIsLoopDay = true;
	private DayInfo.Importance mImportance = DayInfo.Importance.Level0;

	private int _year = 0;
	private int _month = 0;
	private int _initYMD = 0; // 현재 선택된 일
	
	private ZPaint pLunar = new ZPaint(ZPaint.ANTI_ALIAS_FLAG);
	private ZPaint pDay = new ZPaint(ZPaint.ANTI_ALIAS_FLAG);
	private Paint pSel;
	private Calendar cal;

	// 사각영역
	private RectF[] mDayRects = new RectF[ROWS * COLS];
	/**
	 * Parallel to mDayRects: the yyyymmdd value shown in each cell, or 0 for a blank cell, so
	 * touches on blanks are ignored.
	 */
	private int[] mDayRectValues = new int[ROWS * COLS];
	/**
	 * Index into mDayRects and mDayRectValues of the outlined cell; -1 means no outline.
	 */
	private int mSelectedIndex = -1;

	//===================================================
	// Constructors
	//===================================================
	public ZResCalendar(ZFW zfw, int cx, boolean withDayInfo) {
		// The view height comes from the width: six day rows plus a header, so the bitmap below
		// exactly covers the view.
		super(zfw, cx, ZResCalendar.ComputeHeight(cx), true, false);
		this.cal = Calendar.getInstance();
		this.mWithDayInfo = withDayInfo;
		this.mBmp = Bitmap.createBitmap(cx, getHeight(), Bitmap.Config.RGB_565);
		this.mBmp.eraseColor(Color.WHITE);	// 흰색
		
		this.pSel = new Paint();
		this.pSel.setColor(0xFFBE4A5B);	// 선택 테두리 색
		this.pSel.setStyle(Paint.Style.STROKE);
		// Integer division gives a border one fifth of a cell wide, e.g. cx 700 gives 700/7/5 = 20
		// px.
		this.pSel.setStrokeWidth(cx / COLS / 5);
		
		this.addTouchListener(this);
		// When calendar settings change, the current month is repainted from the stored year,
		// month and selection.
		mZ.mObserverManager.addObserver(ZObserverManager.ObserverKey.CalendarSettingChanged, new ZObserver(this) {
			@Override
			public void act() {
				reDrawCalendar();
			}
		});
	}
	
	//===================================================
	// Getter & Setter
	//===================================================
	public void setDaySelectHandler(boolean isLoopDay, DayInfo.Importance importance, ZDataHandler<Integer> handler){
		this.mDaySelectHandler = handler;
		this.mIsLoopDay = isLoopDay;
		this.mImportance = importance;
		// The selection outline takes the importance colour, replacing the default colour set in
		// the constructor.
		this.pSel.setColor(DayInfo.Importance.color(this.mImportance));
	}

	public static int ComputeHeight(int cx) {
		// With cx 700 the cell is 100, the header is 80 and the height is 100*6 + 80 = 680.
		return ComputeCellSize(cx) * ROWS + ComputeHeaderHeight(cx);
	}

	private static int ComputeHeaderHeight(int cx) {
		return ComputeCellSize(cx) * 8 / 10;
	}
	
	//===================================================
	// Methods
	//===================================================

	@Override
	protected void onRecycle() {
		if (this.mBmp != null && !this.mBmp.isRecycled())
			this.mBmp.recycle();
	}

	private void reDrawCalendar() {
		// _year stays 0 until setYM runs, so there is nothing to repaint before the first month is
		// shown.
		if (this._year > 0)
			setYM(this._year, this._month, this._initYMD);
	}

	/**
	 * month is 1-based. The whole bitmap is repainted, and the returned value is the bottom edge
	 * of the last row used.
	 */
	public float setYM(int year, int month, int selYMD) {
		_year = year;
		_month = month;
		_initYMD = selYMD;
		Canvas canvas = new Canvas(this.mBmp);
		canvas.drawColor(Color.WHITE);	// 흰색
		
		//요일이 들어가는 영역 계산
		float cellHt, cellWd;
		RectF r = new RectF(0, 0, cellWd = ComputeCellSize(canvas.getWidth()), cellHt = ComputeHeaderHeight(canvas.getWidth()));
		ZPaint pBar = new ZPaint(ZPaint.ANTI_ALIAS_FLAG);
		pBar.setTextSize(r.height() * 0.4f);
		pBar.setTextAlign(Paint.Align.CENTER);
		pBar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		float deltaY = pBar.computeTextDrawDY();
		for (int i = 0; i < COLS; i++) {
			if (i == 0)		pBar.setColor(TDColors.getInstance().DAY_COLOR_SUN);		//일요일
			else if (i == 6) pBar.setColor(TDColors.getInstance().DAY_COLOR_SAT);	//토요일
			else 		pBar.setColor(TDColors.getInstance().DAY_COLOR_DEFAULT);
			canvas.drawText(ZFWFunc.GET_DAY_SHORT_NAME(i), r.centerX(), r.centerY() + deltaY, pBar);
			// Header cells are one day cell wide. Column 0 is Sunday and column 6 is Saturday,
			// matching the grid below.
			r.offset(cellWd, 0);
		}
		//요일이 들어가는 영역 계산 끝
		
		//날짜가 들어가는 영역 계산
		return drawDayDetail(canvas, year, month, 0, cellHt, canvas.getWidth(), canvas.getHeight() - (int) cellHt, selYMD);
		//날짜가 들어가는 영역 계산 끝
	}

	/**
	 * Lays out up to ROWS x COLS cells starting at (x, y). Cells before the 1st get day values of
	 * 0 or below and are left blank. The loop stops after the last day, so unused trailing rows
	 * are not drawn.
	 */
	private float drawDayDetail(Canvas canvas, int year, int monthv, float x, float y, float w, float h, int selectedYmd) {
		final boolean withLunarYYYYMMDD = ZFWPref.getLunarVisible(mZ);
		DayInfo4CalendarBySolarYMDv2 dayInfos = mWithDayInfo ? mZ.mTDB.getDayInfo4CalendarBySolarYMD(mZ, year, monthv) : null;
		float cellWidth = w / COLS;
		float cellHeight = h / ROWS;
		
		cal.setTimeInMillis(System.currentTimeMillis());
		// Dates are compared as integers yyyy*10000 + mm*100 + dd. The same encoding is used for
		// cell values and selectedYmd.
		int nTodayYM = (cal.get(Calendar.YEAR) * 100 + (cal.get(Calendar.MONTH) + 1)) * 100;
		int nTodayYMD = nTodayYM + (cal.get(Calendar.DATE));

		// Moving to the 1st, then one month on and one day back, leaves cal on the last day of the
		// same month. That gives lastDay, and yyyy/mm below still refer to the shown month.
		cal.set(year, monthv - 1, 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		int firstDay = cal.get(Calendar.DAY_OF_WEEK);

		cal.add(Calendar.MONTH, 1);
		cal.add(Calendar.DATE, -1);
		int lastDay = cal.get(Calendar.DAY_OF_MONTH);

		// 사각영역 계산
		RectF r = new RectF(x, y, x + cellWidth, y + cellHeight);
		
		// DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) starts at day -2.
		// Cells 0..2 stay blank and cell 3 shows 1.
		int day = -firstDay + 2;
		int yyyy = cal.get(Calendar.YEAR);
		int mm = cal.get(Calendar.MONTH) + 1;
		int yyyymm = yyyy * 100 + mm;
		pDay.setTextSize(cellHeight * 0.5f);
		pDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		pDay.setTextAlign(Paint.Align.CENTER);
		float deltaForDay = pDay.computeTextDrawDY();
		pLunar.setTextSize(cellHeight * 0.25f);
		pLunar.setTextAlign(Paint.Align.CENTER);
		float deltaForLunar = pLunar.computeTextDrawDY();
		RectF dayRect = new RectF(0, 0, r.width(), pDay.getTextSize());
		RectF lunarRect = new RectF(0, 0, r.width(), pLunar.getTextSize());
		// This is 90% of the free space, split above and below. For example, a cell 100 high gives
		// (100 - 50 - 25) * 0.9 / 2 = 11.25.
		final float margen = (r.height() - dayRect.height() - lunarRect.height()) * 0.9f / 2;
		Arrays.fill(mDayRectValues, 0);	// 이전 달이 더 많은 줄을 썼으면 남은 칸의 날짜를 지운다

		for (int i = 0; i < ROWS * COLS; i++) {
			if (i > 0 && i % COLS == 0) {
				r.offsetTo(x, r.top + cellHeight);
			}
			// Holidays take the Sunday colour whatever their column. Today's colour, set further
			// down, overrides both.
			if (this.mZ.mTDB.mTDDatabase.mHolidayDB.isHoliday(yyyy, mm, day)) {
				pDay.setColor(TDColors.getInstance().DAY_COLOR_SUN);
			} else if (i % COLS == 0)		pDay.setColor(TDColors.getInstance().DAY_COLOR_SUN);		//일요일
			else if (i % COLS == COLS - 1) pDay.setColor(TDColors.getInstance().DAY_COLOR_SAT);	//토요일
			else 		pDay.setColor(TDColors.getInstance().DAY_COLOR_DEFAULT);
			// A copy is stored because r keeps moving. Cells after the break keep rectangles from
			// an earlier layout, but their values were zeroed above.
			mDayRects[i] = new RectF(r);

			if (day > 0 && day <= lastDay) {
				dayRect.offsetTo(r.left, r.top + margen);
				lunarRect.offsetTo(r.left, r.bottom - lunarRect.height() - margen);

				// 해당 날짜에 디데이가 지정 되었는지 정보 구하기
				int ymd = yyyymm * 100 + day;
				DayInfo4Calendar dayInfoToday = null;
				if (dayInfos != null)
					dayInfoToday = dayInfos.get(ymd);

				// A day with stored day info gets a shape behind it. Its number is centred in the
				// whole cell and no lunar text is drawn.
				if (dayInfoToday != null){
					mZ.mDaycons.drawDayShape(canvas, r.left, r.top, r.height(), dayInfoToday.repIsLoop, dayInfoToday.isHoliday, dayInfoToday.repImportance);
				}

				// 오늘이면 글자색 변경
				if (ymd == nTodayYMD)
					pDay.setColor(TDColors.getInstance().DAY_COLOR_TODAY);

				// 날짜 그리기
				if (dayInfoToday == null) {
					canvas.drawText("" + day, dayRect.centerX(), dayRect.centerY() + deltaForDay, pDay);
				} else {
					canvas.drawText("" + day, r.centerX(), r.centerY() + deltaForDay, pDay);
				}
				
				// 날짜 값 등록
				mDayRectValues[i] = ymd;

				// 날짜가 디데이가 아닌 경우만 음력 표시
				if (withLunarYYYYMMDD && dayInfoToday == null) {
					ALunarDate ald = this.mZ.mTDB.getALunarDate(ymd);
					if (ald != null) {
						// The lunar text uses the same colour as the day number, so holidays and
						// today stay consistent.
						pLunar.setColor(pDay.getColor());
						canvas.drawText(ald.toLunarString(), lunarRect.centerX(), lunarRect.centerY() + deltaForLunar, pLunar);
					}
				}
			} else {
				mDayRectValues[i] = 0;
			}

			// 그려야할 일자 1증가
			day++;

			// 오른쪽으로 한칸 이동
			r.offset(cellWidth, 0);

			// Checked after stepping, so the cell holding lastDay is drawn and nothing after it.
			if (day > lastDay)
				break;
		}
		
		// r is still on the last drawn row, so its bottom is the grid's used height, measured from
		// the top of the bitmap.
		float resultHeight = r.bottom;
		int selYear = selectedYmd / 10000;
		int selMonth = (selectedYmd % 10000) /100;
		// The selection is looked up only when selectedYmd falls in the shown month; otherwise the
		// outline is cleared.
		if(yyyy == selYear && mm == selMonth){
			//선택되어 그려야 되는 경우의 인덱스 예상
			for (int i = 0; i < mDayRectValues.length; i++) {
				if(mDayRectValues[i] == selectedYmd){
					mSelectedIndex = i;
				}
			}
		}else{
			mSelectedIndex = -1;
		}
		
		return resultHeight;
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
		canvas.drawBitmap(this.mBmp, 0, 0, null);
	}

	@Override
	protected void onRenderingOver(Canvas canvas) {
		// The outline shows only when a handler is set. It is an oval for looping days and a
		// rectangle otherwise.
		if(this.mDaySelectHandler != null && this.mSelectedIndex >= 0){
			if(mIsLoopDay)	canvas.drawOval(mDayRects[this.mSelectedIndex], this.pSel);
			else			canvas.drawRect(mDayRects[this.mSelectedIndex], this.pSel);
		}
	}

	//터치처리
	private int findTouchedRectIndex(float x, float y){
		// Cells never laid out are null and skipped. The first cell containing the point wins, and
		// -1 means no cell was hit.
		for (int i = 0; i < this.mDayRects.length; i++) {
			if( this.mDayRects[i] != null)
				if(this.mDayRects[i].contains(x, y))
					return i;
		}
		return -1;
	}

	public void selectCancel() {
		mSelectedIndex = -1;
	}

	@Override
	public boolean onTouch(ZFWView v, MotionEvent event, int action, float x, float y) {
		// Returning false without a handler leaves the touch unconsumed.
		if(this.mDaySelectHandler == null)
			return false;
		
		final int relatedIndex = findTouchedRectIndex(x, y);
		// Pressing down moves the outline to the touched cell, or removes it when the point hits
		// no cell.
		if(action == MotionEvent.ACTION_DOWN){
			this.mSelectedIndex = relatedIndex;
		}else if(action == MotionEvent.ACTION_UP ){
			//한번더 체크
			if(this.mSelectedIndex == relatedIndex && mSelectedIndex >= 0 && mSelectedIndex < mDayRectValues.length){
				int ymd = this.mDayRectValues[this.mSelectedIndex];
				if(ymd > 0){
					if(this.mDaySelectHandler != null)
						this.mDaySelectHandler.act(ymd);
				}
			}
		}
		
		return true;
	}
	
	//===================================================
	// Utility and Helpers 
	//===================================================
	private static int	ComputeCellSize(int cx){ return (int) (cx / (float)COLS); } 
}
