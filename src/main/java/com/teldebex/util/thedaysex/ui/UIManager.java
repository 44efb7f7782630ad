package com.teldebex.util.thedaysex.ui;

public class UIManager {

	/**
	 * 리스트 row 에 날짜를 쓰는 방식
	 */
	public enum ListRowYMDType {
		Calendar, YMD, MD, D
	}
}
