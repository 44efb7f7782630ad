/*
 * Renders one ringtone as a list row. The name is on the left, squeezed horizontally if too wide,
 * and on the right is a square listen area with a speaker icon. Paints and the icon path are
 * static and shared by every row, so per-row values such as text scale are reapplied before each
 * measure or draw. A touch down in the listen area calls the dialog's playRingtone, and any touch
 * up calls stopRingtone.
 */
package com.teldebex.util.thedaysex.v2.app.input.alarm.rington;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;
import com.teldebex.util.thedaysex.v2.zframework.libs.SVG2PathMaker;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class TDRingtonListRow extends ZListRow<TDRingtonData>{
	private TDRingtonData mData;
	private float mPad;
	private float pTitleX, pTitleY, pTitleScaleX;

	/**
	 * Fixed height for every row; the dialog also uses it as the width of the listen area when
	 * deciding whether a tap selects the row.
	 */
	public static int HEIGHT = (int)TDSizes.getInstance().getLIST_ROW_HEIGHT();
	
	private static Paint pBG = new Paint();
	private static Paint pLine = new Paint();
	private static ZPaint pText = new ZPaint(Paint.ANTI_ALIAS_FLAG);
	private static Paint pVLine = new Paint();
	
	private static RectF ListenIconRect;
	private static Path ListenIcon;
	private static Paint pIcon;
	static {		
		pBG.setColor(0xFFFFFFFF);
		
		pLine.setStyle(Paint.Style.STROKE);
		pLine.setColor(0x33000000);
		
		pText.setColor(0xFF555555);
		
		pVLine.setStyle(Paint.Style.STROKE);
		pVLine.setColor(0x33000000);
		
		pIcon = new Paint(Paint.ANTI_ALIAS_FLAG);
		pIcon.setColor(0xFFBE4A5B);
		
		final String ListenIconStr = "M 23.28125 0 L 21.78125 1.84375 C 24.47025 4.7797499 26.09375 8.7040001 26.09375 13 C 26.09375 17.29 24.46325 21.191 21.78125 24.125 L 23.25 26 C 26.317 22.544 28.1875 17.998 28.1875 13 C 28.1865 8.0130001 26.33625 3.4529999 23.28125 0 z M 19.375 3.65625 L 18.09375 5.53125 C 20.00075 7.4462499 21.1875 10.083 21.1875 13 C 21.1875 15.976 19.94375 18.6385 17.96875 20.5625 L 19.25 22.4375 C 21.636 20.0005 23.09375 16.68 23.09375 13 C 23.09475 9.3870001 21.685 6.0812499 19.375 3.65625 z M 10 6.125 L 6 9.0625 C 6 9.0625 5.3755 10.0625 4.1875 10.0625 L 1.9375 10.0625 C 1.9375 10.0625 0 10.1875 0 12.0625 L 0 14.125 C 0 14.125 -0.24999994 16.125 2 16.125 L 4 16.125 C 4 16.125 5.3745 16.375 6.0625 17.125 L 10 20.0625 L 11 20.1875 C 11 20.1875 12.0625 20.1875 12.0625 19.1875 L 12.0625 7.125 C 12.0625 7.125 11.9995 6.125 10.9375 6.125 L 10 6.125 z M 15.59375 7.40625 L 14.5625 9.5 C 15.5425 10.34 16.1875 11.607 16.1875 13 C 16.1875 14.534 14.93825 15.88675 13.78125 16.71875 L 15.65625 18.5 C 17.17025 17.144 18.125 15.194 18.125 13 C 18.123 10.779 17.14375 8.76425 15.59375 7.40625 z ";
		
		ListenIcon = SVG2PathMaker.makePath(ListenIconStr);
		ListenIconRect = new RectF();
		ListenIcon.computeBounds(ListenIconRect, true);
		
		// The icon is scaled once so its height is 40% of the row height (40 px for a 100 px row).
		// Its bounds are then recomputed and it is shifted so its top-left is the origin, letting
		// the draw code place it with a single translate.
		final float ListenSizeRate = 0.4f;
		final float ListenMaxHeight = HEIGHT * ListenSizeRate;
		final float scale = ListenMaxHeight / ListenIconRect.height();
		final Matrix pathMatrix = new Matrix();
		pathMatrix.setScale(scale, scale);
		ListenIcon.transform(pathMatrix);

		ListenIcon.computeBounds(ListenIconRect, true);
		ListenIcon.offset(-ListenIconRect.left, -ListenIconRect.top);
		
	}
	
	private TDRingtonSelectDialog mDialog;
	
	private float mVlineX, mVlineTop, mVlineBottom;

	public TDRingtonListRow(ZFW z, TDRingtonSelectDialog dialog, TDRingtonData data, final int listRowWidth) {
		super(z, listRowWidth, HEIGHT);
		mData = data;
		mDialog = dialog;
		
		final int h = getHeight();
		final int w = getWidth();
				
		mPad = (float)h * 0.3f;
		
		// pText is shared, so this sets the text size for every row; since HEIGHT is fixed, each
		// row sets the same value.
		pText.setTextSize((float)h * 0.3f);
		pTitleX = mPad;
		pTitleY = (float)h/2f + pText.computeTextDrawDY();
		
		// the listen area on the right is a square of the row height
		final float listenAreaMargin = mPad;
		final float listenAreaWidth = h;
		// Width left for the title: with w = 600 and h = 100, the padding is 30 and 600 - 30 - 100
		// - 30 = 440.
		final float maxTextWidth = w - pTitleX - listenAreaWidth - listenAreaMargin;
		
		// The scale is reset before measuring because another row's draw may have left a different
		// scale on the shared paint.
		pText.setTextScaleX(1f);
		final float textWidth = pText.measureText(mData.mRingtonName);
		// A 550 px title against 440 available gives a scale of 0.8; shorter titles keep 1.
		if(textWidth > maxTextWidth){
			pTitleScaleX = maxTextWidth/textWidth;
		} else {
			pTitleScaleX = 1;
		}
		
		mVlineX = w - listenAreaWidth;
		mVlineTop = mPad/3;
		mVlineBottom = h - mPad/3;

	}

	@Override
	protected TDRingtonData getData() {
		return mData;
	}
	
	private float mTouchDownX = 0f;
	@Override
	protected void touch(int action, float x, float y) {
		switch(action){
		case MotionEvent.ACTION_DOWN:
			mTouchDownX = x;
			// Only presses right of the divider start a preview; the press position is kept for
			// the highlight in onRenderingUnder.
			if(mTouchDownX > mVlineX){
				mDialog.playRingtone(mData.mRingtonUri);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Any release stops playback, whether or not a preview started.
			mDialog.stopRingtone();
			break;
		default:
			break;
		}
	}
	
	
	
	@Override
	protected void onRenderingUnder(Canvas g) {
		pBG.setColor(0xFFFFFFFF);
		g.drawRect(0, 0, getWidth(), getHeight(), pBG);
		
		// While pressed, only the touched side gets the grey highlight: either the title area or
		// the listen area.
		if(mState == ZListRow.State.TouchDown){
			pBG.setColor(0xFFEEEEEE);			
			if(mTouchDownX < mVlineX){
				g.drawRect(0, 0, mVlineX, getHeight(), pBG);
			}else {
				g.drawRect(mVlineX, 0, getWidth(), getHeight(), pBG);
			}
		}

		pText.setTextScaleX(pTitleScaleX);
		g.drawText(mData.mRingtonName
				, pTitleX
				, pTitleY
				, pText);

		// The divider and icon are drawn only for entries with a Uri, since there is nothing to
		// preview otherwise.
		if(mData.mRingtonUri != null){
			g.drawLine(mVlineX, mVlineTop, mVlineX, mVlineBottom, pVLine);
	
			g.save();
			
			// Centers the origin-aligned icon inside the HEIGHT-sized square to the right of the
			// divider.
			g.translate(
					mVlineX + (HEIGHT - ListenIconRect.width())/2f
					, (HEIGHT - ListenIconRect.height())/2f);
			g.drawPath(ListenIcon, pIcon);
			g.restore();
		}

		g.drawLine(0, getHeight()-1, getWidth(), getHeight()-1, pLine);
	}
	

	@Override
	protected void onRecycle() {
		
	}
}
