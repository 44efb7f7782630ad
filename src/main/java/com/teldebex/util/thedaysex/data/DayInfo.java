/*
 * Holds one calendar entry: a date split into a year (0 for a repeating entry) and an MMDD value,
 * a type code for solar, lunar or leap-lunar dates, an importance level and alarm settings.
 * Holidays use the same class and are marked by dbID HOLIDAY_DBID. The setters rewrite year and
 * monthDay from a YYYYMMDD value, with lunar input checked against LunarDataPool first. The
 * list-row formatters turn these fields into text. mRepSolarYMD is filled from outside once a
 * lunar date is resolved for a shown month.
 */
package com.teldebex.util.thedaysex.data;

import android.net.Uri;

import com.teldebex.util.thedaysex.data.holiday.HolidayData;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.data.lunar.LunarDataPool;
import com.teldebex.util.thedaysex.ui.UIManager;
import com.teldebex.util.thedaysex.v2.app.func.TDColors;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;

import java.util.Calendar;

public class DayInfo {

	// 중요도 상수값들
	public static final int IMPORTANCE_LEVEL0					= 0;
	public static final int IMPORTANCE_LEVEL1					= 1;
	public static final int IMPORTANCE_LEVEL2					= 2;
	
	public static final int IMPORTANCE_COLOR_WHITE				= 0xffeeeeee;
	public static final int IMPORTANCE_COLOR_ORANGE				= 0xfff2d066;
	public static final int IMPORTANCE_COLOR_RED				= 0xffe7a1a1;
	
	public static final int HOLODAY_ICON_BG						= 0xffc6d8ba;

	private static int[] mImportanceColors						= {IMPORTANCE_COLOR_WHITE, IMPORTANCE_COLOR_ORANGE, IMPORTANCE_COLOR_RED};
	/**
	 * Indexes by importance modulo 3, so 0 is white, 1 orange, 2 red, and 3 wraps back to white.
	 */
	public static int getImportanceColor (int importance){
		return mImportanceColors[importance%mImportanceColors.length];
	}
	
	/**
	 * Links each level to the int kept in the importance field; GetValue and findByImportanceValue
	 * convert between the two.
	 */
	public static enum Importance {
		Level0(0), Level1(1), Level2(2);
		
		private int importanceValue;
		
		Importance (int importanceValue){
			this.importanceValue = importanceValue;
		}
		
		public static int GetValue (Importance importance){
			return importance.importanceValue; 
		}
		
		public static int color(Importance importance){
			TDColors.getInstance();
			
			// A null level gets the same white as Level0.
			if (importance == null) return DayInfo.IMPORTANCE_COLOR_WHITE; 
			
			switch (importance){
				case Level0:
					return DayInfo.IMPORTANCE_COLOR_WHITE;
					
				case Level1:
					return DayInfo.IMPORTANCE_COLOR_ORANGE;
					
				case Level2:
					return DayInfo.IMPORTANCE_COLOR_RED;
					
				default:
					return DayInfo.IMPORTANCE_COLOR_WHITE;
			}
		}
		
		/**
		 * Returns null for any value other than 0, 1 or 2, so callers must check the result.
		 */
		public static Importance findByImportanceValue(int importanceValue){
			for (Importance level : Importance.values()){
				if (level.importanceValue == importanceValue){
					return level;
				}
			}
			
			return null;
		}
	}
	

	
	// 공휴일의 dbID
	public static final int HOLIDAY_DBID							= -100;
	
	/**
	 * Links each date kind to the int kept in dayType: 0 solar, 1 lunar, 2 leap-month lunar.
	 */
	public static enum DayType {
		DAY_TYPE_SOLAR(0),DAY_TYPE_LUNAR(1),DAY_TYPE_LUNAR_LEAP(2);
		
		private int dayTypeValue;
		
		DayType (int dayTypeValue){
			this.dayTypeValue = dayTypeValue;
		}
		
		public static int GetValue (DayType dayType){
			return dayType.dayTypeValue; 
		}
		
		/**
		 * Returns null for an unknown code.
		 */
		public static DayType findByDayTypeValue(int dayTypeValue){
			for (DayType dayType : DayType.values()){
				if (dayType.dayTypeValue == dayTypeValue){
					return dayType;
				}
			}
			
			return null;
		}
	}
	
    public long				dbID		= -1;
    public String			dayName		= "";
    public int				year		= 0;			// yyyy, 0이면 반복되는 날
    public int				monthDay	= 0;			// MMDD 
    public int				importance	= 0;			// 0:normal, 1:important, 2:very important
    private int			 	dayType	 	= 0;			// 0:solar date, 1: lunar date, 2: leap lunar date
    private boolean			alarmEnable	= false;		// enable alarm
    public long				alarmID		= 0;			// reference alarm data id
    public int				alarm24H	= 0;
    public int				alarmMin	= 0;
    public int				alarmBeforeDays = 0;
    public Uri				alarmRingtoneUri = null;
    
	public int				alarmSolarYMD	= 0;
	
