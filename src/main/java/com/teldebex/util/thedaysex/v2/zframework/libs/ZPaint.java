/*
 * Paint with helpers for centring text vertically and for measuring the drawn outline of a string.
 */
package com.teldebex.util.thedaysex.v2.zframework.libs;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class ZPaint extends Paint { 
    
    private Path path = new Path();
    private RectF rect;
    private FontMetrics mFontMetrics;
    
    public ZPaint() {
        super();
    }

    public ZPaint(int flags) {
        super(flags);
    }

    public ZPaint(ZPaint paint) {
        super(paint);
    }
    
    /**
     * Offset to add to a centre y so that text sits vertically centred; ascent is negative, so
     * ascent -20 and descent 5 give 7.5.
     */
    public float computeTextDrawDY() {
        mFontMetrics = getFontMetrics();
        return -(mFontMetrics.ascent + mFontMetrics.descent)/2;
    }
    
    public RectF computeTextBounds(String text) {
        path.reset();
        getTextPath(text, 0, text.length(), 0, 0, path);
        rect = new RectF();
        path.computeBounds(rect, true);
        return rect;
    }
}
