/*
 * Pairs the selected row's data with the release touch position, in host coordinates, for the
 * select handler.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.zlist;

public class ZListSelectData<T> {
	public final T mData;
	public final float mTouchX;
	private final float mTouchY;

	public ZListSelectData(T data, float touchX, float touchY) {
		mData = data;
		mTouchX = touchX;
		mTouchY = touchY;
	}
}