	/**
	 * Solar YYYYMMDD where this entry falls in the month being shown.
	 * DayInfo4CalendarBySolarYMD.make sets it, using 0 when no solar date was found, and
	 * getDayStringForCalendarListRow reads it.
	 */
	private int				mRepSolarYMD	= 0;
	public void setRepSolarDate (int solarYMD){
		mRepSolarYMD = solarYMD;
	}
	public int getRepSolarYMD (){
		return mRepSolarYMD;
	}
	
	/**
	 * Scratch fields that some methods overwrite on every call, so calls on one object share them.
	 */
	private Calendar		_cal;
    private int				_month;
    private int				_day;
    private boolean			mIsActiveAtUI	= true;
    private long			regTime;
    
    public DayInfo (long _dbID, int _dayType, int _importance, int _year, int _monthDay, String _dayName, boolean _alarmEnable, long _alarmID, 
    		int _alarm24H, int _alarmMin, int _alarmBeforeDays, Uri _alarmRingtoneUri, int _alarmSolarYMD, long regTime){
    	dbID		= _dbID;
    	dayName		= _dayName;
    	year		= _year;
    	monthDay	= _monthDay;
    	importance	= _importance;
    	dayType		= _dayType;
    	alarmID		= _alarmID;
    	this.regTime		= regTime;
    	alarmEnable	= _alarmEnable;
    	alarm24H	= _alarm24H;
    	alarmMin	= _alarmMin;
    	alarmBeforeDays = _alarmBeforeDays;
    	alarmRingtoneUri = _alarmRingtoneUri;
    	alarmSolarYMD = _alarmSolarYMD;
    }
    
    public boolean isActiveAtUI (){
		return mIsActiveAtUI;
	}
	public void setIsActiveAtUI (boolean isActiveAtUI){
		mIsActiveAtUI = isActiveAtUI;
	}
    
    public int getDayType (){
    	return dayType;
    }
    
    public void setRepSolarYMD (int solarYMD){
    	mRepSolarYMD = solarYMD;
    }
    
    
	// 새로 만들 때의 초기값
	public static DayInfo makeDefaultDayInfo(boolean isLoop){
		// Calendar.MONTH counts from 0, hence month+1 below; for month index 2 and day 5 monthDay
		// becomes 305. The year is 0 when isLoop is true, and dbID -1 makes isNotSaved true.
		Calendar cal = Calendar.getInstance();
		int newYear = cal.get(Calendar.YEAR);
		int year = isLoop ? 0 : newYear;
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		
		return new DayInfo(-1, DayType.GetValue(DayType.DAY_TYPE_SOLAR), Importance.GetValue(Importance.Level0), year , (month+1)*100+day, "", false, 0, 0, 0, 0, null, 0, 0);
	}
	
	public static DayInfo makeHolidayInfo (HolidayData holidayData){
		// Packs month 5, day 5 as 505. Year 0 treats the holiday as repeating, and HOLIDAY_DBID is
		// what isHoliday and getColor check.
		int monthDay = holidayData.mMonth * 100 + holidayData.mDay;
		int dayType = holidayData.mIsLunar ? DayType.GetValue(DayType.DAY_TYPE_LUNAR) : DayType.GetValue(DayType.DAY_TYPE_SOLAR);
		return new DayInfo(HOLIDAY_DBID, dayType, Importance.GetValue(Importance.Level0), 0, monthDay, holidayData.mDayName, false, 0, 0, 0, 0, null, 0, 0);
	}

	public boolean hasAlarm (){
		return alarmEnable;
	}
	
    public void save (TDCoreDB tdDB){
		// Replaces dbID with whatever saveADay returns, so isNotSaved now depends on that id.
		dbID = tdDB.mDBDays.saveADay(this);
    }
    
    /**
     * Returns false and leaves every field unchanged when the pool has no entry. Otherwise it uses
     * the pool's lunarYMD and picks leap or plain lunar from its isLeapMonth flag.
     */
    public boolean setLunarDate (int luanrYMD, LunarDataPool lunarPool){
    	ALunarDate aLunarDate = lunarPool.getALunarDate(luanrYMD);
    	if (aLunarDate == null) return false;
    	
    	luanrYMD = aLunarDate.lunarYMD;
    	
    	dayType = aLunarDate.isLeapMonth ? DayType.GetValue(DayType.DAY_TYPE_LUNAR_LEAP) 
    									 : DayType.GetValue(DayType.DAY_TYPE_LUNAR);
    	
    	// The repeat/once choice must already be set through year. A repeating entry keeps year 0,
    	// and only the MMDD part, such as 815, is taken.
    	year	= isLoopDay() ? 0 : luanrYMD / 10000;
    	monthDay= luanrYMD % 10000;
    	
    	return true;
    }
    
    public void setSolarDate (int solarYMD){
    	dayType = DayType.GetValue(DayType.DAY_TYPE_SOLAR); 
    	
    	// As with lunar dates, a repeating entry keeps year 0 and stores only solarYMD % 10000.
    	year	= isLoopDay() ? 0 : solarYMD / 10000;
    	monthDay= solarYMD % 10000;
    }
    
