/*
 * A list row that draws one DayInfo card. The constructor builds a DayRowItemRenderer for the data
 * and takes the row height from it, and onRenderingUnder passes the row's touch state to the
 * renderer so pressed rows can draw differently.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.ui.UIManager;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;

/**
 * 리스트에 들어가는 카드들
 *
 */
public class DayRowItem extends ZListRow<DayInfo> {

	private DayRowItemRenderer mRenderer = null;
	private DayInfo mDayInfo = null;
	private UIManager.ListRowYMDType mListRowYMDType;

	public DayRowItem(ZFW fw, DayRowItemRendererRes ires, DayInfo dayInfo, UIManager.ListRowYMDType listRowYMDType, int w) {
		// Height 1 is provisional and is replaced by the renderer's height just below.
		super(fw, w, 1);

		this.mListRowYMDType = listRowYMDType;
		mDayInfo = dayInfo;

		mRenderer = new DayRowItemRenderer(mZ, ires, getWidth(), dayInfo, this.mListRowYMDType);
		setHeight(mRenderer.getRenderingHeight());
	}

	@Override
	protected void onRecycle() {

	}

	@Override
	protected DayInfo getData() {
		return mDayInfo;
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
		if (mRenderer != null) {
			// mState lets the renderer draw the pressed look.
			mRenderer.rendering(canvas, mState);
		}
	}

}
