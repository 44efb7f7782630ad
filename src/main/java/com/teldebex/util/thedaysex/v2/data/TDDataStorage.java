package com.teldebex.util.thedaysex.v2.data;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import com.teldebex.util.thedaysex.V2AlarmService;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.data.lunar.ALunarDate;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.app.input.alarm.rington.TDRingtonData;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserverManager;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;

import java.util.ArrayList;

/**
 * Wraps TDCoreDBv2. Every add, change or delete also calls V2AlarmService, and observers are told
 * only when the context is a ZFW.
 */
public class TDDataStorage {
	
	private Context mContext;
	public TDCoreDBv2 mTDDatabase;
	private ArrayList<TDRingtonData> mRingtoneDatas = null;
	
	public TDDataStorage(Context ctx){
		mContext = ctx;
		mTDDatabase = new TDCoreDBv2(ctx);
	}
	
	public ALunarDate getALunarDate(int lunarYMD){
		return mTDDatabase.mLunarPool.getALunarDate(lunarYMD);
	}
	
	/**
	 * 음력-양력 변환시 사용하는 메소드
	 * - 제공된 음력으로 양력 날자를 제공한다.
	 * @param aLunarYMD
	 * @param isLeapLunarDate
	 */
	public ALunarDate getALatestSolarDateFromDB(int aLunarYMD, boolean isLeapLunarDate) {
		return mTDDatabase.mLunarPool.getALatestSolarDateFromDB(aLunarYMD, isLeapLunarDate);
	}
	
	/**
	 * 특정한 양력 년도에 있는 날자를 얻어온다.
	 * @param lunarYMD 20210101 or 0201
	 * @param isLeapLunarDate
	 * @param targetYear 2021
	 */
	public ALunarDate getSolarDateAtTheSolarYear(int lunarYMD, boolean isLeapLunarDate, int targetYear) {
		return mTDDatabase.mLunarPool.getSolarDateAtTheSolarYear(lunarYMD, isLeapLunarDate, targetYear);
	}
		
	/**
	 * 반복되는 기념일 데이터를 가져온다.
	 */
	public ArrayList<DayInfo> getLoopDays(){
		return mTDDatabase.mDBDays.getLoopDays();
	}
	
	/**
	 * 반복되지 않는 기념일 데이터를 가져온다.
	 */
	public ArrayList<DayInfo> getOneDays(){
		return mTDDatabase.mDBDays.getOneDays();
	}
	
	/**
	 * getDaysHashForCalendar
	 * @param ctx Context
	 * @param y
	 * @param m
	 */
	private ArrayList<DayInfo> getDaysHashForCalendar(Context ctx, int y, int m) {
		return mTDDatabase.getDaysHashForCalendar(ctx, y, m);
	}
	
	/**
	 * The result of make is dropped. The call only fills in each DayInfo's rep solar date for
	 * month y/m before the list is returned.
	 */
	public ArrayList<DayInfo> getCalendarDays(Context ctx, int y, int m){
		ArrayList<DayInfo> dayinfos = getDaysHashForCalendar(ctx, y, m);
		//pre-compute solar date for calendar month
		DayInfo4CalendarBySolarYMDv2.make(mTDDatabase, dayinfos, y, m);
		return dayinfos;
	}
	
	/**
	 * 기념일을 추가하고 data가 변경되었음을 서비스에 알린다.
	 * @param cd
	 */
	public long addADay(TDInputData cd){
		long id = mTDDatabase.mDBDays.addADay(cd);
		// Alarm days are recomputed before observers and the service are called, so both see the
		// new data.
		mTDDatabase.mDBDays.reComputeAlarmDays();
		//notify observers
		if( mContext instanceof ZFW ) {
			ZFW zfw = (ZFW)mContext;
			// The loop flag of the input picks the observer key, so loop and one-time lists
			// refresh separately.
			if ( cd.isLoopDay() ) {
				zfw.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.LoopDataListChanged);
			} else {
				zfw.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.OnceDataListChanged);
			}
		}
		//서비스를 직접 호출한다.
		V2AlarmService.CallMeDirect(mContext);
		return id;
	}

	/**
	 * 기념일을 변경하고 data가 변경되었음을 서비스에 알린다.
	 * @param data
	 */
	public void modifyADay(TDInputData data){
		mTDDatabase.mDBDays.modifyADay(data);
		mTDDatabase.mDBDays.reComputeAlarmDays();
		//notify observers
		if( mContext instanceof ZFW ) {
			ZFW zfw = (ZFW)mContext;
			if( data.isLoopDay() ){
				zfw.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.LoopDataListChanged);
			}else{
				zfw.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.OnceDataListChanged);
			}
		}//endif;
		//서비스를 직접 호출한다.
		V2AlarmService.CallMeDirect(mContext);
	}
	
	/**
	 * 기념일을 삭제하고 data가 변경되었음을 서비스에 알린다.
	 * @param cd
	 */
	public void deleteADay(TDInputData cd) {
		mTDDatabase.mDBDays.deleteADay(cd);
		//notify observers
		if( mContext instanceof ZFW ) {
			ZFW zfw = (ZFW)mContext;
			if( cd.isLoopDay() ){
				zfw.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.LoopDataListChanged);
			}else{
				zfw.mObserverManager.notifyObserver(ZObserverManager.ObserverKey.OnceDataListChanged);
			}
		}//endif
		//서비스를 직접 호출한다.
		V2AlarmService.CallMeDirect(mContext);
	}
	
	/**
	 * Builds a new hash from the database on every call and keeps nothing.
	 */
	public DayInfo4CalendarBySolarYMDv2 getDayInfo4CalendarBySolarYMD(Context ctx, int y, int m) {
		ArrayList<DayInfo> list = getDaysHashForCalendar(ctx, y, m);

		return DayInfo4CalendarBySolarYMDv2.make(mTDDatabase, list, y, m);
	}
	
	/**
	 * 시스템에 등록된 벨소리를 가져온다.
	 */
	private void makeRingtoneDatas() {
		// Built once per instance and then cached. Ringtones added to the system later are not
		// picked up.
		if (mRingtoneDatas == null) {
			mRingtoneDatas = new ArrayList<>();
			RingtoneManager rm = new RingtoneManager(mContext);
			rm.setType(RingtoneManager.TYPE_RINGTONE);
			Cursor crt = rm.getCursor();
			while(crt.moveToNext()){
				String title = crt.getString(RingtoneManager.TITLE_COLUMN_INDEX);
				Uri uri = rm.getRingtoneUri(crt.getPosition());
				TDRingtonData data = new TDRingtonData(title, uri);
				mRingtoneDatas.add(data);
			}
		}//endif;
	}
	
	/**
	 * 전달받은 uri를 TDRingtonDatas에서 찾아서 TDRingtonData를 리턴한다.
	 * @param uri
	 */
	public TDRingtonData findRingtonData(Uri uri) {
		makeRingtoneDatas();
		for (TDRingtonData da : mRingtoneDatas) {
			// If no entry matches, this returns null. A null uri never matches.
			if ( da.mRingtonUri.equals(uri) ) {
				return da;
			}
		}//for
		return null;
	}
	
	public ArrayList<TDRingtonData> getRingtoneDatas(){
		makeRingtoneDatas();
		// Returns a new list so callers cannot change the cache. The TDRingtonData items are still
		// shared.
		return new ArrayList<TDRingtonData>(mRingtoneDatas);
	}
	
}//class
