/*
 * Builds the three bitmap layers of a 2x1 day-counting widget for one app widget id: a paper
 * layer, a background layer with rings and the counter panel, and a text layer. The constructor
 * scales sizes from the display width and loads default styling. It then overlays any settings
 * string saved in SharedPreferences, which may also restore the target day through set(). set()
 * turns the day's info into a concrete Calendar date, and both set() and setValues() rebuild the
 * bitmaps through generateBitmap(), which places the counter and day name side by side or stacked
 * depending on mDDayDir. drawAt() composites the layers, and SAVE_DATA_FOR_WIDGET writes the
 * settings back in the key:value form that parsing reads.
 */
package com.teldebex.util.thedaysex.widget.w2x1;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Display;
import android.view.WindowManager;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.holiday.HolidayData;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.libs.draw.DMDraw;
import com.teldebex.util.thedaysex.libs.pathfont.BText;
import com.teldebex.util.thedaysex.v2.data.TDCoreDBv2;

import java.util.Calendar;

/**
 * Path based Widget text drawing.
 */
public class TDWidget2x1Data {

	/**
	 * DDay text & paper 방향을 구분하기 위해 사용하는 값.
	 */
	public static final int DDAY_DIR_LEFT	= 0;
	/**
	 * LEFT and RIGHT select the side-by-side layout and TOP and BOTTOM the stacked one (see
	 * isVertical); RIGHT and BOTTOM move the counter to the far side.
	 */
	public static final int DDAY_DIR_RIGHT	= 1;
	public static final int DDAY_DIR_TOP	= 2;
	public static final int DDAY_DIR_BOTTOM	= 3;
	public static final int DEFAULT_DDAY_DIR = DDAY_DIR_LEFT;
	
	/**
	 * set default values.
	 */
	public static final int DEFAULT_COLOR_PAPER		= 0xFFDDC897;
	/**
	 * Colors are packed ARGB ints; only the paper color's alpha is also used on its own, as the
	 * paper layer's paint alpha in drawAt.
	 */
	public static final int DEFAULT_COLOR_RING		= 0xFFCCCCCC;
	public static final int DEFAULT_COLOR_DAYNAME	= 0xFF442C0F;
	public static final int DEFAULT_COLOR_YMD		= 0xFFBEB09D;
	public static final int DEFAULT_COLOR_DDAYPAPER = 0xFF715029;
	public static final int DEFAULT_COLOR_DDAY		= 0xFFBEB09D;
	public static final boolean DEFAULT_SHOW_RING = true ;
	public static final boolean DEFAULT_SHOW_LAYERED_PAPER = true ;
	public static final boolean DEFAULT_SHOW_YMD = true;
	public static final boolean DEFAULT_DAYNAME_BOLD = false;
	public static final boolean DEFAULT_DAYNAME_ITALIC = false;
	
	/**
	 * Preview Information
	 */
	private static int __PREVIEW_WIDTH;
	/**
	 * Set by every constructor call and read through static getters, so all instances report the
	 * size computed by the most recently built one.
	 */
	private static int __PREVIEW_HEIGHT;
	/**
	 * Display width divided by 480, so sizes written for a 480-pixel-wide screen scale to the real
	 * one; a 720-pixel display gives 1.5.
	 */
	private float mSRate;
	/**
	 * 15 scaled by mSRate and truncated (22 at a rate of 1.5); used for ring drawing and to push
	 * the counter box below the rings.
	 */
	private int HALL_SIZE;
	
	/**
	 * TD Data
	 */
	private TDCoreDBv2 mDB;
	
	/**
	 * Pref data name prefix and filename
	 */
	private static final String D_PREF_KEY_PREFIX = "w_dday2x1_";
	/**
	 * Each widget's settings are stored in this preferences file under the key prefix followed by
	 * its app widget id.
	 */
	private static final String D_PREF_NAME = "dday2x1pref";
	/**
	 * Default returned when a widget id has no saved settings.
	 */
	private static final String NULL_WIDGET_DATA = "";
	
	/**
	 * int value to parsing and save/load data value.
	 */
	private static final int WIDGET_DATA_DD_DBID			= 1;
	/**
	 * Keys 1 to 4 identify the target day, either by database id or by holiday month-day, calendar
	 * type and name; keys 11 to 22 hold styling. They are the numbers before the colon in each
	 * saved entry.
	 */
	private static final int WIDGET_DATA_DD_HOLIDAY_MONTH_DAY = 2;
	private static final int WIDGET_DATA_DD_HOLIDAY_IS_SOLAR = 3;
	private static final int WIDGET_DATA_DD_HOLIDAY_NAME	 = 4;
	private static final int WIDGET_DATA_DIRECTION		 	= 11;
	private static final int WIDGET_DATA_COLOR_PAPER		= 12;
	private static final int WIDGET_DATA_COLOR_RING			= 13;
	private static final int WIDGET_DATA_COLOR_DAY_NAME		= 14;
	private static final int WIDGET_DATA_COLOR_YMD			= 15;
	private static final int WIDGET_DATA_COLOR_DDAY_PAPER	= 16;
	private static final int WIDGET_DATA_COLOR_DDAY			= 17;
	private static final int WIDGET_DATA_SHOW_RING			= 18;
	private static final int WIDGET_DATA_SHOW_lAYERED_PAPER = 19; 
	private static final int WIDGET_DATA_SHOW_YMD			= 20; 
	private static final int WIDGET_DATA_DAY_NAME_BOLD		= 21;
	private static final int WIDGET_DATA_DAY_NAME_ITALIC	= 22;
	
	
//	요일명 Italic 기울기
	private static final float TEXT_ITALIC_SKEWX_VAL = -0.3f;
	
//	디데이 표시 방향
	public int mDDayDir;
//	바탕 종이 색상
	public int mColorPaper;
// 	위에 바인딩 색상
	public int mColorRing;
// 	요일 표기 색상
	public int mColorDayName;
// 	날짜 + YMD 표기 색상
	public int mColorYMD;
// 	디데이 전용 종이 색상
	public int mColorDDayPaper;
// 	디데이 색상
	public int mColorDDay;

// 	바인딩 표현 여부
	public boolean mShowRing;
// 	종이 레이어 표현 여부
	public boolean mShowLayeredPaper;
//	YMD 표현 여부
	public boolean mShowYMD;
//	요일명 Bold 여부
	public boolean mDayNameBold;
//	요일명 Italic 여부
	public boolean mDayNameItalic;
	
