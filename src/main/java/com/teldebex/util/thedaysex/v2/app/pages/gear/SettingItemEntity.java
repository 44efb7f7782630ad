/*
 * Draws one settings entry row: a white background that turns light grey while touched, the label
 * at the left, and the entry's tail (such as the version or a state word) right-aligned in bold
 * accent colour, with a thin line along the bottom. All paints are static and shared by every
 * entry row.
 */
package com.teldebex.util.thedaysex.v2.app.pages.gear;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class SettingItemEntity extends ZListRow<SettingData> {
	private SettingDataEntity mData;
	/**
	 * Read once when the class loads and used only for the label's left inset. Other positions use
	 * getHeight(), which is the same height truncated to an int.
	 */
	private static final float ROW_HEIGHT = TDSizes.getInstance().getLIST_ROW_HEIGHT();
	private static Paint pBGCategory = new Paint();
	private static Paint pBG = new Paint();
	private static Paint pLine = new Paint();
	private static ZPaint pText = new ZPaint(Paint.ANTI_ALIAS_FLAG);
	private static ZPaint pTextTail = new ZPaint(Paint.ANTI_ALIAS_FLAG);
	private float pTextY;
	private float pTextTailY;

	static {
		pBGCategory.setColor(0x11000000);
		pBG.setColor(0xffffffff);
		pLine.setStyle(Paint.Style.STROKE);
		pLine.setColor(0x33000000);
		pText.setColor(0xff555555);
		pTextTail.setColor(0xffbe4a5b);
		pTextTail.setTextAlign(Paint.Align.RIGHT);
		pTextTail.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}


	public SettingItemEntity(ZFW zfw, SettingDataEntity data, int width) {
		super(zfw, width, (int)TDSizes.getInstance().getLIST_ROW_HEIGHT());
		mData = data;
		// These sizes are written onto the shared paints by every constructor, and all rows have
		// the same height. For example, height 120 gives a label size of 36 and a tail size of 42,
		// both centred on y = 60 plus each paint's draw offset.
		pText.setTextSize(   getHeight()*0.3f);
		pTextTail.setTextSize(getHeight()*0.35f);
		pTextY = getHeight()/2f + pText.computeTextDrawDY();
		pTextTailY = getHeight()/2f + pTextTail.computeTextDrawDY();
	}


	@Override protected SettingData getData() {
		return mData;
	}


	@Override protected void onRecycle() {
	}


	@Override protected void onRenderingUnder(Canvas canvas) {
		// The shared background colour is set on every draw from this row's touch state; otherwise
		// a row could keep the grey left by another row that was touched.
		switch (mState) {
			case Normal:
			default:
				pBG.setColor(0xffffffff);
				break;
			case TouchDown:
				pBG.setColor(0xffeeeeee);
				break;
		}
		canvas.drawRect(0, 0, getWidth(), getHeight(), pBG);
		if (mData != null) {
			canvas.drawText(mData.mTag, ROW_HEIGHT/3f, pTextY, pText);

			if (mData.getTailString() != null) {
				// The tail paint is right-aligned, so this x is the tail's right edge: with width
				// 720 and height 120, the text ends at x = 680.
				canvas.drawText(mData.getTailString(), getWidth() - getHeight()/3f, pTextTailY, pTextTail);
			}
		}
		canvas.drawLine(0, getHeight()-1, getWidth(), getHeight()-1, pLine);
	}
}
