/*
 * Draws one line of text whose font size equals the view height, vertically centred on a baseline
 * derived from font metrics and optionally squeezed horizontally to fit a width limit.
 * resetHeight, setString and setWidthLimit each end in computeWidth, so the view width follows the
 * current text, size and limit.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.simple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

public class ZResText extends ZFWView {

    private float pY = 0;
    private Paint p;
    private String mString = "";
    private float mWidthLimit = 0;

    public ZResText(ZFW z, String text, int textsize, int textColor, boolean bold) {
        super(z);

        this.p = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.p.setColor(textColor);

       
        if (bold) this.p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        this.mString = text;
        resetHeight(textsize);
    }

    public void setWidthLimit(float lim) {
    	this.mWidthLimit = lim;
    		computeWidth();
    }
    public String getString() {
        return mString;
    }

    public void setTextColor(int color) {
    	this.p.setColor(color);
    }
    
    public void setString(String str) {
        this.mString = str;

        resetHeight(getHeight());
        
        computeWidth();
    }

    public void resetHeight(float newHeight) {
    	setHeight((int)newHeight);
    	
        this.p.setTextSize(newHeight);
        // Example: height 40 with ascent -30 and descent 8 gives a sum of -22 and a baseline pY of
        // 20 + 11 = 31, so the glyph span runs from 1 to 39 and sits centred in the view.
        Paint.FontMetrics fontMetrics = this.p.getFontMetrics();
        
        // sum of the (negative) ascent and the descent of the font.
        float fontTotalHeight = fontMetrics.ascent + fontMetrics.descent;

        // get the baseline of this node.
        pY = getHeight() / 2.0f - fontTotalHeight / 2.0f;

        computeWidth();
    }

    private void computeWidth() {
    	// The scale is reset first so measureText returns the natural width, not one already
    	// shrunk by an earlier limit.
    	this.p.setTextScaleX(1);
        float wi = this.p.measureText(mString);
        // A limit of 0 or less means no limit. Example: natural width 200 with limit 150 gives a
        // text scale of 0.75 and a view width of 150; otherwise the width is the natural width
        // truncated to an int.
        if(this.mWidthLimit > 0 && this.mWidthLimit < wi) {
        	this.p.setTextScaleX(this.mWidthLimit / wi);
        	setWidth((int) this.mWidthLimit);
        }else {
            setWidth((int) wi);
        }
    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {
        canvas.drawText(mString, 0, pY, p);
    }

    @Override
    protected void onRecycle() {
    }
}