	/**
	 * internal calculated data
	 */
	private Calendar mCalendar;
	/**
	 * Stays null until set() is called; generateBitmap draws nothing while it is null, and isValid
	 * reports that state.
	 */
	private DayInfo mDayinfo = null;
	/**
	 * All three layers are reallocated on every generateBitmap call and are drawn by drawAt in
	 * paper, background, text order.
	 */
	private Bitmap mBmpBGPaper = null;
	private Bitmap mBmpBG = null;
	private Bitmap mBmpText = null;
	/**
	 * Path-based text renderer for the counter and date strings; their sizes come from its
	 * computeScale.
	 */
	private BText bText = BText.makeBText();
	/**
	 * save points for each part.
	 */
	public PointF positionRing = new PointF();
	/**
	 * Filled during drawing with anchor points of each part; public so other code can read them
	 * after a bitmap is generated.
	 */
	public PointF positionBGPaper = new PointF();
	public PointF positionLayeredPaper = new PointF();
	public PointF positionDayName = new PointF();
	public PointF positionDDay = new PointF();
	public PointF positionYMD = new PointF();
	public PointF positionDDayPaper = new PointF();
	/**
	 * Only its alpha is changed, in drawAt, to match the paper color's alpha.
	 */
	private Paint bgPaperPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


	/**
	 * widget form 
	 * 
	 *  "key:value|key:value|...|"
	 * 
	 * @param ctx
	 * @param db
	 * @param appWidgetId
	 */

