package com.teldebex.util.thedaysex.data;

/**
 * Summary of all days that fall on one solar date in the calendar.
 */
public class DayInfo4Calendar {

	/**
	 * 해당 일의 가장 높은 중요도
	 */
	public int			repImportance	= 0;

	/**
	 * 해당 일에는 루프가 있다. 주기적인 일에 대하여 다른 스타일로 표시해야하다.
	 */
	public boolean		repIsLoop		= false;
	
	/**
	 * Starts true and turns false at the first non-holiday day added. It never returns to true.
	 */
	public boolean		isHoliday		= true;
	
	public int			solarYMD;
	
	public DayInfo4Calendar (int solarYMD){
		this.solarYMD = solarYMD;
	}

	public void add(DayInfo dayInfo) {

		// 1. 높은 중요도 체크
		if (dayInfo.importance > repImportance)
			repImportance = dayInfo.importance;

		// 2. 순환 정보를 업데이트
		// TODO/ loop day의 타입(달마다/해마다)을 구분하지 않는다.
		// getLoopType()을 쓰던가 아니면 DayInfo의 다른 명칭의 함수 이용하던가;
		repIsLoop = dayInfo.isLoopDay(); // 항상 last one repIsLoop

		// 3. 모든일이 공휴일인지 최종 체크.
		if (isHoliday && (! dayInfo.isHoliday())) isHoliday = false;
	}
}
