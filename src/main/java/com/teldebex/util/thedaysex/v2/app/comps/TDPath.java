/*
 * Icon outlines for the nav and page titles, each built by SVG2PathMaker from an SVG path string
 * on a roughly 24-unit square.
 */
package com.teldebex.util.thedaysex.v2.app.comps;

import android.graphics.Path;

import com.teldebex.util.thedaysex.v2.zframework.libs.SVG2PathMaker;

/**
 * 페이지 타이틀과 nav 의 아이콘들. 그리는 쪽(ZResPath)이 Path 를 바꾸므로 매번 새로 만든다.
 * 원래의 아이콘 그림이 없어 단순한 외곽선으로 대신한다.
 */
public class TDPath {

	public static Path PATH_ADD() {
		// A plus sign whose arms are 4 units thick and cross at the center (12,12).
		return SVG2PathMaker.makePath("M 10,2 L 14,2 14,10 22,10 22,14 14,14 14,22 10,22 10,14 2,14 2,10 10,10 z");
	}

	public static Path PATH_GEAR() {
		// Two closed subpaths: a toothed outer ring and an inner octagon around (12,12).
		return SVG2PathMaker.makePath("M 10.4,4.7 L 10.7,2.1 13.3,2.1 13.6,4.7 16.0,5.7 18.1,4.1 19.9,5.9 18.3,8.0 19.3,10.4 21.9,10.7 21.9,13.3 19.3,13.6 18.3,16.0 19.9,18.1 18.1,19.9 16.0,18.3 13.6,19.3 13.3,21.9 10.7,21.9 10.4,19.3 8.0,18.3 5.9,19.9 4.1,18.1 5.7,16.0 4.7,13.6 2.1,13.3 2.1,10.7 4.7,10.4 5.7,8.0 4.1,5.9 5.9,4.1 8.0,5.7 z "
				+ "M 12.0,8.5 L 9.5,9.5 8.5,12.0 9.5,14.5 12.0,15.5 14.5,14.5 15.5,12.0 14.5,9.5 z");
	}

	public static Path PATH_LOOP() {
		// Two circles of radius 10 and 7 about (12,12), plus an arrowhead triangle reaching y -1,
		// so the bounds run past the top of the square.
		return SVG2PathMaker.makePath("M 12,2 C 17.52,2 22,6.48 22,12 C 22,17.52 17.52,22 12,22 C 6.48,22 2,17.52 2,12 C 2,6.48 6.48,2 12,2 z "
				+ "M 12,5 C 8.13,5 5,8.13 5,12 C 5,15.87 8.13,19 12,19 C 15.87,19 19,15.87 19,12 C 19,8.13 15.87,5 12,5 z "
				+ "M 12,-1 L 17,3.5 12,8 z");
	}

	public static Path PATH_ONCE() {
		return SVG2PathMaker.makePath("M 3,1 L 6,1 6,3 21,3 17,8.5 21,14 6,14 6,23 3,23 z");
	}

	public static Path PATH_PEOPLE() {
		return SVG2PathMaker.makePath("M 12,2 C 14.76,2 17,4.24 17,7 C 17,9.76 14.76,12 12,12 C 9.24,12 7,9.76 7,7 C 7,4.24 9.24,2 12,2 z "
				+ "M 2,23 C 2,16 6,13 12,13 C 18,13 22,16 22,23 z");
	}
}
