/*
 * Draws the thumbnail shown over the picker while the palette is open: a rounded swatch of the
 * picker's RGB color, with its alpha percentage written underneath in white. setPicker must run
 * before draw, because draw reads the picker on every call.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewAtProperty;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewCompColorPicker;

public class ColorPaletteThumb {
    private PropViewCompColorPicker mRefColorPicker;
    public RectF mRect;
    private RectF mColorBoxRect;
    private Paint mPaint;
    private Paint mTextPaint;
    private float textHeight; //썸네일, 문자.

    public ColorPaletteThumb() {
        // The square matches the picker's inner area; its upper two thirds hold the swatch and its
        // lower third the text, whose size equals that third.
        float sideWidth = PropViewAtProperty.COMP_BTN_SIZE - PropViewCompColorPicker.PAD * 2;
        mRect = new RectF(0, 0, sideWidth, sideWidth);
        textHeight = mRect.height() / 3;
        mColorBoxRect = new RectF(0, 0, sideWidth, sideWidth - textHeight);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setShadowLayer(1f, -1f, -1f, 0xAA000000);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textHeight);
        mTextPaint.setColor(Color.WHITE);
    }

    public float getRectLeft() {
        return mRect.left;
    }

    public float getRectTop() {
        return mRect.top;
    }

    public float getHeight() {
        return mRect.height();
    }

    /**
     * Moves the thumbnail onto the picker's inner top-left so it covers the picker's own swatch;
     * ColorPalette passes mRect to ColorPaletteBGDrawer to shape the background around it.
     */
    public void setPicker(PropViewCompColorPicker picker) {
        mRefColorPicker = picker;
        float left = picker.getInnerRectLeft();
        float top = picker.getInnerRectTop();
        mRect.offsetTo(left, top);
    }

    public void draw(Canvas canvas) {
        mColorBoxRect.offsetTo(mRect.left, mRect.top);
        mPaint.setColor(mRefColorPicker.getRGBColor());
        canvas.drawRoundRect(mColorBoxRect, 5, 5, mPaint);
        
        String alphaStr = mRefColorPicker.getAlphaPercentString();
        // Centers the text horizontally under the swatch; the baseline is one text height plus 3
        // pixels below the swatch's bottom.
        float textPad = (mColorBoxRect.width() - mTextPaint.measureText(alphaStr)) / 2;
        float offsetY = mColorBoxRect.bottom + textHeight + 3;
        canvas.drawText(alphaStr, mColorBoxRect.left + textPad, offsetY, mTextPaint);
    }

}
