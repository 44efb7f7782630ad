/*
 * Prebuilds three button-face bitmaps of one size: a raised face, a pressed face and a faded copy
 * of the pressed face. The constructor pads the requested size by BMP_INDENT on every side so the
 * drop shadows have room, allocates all three bitmaps and renders them. The faded face must be
 * rendered after the pressed one, because it is a copy of it. Colors come from the static mColorBG
 * and mColorText, which every instance shares and reads only while rendering, so changing them
 * affects only bitmaps built afterwards.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class PropViewCompBmps {
	protected Bitmap mBmpUp, mBmpDown, mBmpDisable;

	public static final int COLOR_BUTTON_BG = 0xff777777;
	public static final int COLOR_BUTTON_TEXT = 0xffeeeeee;
	/**
	 * Mutable and shared by all instances; the checkbox and color picker also read these two
	 * values when they render.
	 */
	public static int mColorBG = COLOR_BUTTON_BG;
	public static int mColorText = COLOR_BUTTON_TEXT;

	public PropViewCompBmps(float width, float height) {
		// If BMP_INDENT were 5, a width of 100 and a height of 40 would give a 110 by 50 bitmap;
		// the int cast drops any fraction.
		int new_width = (int) (width + PropViewComp.BMP_INDENT * 2);
		int new_height = (int) (height + PropViewComp.BMP_INDENT * 2);

		mBmpUp = Bitmap.createBitmap(new_width, new_height,
				Bitmap.Config.ARGB_8888);

		mBmpDown = Bitmap.createBitmap(new_width, new_height,
				Bitmap.Config.ARGB_8888);

		mBmpDisable = Bitmap.createBitmap(new_width, new_height,
				Bitmap.Config.ARGB_8888);

		makeBitmap();
	}

	private void makeBitmap() {
		makeBitmap(mBmpUp, false);
		makeBitmap(mBmpDown, true);

		// The disabled face is the pressed face drawn at alpha 100 out of 255 onto a fresh, fully
		// transparent bitmap.
		Canvas cv = new Canvas(mBmpDisable);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setAlpha(100);
		cv.drawBitmap(mBmpDown, 0, 0, p);
	}

	private void makeBitmap(Bitmap bmp, boolean active) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas cv = new Canvas(bmp);
		float shadowDx = 0, shadowDy = 0, shadowRadius = 0;

		// The pressed face gets a centered blur with no offset, while the raised face gets a
		// shadow shifted 3px right and down.
		if (active) {
			shadowDx = 0;
			shadowDy = 0;
			shadowRadius = 4;
		} else {
			shadowDx = 3;
			shadowDy = 3;
			shadowRadius = 3;
		}

		// 배경
		RectF rect = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
		// Insetting the face by BMP_INDENT keeps its shadow inside the bitmap instead of clipping
		// at the edges.
		rect.left +=PropViewComp.BMP_INDENT;
		rect.top +=PropViewComp.BMP_INDENT;
		rect.right -=PropViewComp.BMP_INDENT;
		rect.bottom -=PropViewComp.BMP_INDENT;

		p.setColor(mColorBG);
		p.setShadowLayer(shadowRadius, shadowDx, shadowDy, 0xFF000000);
		cv.drawRoundRect(rect, 7.0f, 7.0f, p);

		// 배경 선
		p.setStyle(Paint.Style.STROKE);
		p.setColor(0x22000000);
		// Cleared so the outline and the highlights below cast no shadow of their own.
		p.clearShadowLayer();
		cv.drawRoundRect(rect, 7.0f, 7.0f, p);

		// 테두리
		RectF rect_border = new RectF(rect);
		rect_border.left += 2;
		rect_border.top += 2;
		rect_border.right -= 2;
		rect_border.bottom -= 2;
		p.setColor(0x22ffffff);
		cv.drawRoundRect(rect_border, 7.0f, 7.0f, p);

		// 맨위 하이라이트
		p.setColor(0x33ffffff);
		rect_border.left += 1;
		rect_border.top += 1;
		rect_border.right -= 1;
		// Lifts the bottom edge by half the height, so the highlight covers only the top half.
		// Example: top 8 and bottom 48 give a height of 40 and a new bottom of 28.
		rect_border.bottom -= rect_border.height() / 2;
		p.setStyle(Paint.Style.FILL);
		cv.drawRoundRect(rect_border, 7.0f, 7.0f, p);
	}
}