    public int getColor (){
    	// Holidays always get the holiday background, whatever their importance.
    	if (isHoliday()) return HOLODAY_ICON_BG;
    	
    	return getImportanceColor(importance);
    }
    
    /**
     * Returns fixed sample strings; Calendar gives an empty string.
     */
    public static String getDayStringForListRowForTest (UIManager.ListRowYMDType ymdType){
		switch (ymdType){
					
			case D:
				return "00";
				
			case MD:
				return "12. 00";
			case YMD:
				return "0000. 12. 00";
				
			case Calendar:
				break;
		}
		
		return "";
	}
	
	public String getDayStringForListRow (UIManager.ListRowYMDType ymdType){
		return getDayStringForListRowCore(year, monthDay, ymdType);
	}
	
	public String getDayStringForCalendarListRow (UIManager.ListRowYMDType ymdType){
		// A solar entry formats its own fields, including year 0 when it repeats. A lunar entry
		// needs mRepSolarYMD and shows "..." while that is still 0.
		if (isSolarDate()) return getDayStringForListRowCore(year, monthDay, ymdType);
		if (mRepSolarYMD > 0){
			return getDayStringForListRowCore(mRepSolarYMD / 10000, mRepSolarYMD % 10000, ymdType);
		}
		
		return "...";
	}
	
	public String getDayStringForListRowCore (int year, int monthDay, UIManager.ListRowYMDType ymdType){
				
		// Writes the shared _month and _day fields. For year 0 and monthDay 305, YMD gives
		// "0.03.05", MD gives "03.05", and D and Calendar give an unpadded "5".
		_month = monthDay / 100;
		_day = monthDay%100;
		
		switch (ymdType){
			case YMD:
				return year + "." + ((_month < 10) ? "0" + _month : _month + "") + ("." + ((_day < 10) ? "0" + _day : _day + ""));
				
			case MD:
				return ((_month < 10) ? "0" + _month : _month + "") + ("." + ((_day < 10) ? "0" + _day : _day + ""));
				
			case D:
			case Calendar:
				return _day + "";
		}
		
		return "";
	}
	
	
	/**
	 * 되도록이면 이거 아닌 다른 걸로 한번 
	 */
	public int getDay (){
		return monthDay%100;
	}
	
	/**
	 * A one-time solar entry returns year*10000+monthDay. A yearly solar entry uses this year even
	 * if the day has passed. A lunar entry asks the pool, passing only monthDay (year 0) when it
	 * repeats, and dereferences the result directly.
	 */
	public int getLatestSolarDate4Alarm (LunarDataPool lunarPool){
		if (isSolarDate()){
			if (isLoopDay()){
				_cal = Calendar.getInstance();
				
				// 달마다 반복 (양력)
				if (isLoopDayMonthly()) {
					// For the month index 6 and monthDay 15, this gives this year's 0715 as
					// YYYYMMDD.
					return  (_cal.get(Calendar.YEAR)) * 10000 + (_cal.get(Calendar.MONTH)+1) * 100 + monthDay;
				}
				
				// 해마다 반복 (양력)
				return  (_cal.get(Calendar.YEAR)) * 10000 + monthDay;
			}
			
			// 한번만 (양력)
			return year * 10000 + monthDay;
		}
		
		// 해마다 반복 (음력)
		if (isLoopDay()) return lunarPool.getALatestSolarDateFromDB(monthDay, isLeapLunarDate()).solarYMD;
		
		// 한번만 (음력)
		return lunarPool.getALatestSolarDateFromDB(year * 10000 + monthDay, isLeapLunarDate()).solarYMD;
	}

	public boolean isNotSaved (){
		// -1 is the default dbID and the value makeDefaultDayInfo uses.
		return dbID == -1;
	}
	
	public boolean isLoopDay (){
		return year == 0;
	}
	
	public boolean isLoopDayMonthly (){
		return isLoopDay() && ((monthDay<=0) || (monthDay<=31));
	}
	
	/**
	 * Repeating entries whose month part is 0 are monthly, so monthDay 15 repeats monthly and 305
	 * repeats yearly.
	 */
	public TDInputData.LoopType getLoopType (){
		if (isLoopDay())
			return monthDay / 100 == 0
					? TDInputData.LoopType.MonthlyLoop
					: TDInputData.LoopType.YearlyLoop;
		
		return TDInputData.LoopType.Once;
	}
	
	public boolean isHoliday (){
		return dbID == HOLIDAY_DBID;
	}
	
	public boolean isSolarDate (){
		return dayType == DayType.GetValue(DayType.DAY_TYPE_SOLAR);
	}
	
	public boolean isLeapLunarDate (){
		return dayType == DayType.GetValue(DayType.DAY_TYPE_LUNAR_LEAP);
	}
	
	public long getRegTime (){
		return regTime;
	}
}
