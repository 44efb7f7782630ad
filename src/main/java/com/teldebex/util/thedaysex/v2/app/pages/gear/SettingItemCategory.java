/*
 * Draws a settings category header row: a light grey band with the category label in dark grey and
 * a thin line along the bottom edge. The paints are static and shared by every header row.
 */
package com.teldebex.util.thedaysex.v2.app.pages.gear;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class SettingItemCategory extends ZListRow<SettingData> {

	private static Paint pBG = new Paint();
	private static Paint pLine = new Paint();
	private SettingData mData;
	private float pTitleY;
	private static ZPaint pText = new ZPaint(Paint.ANTI_ALIAS_FLAG);


	static {
		pBG.setColor(0xffe5e5e5);
		pLine.setStyle(Paint.Style.STROKE);
		pLine.setColor(0x33000000);
		pText.setColor(0xff555555);
	}


	public SettingItemCategory(ZFW zfw, SettingData data, int width) {
		super(zfw, width, (int)TDSizes.getInstance().getLIST_ROW_HEIGHT());
		mData = data;
		// Each constructor resets the text size on the shared paint. Every header uses the same
		// row height, so the value is the same each time: for example, height 100 gives a text
		// size of 26 and a baseline at 65 plus the paint's draw offset.
		pText.setTextSize(getHeight() * 0.26f);
		pTitleY = getHeight() * 0.65f + pText.computeTextDrawDY();
	}


	@Override protected SettingData getData() {
		return mData;
	}


	@Override protected void onRenderingUnder(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), pBG);
		if (mData != null) {
			// The label starts a third of the row height from the left edge, about 33 px for a 100
			// px row.
			canvas.drawText(mData.mTag, TDSizes.getInstance().getLIST_ROW_HEIGHT()/3f, pTitleY, pText);
		}
		// The line sits one pixel above the bottom so it is drawn inside the row's own area.
		canvas.drawLine(0, getHeight()-1, getWidth(), getHeight()-1, pLine);
	}


	@Override protected void onRecycle() {
	}
}