	public TDWidget2x1Data(final Context ctx, TDCoreDBv2 db, int appWidgetId) {
		
		// Order matters: the scale and preview size must exist before setDefaultValues, because
		// setValues immediately calls generateBitmap, which sizes the bitmaps from them.
		Display d = ((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mSRate = (float)d.getWidth() / (float)480; // 480 폭 기준으로 환산.
		HALL_SIZE = (int) (15 * mSRate);
		
		/**
		 * Width는 화면 폭의 50%, Height는 Width의 50%로 설정한다.
		 */
		__PREVIEW_WIDTH = d.getWidth() / 2;
		// With a 720-pixel display the preview is 360 by 180.
		__PREVIEW_HEIGHT = d.getWidth() / 4;
		
		this.mDB = db;

		// Read before the defaults are applied but parsed after them, so saved entries override
		// defaults key by key and any missing key keeps its default.
		String widgetData = GET_DATA_FOR_WIDGET(ctx, appWidgetId);
		
		// set default value items first..
		setDefaultValues();
		if (widgetData != NULL_WIDGET_DATA) {
			// load last saved widget data...
			setWidgetDataParsing(widgetData);
		}
	}


	/**
	 * Entries are split on '|' and then ':'. An entry with no value, such as '4:' for an empty
	 * holiday name, gives one element because split drops trailing empty strings, so it is
	 * skipped. Styling fields are assigned directly without regenerating the bitmaps; a rebuild
	 * happens only if a day is restored through set() at the end.
	 */
	private void setWidgetDataParsing(String widgetData) {
		String [] widgetList = widgetData.split("\\|");
		// Day fields are collected across the whole loop because entries may come in any order;
		// they are resolved after it.
		long dbId = 0;
		String holidayName = null;
		int monthDay = 0;
		boolean isSolarType = true;
		
		for (int i = 0; i < widgetList.length; i++) {
			// content 를 parsing 한다. 
			String [] contentParse = widgetList[i].split(":");
			if (contentParse.length < 2) continue;
			
			int dataName = Integer.parseInt(contentParse[0]);
			String dataValue = contentParse[1];
			
			switch (dataName) {
			case WIDGET_DATA_DIRECTION :
				mDDayDir = Integer.parseInt(dataValue);
				break;
			// Colors were written with Java's decimal int formatting, so opaque colors, whose
			// alpha sets the sign bit, appear as negative numbers, which parseInt reads back
			// unchanged.
			case WIDGET_DATA_COLOR_PAPER :
				mColorPaper = Integer.parseInt(dataValue);
				break;
			case WIDGET_DATA_COLOR_RING :
				mColorRing = Integer.parseInt(dataValue);
				break;
			case WIDGET_DATA_COLOR_DAY_NAME :
				mColorDayName = Integer.parseInt(dataValue);
				break;
			case WIDGET_DATA_COLOR_YMD :
				mColorYMD = Integer.parseInt(dataValue);
				break;
			case WIDGET_DATA_COLOR_DDAY_PAPER : 
				mColorDDayPaper = Integer.parseInt(dataValue);
				break;
			case WIDGET_DATA_COLOR_DDAY :
				mColorDDay = Integer.parseInt(dataValue);
				break;
				
			case WIDGET_DATA_DD_DBID :
				dbId = Long.parseLong(dataValue);
				break;
			case WIDGET_DATA_DD_HOLIDAY_MONTH_DAY :
				monthDay = Integer.parseInt(dataValue);
				break;
			case WIDGET_DATA_DD_HOLIDAY_IS_SOLAR :
				isSolarType = Boolean.parseBoolean(dataValue);
				break;
			case WIDGET_DATA_DD_HOLIDAY_NAME :
				holidayName = dataValue;
				break;
				
			case WIDGET_DATA_SHOW_RING :
				mShowRing = Boolean.parseBoolean(dataValue);
				break;
			case WIDGET_DATA_SHOW_lAYERED_PAPER :
				mShowLayeredPaper = Boolean.parseBoolean(dataValue);
				break;
			case WIDGET_DATA_SHOW_YMD :
				mShowYMD = Boolean.parseBoolean(dataValue);
				break;
				
			case WIDGET_DATA_DAY_NAME_BOLD :
				mDayNameBold = Boolean.parseBoolean(dataValue);
				break;
			case WIDGET_DATA_DAY_NAME_ITALIC :
				mDayNameItalic = Boolean.parseBoolean(dataValue);
				break;
			default :
				// do nothing...
				break;
			}
		}
		
		// A positive database id wins; otherwise a holiday is rebuilt only when both a month-day
		// and a non-empty name were stored. With neither, mDayinfo stays null and the bitmaps stay
		// blank.
		if (dbId > 0) {
			set(mDB.mDBDays.getADayInfo(dbId));
		} else if (monthDay > 0 && holidayName != null && holidayName.length() > 0) {
			set(DayInfo.makeHolidayInfo(HolidayData.makeForDDayWidget(monthDay, !isSolarType, holidayName)));
		}
	}
	
	/**
	 * Called from the constructor before parsing; mDayinfo is still null here, so the
	 * generateBitmap triggered by setValues only allocates empty bitmaps.
	 */
	private void setDefaultValues() {
		setValues(
					DEFAULT_DDAY_DIR,
					DEFAULT_COLOR_PAPER,
					DEFAULT_COLOR_RING,
					DEFAULT_COLOR_DAYNAME,
					DEFAULT_COLOR_YMD,
					DEFAULT_COLOR_DDAYPAPER,
					DEFAULT_COLOR_DDAY,
					DEFAULT_SHOW_RING,
					DEFAULT_SHOW_LAYERED_PAPER,
					DEFAULT_SHOW_YMD,
					DEFAULT_DAYNAME_BOLD,
					DEFAULT_DAYNAME_ITALIC);
	}

	/**
	 * Replaces all styling at once and rebuilds immediately, so each call allocates three new
	 * full-size bitmaps.
	 */
	public void setValues(	int dDayDir,
							int colorPaper,
							int colorRing,
							int colorDayName,
							int colorYMD,
							int colorPaperDDay,
							int colorDDay,
							boolean showRing,
							boolean showLayeredPaper,
							boolean showYMD,
							boolean dayNameBold,
							boolean dayNameItalic) {
		
		mDDayDir = dDayDir;
		
		mColorPaper = colorPaper;
		mColorRing = colorRing;
		mColorDayName = colorDayName;
		mColorYMD = colorYMD;
		mColorDDayPaper = colorPaperDDay;
		mColorDDay = colorDDay;
		
		mShowRing = showRing;
		mShowLayeredPaper = showLayeredPaper;
		mShowYMD = showYMD;
		
		mDayNameBold = dayNameBold;
		mDayNameItalic = dayNameItalic;
		
		generateBitmap();		
	}
	
		/**
		 * False only while no day has been set; set() never leaves mDayinfo null, because a null
		 * argument is replaced by a default day.
		 */
		public boolean isValid() {
			return mDayinfo != null;
		}
	
	/**
	 * 이 위치에서 진행되는 작업은 표시되는 기준이 되는 날짜에 대한 가공과 처리 등이다.
	 * @param info
	 */
	public void set(DayInfo info) {
		// Resolves the next date the day falls on, or its fixed date, into mCalendar, then
		// rebuilds the bitmaps.
		mDayinfo = info;
		if (mDayinfo == null) {
			// setting default data.
			mDayinfo = DayInfo.makeDefaultDayInfo(true);
		}
		
		// set calendar... 년월일로 기준일 설정..
		Calendar c = Calendar.getInstance();
		// Calendar.set(year, month, day) changes only date fields, so c keeps the current time of
		// day, matching the Calendar that getDaysValue compares it with.
		if (mDayinfo.isSolarDate()) {
			if (mDayinfo.isLoopDay()) {
				
				/**
				 * 매월 반복
				 */
				if (mDayinfo.isLoopDayMonthly()) {
					int month = c.get(Calendar.MONTH) + 1;
					int year = c.get(Calendar.YEAR);
					int day = c.get(Calendar.DAY_OF_MONTH);
					
					// Monthly: if the day of month has already passed this month, next month is
					// targeted; the same day counts as today. Example: on the 20th with day 15,
					// the target is the 15th of next month; from December, month 13 becomes
					// January of the following year through month / 12 and month % 12.
					if (mDayinfo.getDay() < day) {
						month++;
						if (month > 12) {
							int addYear = month / 12;
							month = month % 12;
							
							year += addYear;
						}
					}
					
					c.set(year, month - 1, mDayinfo.getDay());
					// A lenient Calendar rolls a missing date forward, so the day no longer
					// matches and the following month is used instead. Example in a non-leap year:
					// day 30 from 31 January first gives 2 March, then 30 March.
					if (c.get(Calendar.DAY_OF_MONTH) != mDayinfo.getDay()) {
						// 그 달에 없는 날(29~31일)이면 그 날이 있는 다음 달로
						c.set(year, month, mDayinfo.getDay());
					}
				} else {
					
					// Yearly: both dates are encoded as month * 100 + day, e.g. 1225; if today is
					// already past the stored month-day the next year is used, while on the day
					// itself the current year stays.
					int todayMonthDay = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
					int year = c.get(Calendar.YEAR);
					if (todayMonthDay > mDayinfo.monthDay) {
						year++;
					}
					c.set(year, mDayinfo.monthDay / 100 - 1, mDayinfo.monthDay % 100);
				}
			} else {
				// 고정 날짜이므로 사용자가 지정한 년/월/일을 그대로 사용함.
				c.set(mDayinfo.year, mDayinfo.monthDay / 100 - 1, mDayinfo.monthDay % 100);
			}
		} else {
			// 음력 -> 양력 변경 필요..
			int ymd = mDayinfo.monthDay;
			// Lunar: a repeating day passes only the month-day to the lookup, while a fixed one
			// prefixes the year, e.g. 2023 and 815 become 20230815.
			if (!mDayinfo.isLoopDay()) {
				// 고정 날짜이므로 사용자가 지정한 년/월/일을 그대로 사용함.
				ymd += mDayinfo.year * 10000;
			}
			
			ALunarDate l = mDB.mLunarPool.getALatestSolarDateFromDB(ymd, mDayinfo.isLeapLunarDate());
			// The solar result is a yyyymmdd int split here; 20240315 gives year 2024, month index
			// 2, day 15.
			int y = l.solarYMD / 10000;
			int md = l.solarYMD % 10000;
			
			c.set(y, md/100 - 1, md % 100);
			
		}
		
		mCalendar = c;
		
		generateBitmap();
	}
	
	public Bitmap getBGBitmap() {
		return mBmpBG;
	}
	
	public Bitmap getBGPaperBitmap() {
		return mBmpBGPaper;
	}
	
	public Bitmap getTextBitmap() {
		return mBmpText;
	}

	/**
	 * Static: half the display width seen by the last constructed instance.
	 */
	public static int PREVIEW_WIDTH() {
		return __PREVIEW_WIDTH;
	}
	
	public static int PREVIEW_HEIGHT() {
		return __PREVIEW_HEIGHT;
	}
	
	/**
	 * Expects w to hold a day, since mDayinfo is read first. Every key is written in a fixed order
	 * as key:value pairs joined by '|', with a trailing '|'. A holiday gets database id 0 so that
	 * parsing rebuilds it from month-day, type and name; a stored day gets 0, true and an empty
	 * name for the holiday keys.
	 */
	public static void SAVE_DATA_FOR_WIDGET(Context ctx, int appWidgetId, TDWidget2x1Data w) {
		// generate data form. 
		
		String data = "";
		
		if (w.mDayinfo.isHoliday()) {
			data += WIDGET_DATA_DD_DBID +		":" + 0;
			data += "|" + WIDGET_DATA_DD_HOLIDAY_MONTH_DAY + 	":" + w.mDayinfo.monthDay;
			data += "|" + WIDGET_DATA_DD_HOLIDAY_IS_SOLAR + 	":" + w.mDayinfo.isSolarDate();
			data += "|" + WIDGET_DATA_DD_HOLIDAY_NAME + 		":" + w.mDayinfo.dayName;
		} else {
			// init data form.
			data += WIDGET_DATA_DD_DBID +		":" + w.mDayinfo.dbID;
			data += "|" + WIDGET_DATA_DD_HOLIDAY_MONTH_DAY + 	":" + 0;
			data += "|" + WIDGET_DATA_DD_HOLIDAY_IS_SOLAR + 	":" + "true";
			data += "|" + WIDGET_DATA_DD_HOLIDAY_NAME + 		":" + "";
		}
		data += "|" + WIDGET_DATA_DIRECTION + ":" + w.mDDayDir;
		//defaultPaperBackgroundColor
		data += "|" + WIDGET_DATA_COLOR_PAPER + ":" + w.mColorPaper;
		//RingColor
		data += "|" + WIDGET_DATA_COLOR_RING + ":" + w.mColorRing;
		data += "|" + WIDGET_DATA_COLOR_DAY_NAME + ":" + w.mColorDayName;
		// calendar.
		data += "|" + WIDGET_DATA_COLOR_YMD + ":" + w.mColorYMD;
		// dday background.
		data += "|" + WIDGET_DATA_COLOR_DDAY_PAPER + ":" + w.mColorDDayPaper;
		data += "|" + WIDGET_DATA_COLOR_DDAY + ":" + w.mColorDDay;

		data += "|" + WIDGET_DATA_SHOW_RING + ":" + w.mShowRing;
		data += "|" + WIDGET_DATA_SHOW_lAYERED_PAPER + ":" + w.mShowLayeredPaper;
		data += "|" + WIDGET_DATA_SHOW_YMD + ":" + w.mShowYMD;

		data += "|" + WIDGET_DATA_DAY_NAME_BOLD + ":" + w.mDayNameBold;
		data += "|" + WIDGET_DATA_DAY_NAME_ITALIC + ":" + w.mDayNameItalic;

		data += "|";
		
		SharedPreferences pref = ctx.getSharedPreferences(D_PREF_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor writer = pref.edit();
		writer.putString(D_PREF_KEY_PREFIX + appWidgetId, data);
		// commit() writes synchronously before returning, so a widget built right after this reads
		// the new settings.
		writer.commit();
	}
	
	public static String GET_DATA_FOR_WIDGET(Context ctx, int appWidgetId) {
		SharedPreferences pref = ctx.getSharedPreferences(D_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getString(D_PREF_KEY_PREFIX + appWidgetId, NULL_WIDGET_DATA);
	}

	/**
	 * Composites the layers at one offset from back to front; the paper layer is drawn with the
	 * paper color's alpha, the other two with a null paint.
	 */
	public void drawAt(Canvas canvas, float startLeft, float startTop) {
		bgPaperPaint.setAlpha(Color.alpha(mColorPaper));
		canvas.drawBitmap(getBGPaperBitmap(), startLeft, startTop, bgPaperPaint);
		canvas.drawBitmap(getBGBitmap(), startLeft, startTop, null);
		canvas.drawBitmap(getTextBitmap(), startLeft, startTop, null);
	}
	
	/**
	 * 기준일로부터 지난 날짜의 숫자값을 가져온다. (기준일 이전이면 음수)
	 * @return	int value for days.  
	 */
	private int getDaysValue() {
		// Both times become whole days since the epoch (integer division happens before ceil). The
		// difference is positive after the target day, 0 on it and negative before it; a target of
		// tomorrow gives -1, shown as D-1.
		return (int) (
				Math.ceil(Calendar.getInstance().getTimeInMillis() / (long)(1000 * 60 * 60 * 24))
				- 	
				Math.ceil(mCalendar.getTimeInMillis() / (long)(1000 * 60 * 60 * 24))
				);

	}
	
	/**
	 * 현재 위젯의 디데이 방향에 따라 top-bottom / left-right 중 어느 동작을 사용해야 하는지 구분하기 위해 사용된다.
	 * 
	 * @return	true -> top-bottom / false -> left-right 
	 */
	public boolean isVertical() {
		return mDDayDir == DDAY_DIR_TOP || mDDayDir == DDAY_DIR_BOTTOM;
	}
	/**
	 * 위젯 데이터를 바탕으로 이미지를 생성하는 메인 함수.
	 */
	private void generateBitmap() {
		
		// 먼저 bitmap 생성을 준비한다.
		final int width = PREVIEW_WIDTH();
		final int height = PREVIEW_HEIGHT();

		// New bitmaps are allocated before the null check, so callers always get non-null layers
		// of the same size, left blank when no day is set.
		mBmpBG = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mBmpBGPaper = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mBmpText = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		if (mDayinfo == null) {
			return;
		}
		
		// canvas 생성하고 시작.
		final Canvas c = new Canvas(mBmpBG);
		final Canvas cPaper = new Canvas(mBmpBGPaper);
		final Canvas cText = new Canvas(mBmpText);
		
		final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		/**
		 * 전체 페이퍼 레이아웃을 정한다..
		 * background 사이즈를 고려해서 margin 사이즈를 고려. 
		 */
		final float _MARGIN = 5 * mSRate;
		// The margin is 5 scaled units, and the top margin is four times larger to leave room for
		// the rings. At rate 1.5 on a 360 by 180 preview, the rect is 7.5, 30, 352.5, 172.5.
		final RectF _RECT = new RectF(_MARGIN, _MARGIN * 4, width - _MARGIN, height - _MARGIN);

		drawDay(c, cPaper, cText, p, _RECT);
	}

	private void drawDay(Canvas canvas, Canvas paperCanvas, Canvas textCanvas,
						 Paint p, RectF rect) {
		
		// 먼저, 안에 들어갈 디데이 일자와 글씨들을 만들어보자..
		
		int layers = mShowLayeredPaper ? 2 : 0;
		// Paper goes on its own canvas so drawAt can apply alpha to it alone; layered paper adds
		// two stacked layers.
		DMDraw.drawLayeredRoundRect(paperCanvas, p, rect, mColorPaper, layers);

		boolean folderRight = mDDayDir == DDAY_DIR_RIGHT;
		// Rings are placed for the right side only with DDAY_DIR_RIGHT; afterwards any shadow is
		// cleared from the shared paint before panels and text are drawn with it.
		PointF ringPos = DMDraw.drawRings(canvas, p, rect, mShowRing, HALL_SIZE, mColorRing, folderRight);
		p.clearShadowLayer();

		if (isVertical()) {
			// Stacked layouts keep the ring's y but center it horizontally.
			positionRing.set(rect.centerX(), ringPos.y);
		} else {
			positionRing.set(ringPos);
		}
		
		positionLayeredPaper.set(rect.right, rect.bottom);
		positionBGPaper.set(rect.left, rect.centerY() + rect.height() / 4);
		
		if (isVertical())
			drawDayVertical(canvas, textCanvas, p, rect);
		else
			drawDayHorizontal(canvas, textCanvas, p, rect);

	}


	private void drawDayHorizontal(Canvas canvas, Canvas textCanvas, Paint p,
					 RectF rect) {
		/*
		 * 가로 모드에서는 디데이 숫자 길이만큼 비례해 폭이 사용됨.
		 */
		
		final int RATE_RDay = 10;	// 표기 시 글자수에 비례하는 넓이 설정. (total length는 RATE_10 )
		
		// Counter width grows with digit count, including a minus sign: a tenth of the rect width
		// per character, stretched 10% without the date line and 20% without rings. Example: width
		// 345 and 123 days give 103.5, raised to the minimum of 345 / 3.2 = 107.8.
		String daysString = "" + getDaysValue();
		int daysLength = daysString.length();
		RectF dday = new RectF(rect);
		
		dday.left += 10;
		float size = rect.width() / RATE_RDay * daysLength;
		if (!mShowYMD) {
			size *= 1.1f;
		}
		if (!mShowRing) {
			size *= 1.2f;
		}
		
		dday.right = dday.left + size;
		// With rings, the box starts two hole sizes down to clear them.
		if (mShowRing) {
			dday.top += HALL_SIZE * 2;
			dday.bottom -= HALL_SIZE / 2;
		} else {
			dday.top += 10;
			dday.bottom -= 10;
		}
		
		float defaultWidth = rect.width() / 3.2f;
		if (dday.width() < defaultWidth) {
			dday.right = dday.left + defaultWidth;
		}
		
		
		RectF dayNameRect = new RectF(dday);

		// right center part..
		dayNameRect.right = rect.right - 10;
		// The day name fills from 15 pixels right of the counter to 10 pixels from the right edge.
		dayNameRect.left = dday.right + 10 + 5;
		
		// For RIGHT the boxes swap: the name moves to the counter's old left edge, and the counter
		// follows after the same 15-pixel gap, ending 10 pixels from the right edge.
		if (mDDayDir == DDAY_DIR_RIGHT) {
			float margInsert = dayNameRect.left - dday.right;
			dayNameRect.offsetTo(dday.left, dayNameRect.top);
			dday.offsetTo(dayNameRect.right + margInsert, dday.top);
		}
		
		// draw D-xxxx string
		drawDDay(canvas, textCanvas, p, dday);
		// draw day string
		drawString(canvas, textCanvas, p, mDayinfo.dayName, dayNameRect);
	}
	
	private void drawDayVertical(Canvas canvas, Canvas textCanvas, Paint p,
								RectF rect) {
		
		// Stacked: the counter takes the top half of the inset box and the name takes the bottom
		// half, starting 5 pixels below the middle; BOTTOM swaps them and keeps the 5-pixel gap.
		RectF dday = new RectF(rect);
		
		dday.left += 10;
		dday.right -= 10;
		if (mShowRing) {
			dday.top += HALL_SIZE * 2;
			dday.bottom -= HALL_SIZE / 2;
		} else {
			dday.top += 10;
			dday.bottom -= 10;
		}
		
		RectF dayNameRect = new RectF(dday);
		
		dday.bottom = dday.centerY();
		dayNameRect.top = dayNameRect.centerY() + 5;	
		
		if (mDDayDir == DDAY_DIR_BOTTOM) {
			float margInsert = dayNameRect.top - dday.bottom;
			dayNameRect.offsetTo(dayNameRect.left, dday.top);
			dday.offsetTo(dday.left, dayNameRect.bottom + margInsert);
		}
		
		// draw D-xxxx string
		drawDDay(canvas, textCanvas, p, dday);
		// draw day string
		drawString(canvas, textCanvas, p, mDayinfo.dayName, dayNameRect);
	}

	/**
	 * Text is fitted to the rect starting at 40% of its height. Text that is too wide but within
	 * 130% of the width (or any width when stacked) is squeezed horizontally. Shorter text grows
	 * one unit at a time until it would reach the width or 80% of the height. Longer side-by-side
	 * text is wrapped onto two lines.
	 */
	private void drawString(Canvas canvas, Canvas textCanvas, Paint p, String str, RectF rect) {
		
		PointF dayNamePosition = positionDayName;
		
		if (isVertical()) {
			dayNamePosition.x = rect.centerX();
			dayNamePosition.y = rect.centerY();
		} else {
			dayNamePosition.x = rect.centerX();
			dayNamePosition.y = rect.centerY();
		}
		
		p.setColor(mColorDayName);
		p.setTextSize(rect.height() / 2.5f);
		p.setTextScaleX(1);
		
		if (mDayNameBold) {
			p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			p.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		
		if (mDayNameItalic) {
			p.setTextSkewX(TEXT_ITALIC_SKEWX_VAL);
		} else {
			p.setTextSkewX(0);
		}
		// Example: width 200 and measured 240 gives a scale of 0.83 on one line; a measured 300 in
		// the side-by-side layout goes to two lines.
		float textWidth = p.measureText(str);
		if (isVertical() || textWidth <= rect.width() * 1.3f) {

			if (textWidth > rect.width()) {
				p.setTextScaleX(rect.width() / textWidth);
			} else {
				float _MAXY = rect.height() * 0.8f;
				
				// 폭과 높이 한도 안에서 글자 크기를 키운다.
				for (;;) {
					float pSize = p.getTextSize();
					p.setTextSize(pSize + 1);
					textWidth = p.measureText(str);
	
					// The size that broke a limit is rejected, so the last fitting size stays.
					if (textWidth >= rect.width() || p.getTextSize() >= _MAXY) {
						p.setTextSize(pSize);
						break;
					}
				}
				
			}

			// Centered horizontally using the final measured width; the baseline places a box of
			// textSize height in the vertical middle, lifted by the descent.
			textCanvas.drawText(str,
					rect.left + (rect.width() - p.measureText(str)) / 2, 
					rect.top + (rect.height() - p.getTextSize()) / 2 + p.getTextSize() - p.descent(), // baseline
					p);
			return;
		}

		// The first baseline sits one text size below the rect top.
		draw2LineString(canvas, textCanvas, p, rect.left, rect.top + p.getTextSize(), rect.width(), str);	
		
	}
	
	/**
	 * 글자를 두 줄로 나누어 그리고, 두 번째 줄이 넘치면 ".."으로 줄인다.
	 * @param canvas
	 * @param textCanvas
	 * @param p
	 * @param left
	 * @param bottom	첫 줄의 baseline
	 * @param width
	 * @param text
	 */
	private void draw2LineString(Canvas canvas, Canvas textCanvas, Paint p, float left, 
							float bottom, float width, String text) {
		// Greedy per-character fill: line one takes characters until one more would exceed the
		// width. Line two continues from where line one stopped, and if it would overflow it drops
		// the last character and ends with '..'. Short text leaves line two empty.
		StringBuffer line1 = new StringBuffer(), line2 = new StringBuffer();

		int i = 0;
		float lineWidth = 0;

		for (i = 0; i < text.length(); i++) {
			line1.append(text.charAt(i));
			lineWidth = p.measureText(line1.toString());
			if (lineWidth > width) {
				line1.deleteCharAt(line1.length() - 1);
				break;
			}
		}

		for (i = line1.length(); i < text.length(); i++) {
			line2.append(text.charAt(i));
			lineWidth = p.measureText(line2.toString());
			if (lineWidth > width) {
				line2.deleteCharAt(line2.length() - 1);
				line2.append("..");
				break;
			}
		}
		
		textCanvas.drawText(line1.toString(), left, bottom, p);
		// Lines are 1.2 text sizes apart.
		bottom += p.getTextSize() * 1.2f;
		textCanvas.drawText(line2.toString(), left, bottom, p);
	}
	
	private void drawDDay(Canvas canvas, Canvas textCanvas, Paint p, RectF rect) {
		if (isVertical()) {
			drawDDayVertical(canvas, textCanvas, p, rect);
		} else {
			drawDDayHorizontal(canvas, textCanvas, p, rect);
		}
	}
	
	/**
	 * rect is shrunk in place; callers pass a copy that they do not read again.
	 */
	private void drawDDayVertical(Canvas canvas, Canvas textCanvas, Paint p, RectF rect) {
		float margin;
		final int daysValue = getDaysValue();
		
		p.setColor(mColorDDayPaper);
		canvas.drawRoundRect(rect, 5, 5, p);

		positionDDayPaper.set(rect.right - 3, rect.top + 3);
		
		/*
		 * 세로 모드로 그린다고 가정하면..
		 * left right 에는 높이의 20% 씩 여백을 남겨둔다.
		 * top bottom 에는 높이의 10% 씩 여백을 남겨둔다.
		 */
		margin = rect.height() / 10;
		// Insets are 10% of the panel height at top and bottom and 20% at left and right.
		rect.left += margin * 2;
		rect.top += margin;
		rect.right -= margin * 2;
		rect.bottom -= margin;
		
		float ymdHeightRate = 0.6f;
		// Date text is sized to 60% of the inner height, drawn at the bottom right and formatted
		// year.month.day without padding, e.g. 2024.3.5.
		float ymdTextSize = bText.computeScale(rect.height() * ymdHeightRate);
		String ymdString = mCalendar.get(Calendar.YEAR) + "." + (mCalendar.get(Calendar.MONTH) + 1) + "." + mCalendar.get(Calendar.DAY_OF_MONTH);
		
		Path ymdPath = bText.makePath(ymdString, ymdTextSize, ymdTextSize);
		RectF ymdRect = new RectF();
		ymdPath.computeBounds(ymdRect, true);
		
		float ddayRateHeight = 0.6f;
		
		float ddayHeight = rect.height() * ddayRateHeight;
		float ddayRateRect = bText.computeScale(ddayHeight);
		float ddayDSize = bText.computeScale(rect.height());

		// Zero and negative counts both show D-, and the number is the absolute value, so the
		// target day itself shows D-0.
		String dString = daysValue > 0 ? "D+" : "D-";
		Path dPath = bText.makePath(dString, ddayRateRect, ddayRateRect);
		RectF dRect = new RectF();
		dPath.computeBounds(dRect, true);
		Path dDayPath = bText.makePath("" + Math.abs(daysValue), ddayDSize, ddayDSize);

		float kerning = 1.1f;
		
		// The smaller prefix is dropped by a fifth of its height, and the digits start 1.1 prefix
		// widths to its right, forming one path measured as a whole.
		dPath.offset(0, dRect.height()/5);
		Path ddayPath = new Path(dPath);
		
		dDayPath.offset(kerning * dRect.width(), 0);
		
		ddayPath.addPath(dDayPath);
		
		RectF ddayRect = new RectF();
		ddayPath.computeBounds(ddayRect, true);
		
		p.setStyle(Paint.Style.FILL);
		
		// With the date shown the counter is left-aligned; otherwise it is centered horizontally.
		if (mShowYMD) {
			ddayPath.offset(rect.left, rect.top );
		} else {
			ddayPath.offset(rect.left + (rect.width() - ddayRect.width())/2, rect.top);
		}
		
		p.setColor(mColorDDay);

		textCanvas.drawPath(ddayPath, p);
		
		ymdPath.offset(rect.right - ymdRect.width(), rect.top + (rect.height() - ymdRect.height()));

		if (mShowYMD) {
			p.setColor(mColorYMD);
			textCanvas.drawPath(ymdPath, p);
		}
		
		/**
		 * calc path point. 
		 */

		float AZ_SPACE = 3;

		// Anchors come from bounds taken after offsetting, so they are in bitmap coordinates.
		ddayPath.computeBounds(ddayRect, true);
		positionDDay.set(ddayRect.left + AZ_SPACE, ddayRect.top + AZ_SPACE);

		ymdPath.computeBounds(ymdRect, true);
		positionYMD.set(ymdRect.centerX(), ymdRect.centerY());
	}

	/**
	 * Uses the same composition as the stacked panel, but insets are 10% of the width on every
	 * side, and sizes come from the inner height: prefix 30% and digits 60% with the date line,
	 * 50% and 100% without it.
	 */
	private void drawDDayHorizontal(Canvas canvas, Canvas textCanvas, Paint p, RectF rect) {
		
		float margin;
		final int daysValue = getDaysValue();
		p.setColor(mColorDDayPaper);
		canvas.drawRoundRect(rect, 10, 10, p);
		// The panel anchor is the top corner nearest the outer edge: top-right for RIGHT, top-left
		// otherwise.
		if (mDDayDir == DDAY_DIR_RIGHT) {
			positionDDayPaper.set(rect.right - 3, rect.top + 3);
		} else {
			positionDDayPaper.set(rect.left + 3, rect.top + 3);
		}
		/*
		 * 가로 모드로 그린다고 가정하면..
		 * 사방으로 폭의 10% 씩 여백을 남겨둔다.
		 */
		margin = rect.width() / 10;
		rect.left += margin;
		rect.top += margin;
		rect.right -= margin;
		rect.bottom -= margin;

		float ymdTextSize = bText.computeScale(rect.height() * 0.25f);
		String ymdString = mCalendar.get(Calendar.YEAR) + "." + (mCalendar.get(Calendar.MONTH) + 1) + "." + mCalendar.get(Calendar.DAY_OF_MONTH);
		
		Path ymdPath = bText.makePath(ymdString, ymdTextSize, ymdTextSize);
		RectF ymdRect = new RectF();
		ymdPath.computeBounds(ymdRect, true);
		
		float ddayHeight, ddayRateHeight;
		
		if (mShowYMD) {
			ddayRateHeight = 0.30f;
			ddayHeight = rect.height() * 0.6f;
		} else {
			ddayRateHeight = 0.5f;
			ddayHeight = rect.height() * 1.0f;
		}
		
		float ddayRateRect = bText.computeScale(rect.height() * ddayRateHeight);
		float ddayDSize = bText.computeScale(ddayHeight);

		String dString = daysValue > 0 ? "D+" : "D-";
		Path dPath = bText.makePath(dString, ddayRateRect, ddayRateRect);
		RectF dRect = new RectF();
		dPath.computeBounds(dRect, true);
		Path dDayPath = bText.makePath("" + Math.abs(daysValue), ddayDSize, ddayDSize);

		float kerning = 1.1f;
		
		dPath.offset(0, dRect.height()/5);
		Path ddayPath = new Path(dPath);
		
		dDayPath.offset(kerning * dRect.width(), 0);
		
		ddayPath.addPath(dDayPath);
		
		RectF ddayRect = new RectF();
		ddayPath.computeBounds(ddayRect, true);
		
		// Both paths are scaled in x only, so their measured widths equal the inner width while
		// their heights keep the computed sizes.
		Matrix m = new Matrix();
		m.postScale(rect.width() / ymdRect.width(), 1);
		ymdPath.transform(m);
		
		m.reset();
		m.postScale(rect.width() / ddayRect.width(), 1);
		ddayPath.transform(m);
		
		float offX = rect.left, offY = rect.top;
		p.setStyle(Paint.Style.FILL);
		
		ddayPath.offset(offX, offY);
		p.setColor(mColorDDay);
		textCanvas.drawPath(ddayPath, p);
		
		// The date sits at the bottom of the inner box; the x-only scale leaves its measured
		// height unchanged.
		ymdPath.offset(offX, offY + (rect.height() - ymdRect.height()));

		if (mShowYMD) {
			p.setColor(mColorYMD);
			textCanvas.drawPath(ymdPath, p);
		}
		
		/**
		 * Draw 이후에 마지막에 포인터를 구해서 좌표 저장.
		 */
		ddayPath.computeBounds(ddayRect, true);
		positionDDay.set(ddayRect.centerX(), ddayRect.centerY());
		
		ymdPath.computeBounds(ymdRect, true);
		positionYMD.set(ymdRect.centerX(), ymdRect.centerY());	
	}

}
