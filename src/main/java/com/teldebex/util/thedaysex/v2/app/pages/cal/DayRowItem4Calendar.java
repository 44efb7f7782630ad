/*
 * Same card row as DayRowItem, but built from CalendarRowData4Days. It reads the wrapped DayInfo
 * directly through the package-visible field, so data must be non-null. The renderer created in
 * the constructor fixes the row height and does all drawing with the row's touch state.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.ui.UIManager;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;

/**
 * 리스트에 들어가는 카드들
 *
 */
public class DayRowItem4Calendar extends ZListRow<CalendarRowData4Days> {

	private DayRowItemRenderer mRenderer = null;
	private CalendarRowData4Days mData = null;
	private UIManager.ListRowYMDType mListRowYMDType;

	public DayRowItem4Calendar(ZFW fw, DayRowItemRendererRes ires, CalendarRowData4Days data,
			UIManager.ListRowYMDType listRowYMDType, int w) {
		// Height 1 is provisional until the renderer reports its height.
		super(fw, w, 1);

		this.mListRowYMDType = listRowYMDType;
		mData = data;

		mRenderer = new DayRowItemRenderer(mZ, ires, getWidth(), mData.mDayInfo, this.mListRowYMDType);
		setHeight(mRenderer.getRenderingHeight());
	}

	@Override
	protected void onRecycle() {

	}

	@Override
	protected CalendarRowData4Days getData() {
		return mData;
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
		if (mRenderer != null) {
			mRenderer.rendering(canvas, mState);
		}
	}

}
