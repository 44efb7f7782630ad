/*
 * A list row for a notice, with a fixed height from TDSizes, that draws the notice title centred
 * over a solid background. Paints, text size and baseline are prepared once in the constructor
 * from that height, and each draw only picks the colours for the current touch state.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

/**
 * 리스트에 들어가는 카드들
 *
 */
public class DayRowItem4Notice extends ZListRow<CalendarRowData4Notice> {

	private CalendarRowData4Notice mNoticeData;
	private Paint pBG;
	private ZPaint pText;
	private float mTextY;

	public DayRowItem4Notice(ZFW fw, CalendarRowData4Notice noticeData, int w) {
		super(fw, w, 1);

		mNoticeData = noticeData;

		setHeight(TDSizes.getInstance().getLIST_ROW_HEIGHT());
		pBG = new Paint();
		pText = new ZPaint(Paint.ANTI_ALIAS_FLAG);
		pText.setTextAlign(Paint.Align.CENTER);
		// Text size is 35% of the row height.
		pText.setTextSize(getHeight() * 0.35F);
		// The baseline is the vertical centre adjusted by ZPaint's computed draw offset, so the
		// text looks centred.
		mTextY = getHeight() / 2.0F + pText.computeTextDrawDY();
	}

	@Override
	protected void onRecycle() {

	}

	@Override
	protected CalendarRowData4Notice getData() {
		return mNoticeData;
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
		// pressed rows swap background and text colours
		switch (mState) {
		case TouchDown:
			pBG.setColor(0xFFFFFFFF);
			pText.setColor(0xFFBE4A5B);
			break;
		default:
			pBG.setColor(0xFFBE4A5B);
			pText.setColor(0xFFFFFFFF);
			break;
		}

		canvas.drawRect(0, 0, getWidth(), getHeight(), pBG);
		// Only the title is drawn; the id and url are carried but not shown.
		canvas.drawText(mNoticeData.mTitle, getWidth() / 2.0F, mTextY, pText);
	}

}
