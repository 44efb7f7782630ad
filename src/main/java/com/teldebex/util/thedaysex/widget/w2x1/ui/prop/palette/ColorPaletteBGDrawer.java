/*
 * Draws the palette's shaded background as one shape, the palette box joined to a slightly larger
 * rounded rect around the thumbnail, and caches it as a bitmap. draw rebuilds the bitmap through
 * makeBitmap when there is none or when the thumbnail's left edge has changed, then places it
 * against the box.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class ColorPaletteBGDrawer {
    private static final int SHADOW = 10;
    private Bitmap mBmp;
    private RectF mAreaRectCache, mThumbRectCache;
    
    public ColorPaletteBGDrawer() {
        mBmp = null;
        mAreaRectCache = new RectF();
        mThumbRectCache = new RectF();
    }
    
    public void draw(Canvas canvas, Paint p, RectF areaRect, RectF thumbRect) {
        if (mBmp == null || mThumbRectCache.left != thumbRect.left) {
            mAreaRectCache.set(areaRect);
            mThumbRectCache.set(thumbRect);
            makeBitmap();
        }
        // The bitmap has a SHADOW margin on every side, so it is drawn SHADOW pixels left of the
        // box. Vertically its top follows the box when the box lies above the thumbnail, and
        // otherwise the thumbnail's top minus its 7-pixel growth.
        float left = areaRect.left + -SHADOW;
        float top;
        if (areaRect.centerY() < thumbRect.centerY()) {
            top = areaRect.top + -SHADOW;
        } else {
            top = thumbRect.top + -SHADOW - 7;
        }
        
        canvas.drawBitmap(mBmp, left, top, p);
    }
    
    /**
     * Joins the two rounded rects in one path, moves their shared bounds to the origin and draws
     * them into a bitmap SHADOW larger on each side: bounds of 600 by 300 give 621 by 321. A
     * bitmap of matching height is erased and reused; otherwise the old one is recycled and
     * replaced.
     */
    public void makeBitmap() {
        RectF rect = new RectF(mThumbRectCache);
        rect.left -= 7;
        rect.top -= 7;
        rect.right += 7;
        rect.bottom += 7;
        Path dirPath = new Path();
        dirPath.addRoundRect(rect, 7, 7, Path.Direction.CCW);
        dirPath.addRoundRect(mAreaRectCache, 7, 7, Path.Direction.CCW);
        RectF compute = new RectF();
        dirPath.computeBounds(compute, true);
        dirPath.offset(-compute.left, -compute.top);
        dirPath.computeBounds(compute, true);
        int bmpWidth = (int)(compute.width() + 1) + SHADOW + SHADOW;
        int bmpHeight = (int)(compute.height() + 1) + SHADOW + SHADOW;
        if (mBmp != null && mBmp.getHeight() == bmpHeight) {
            mBmp.eraseColor(0x00000000);
        } else {
            if (mBmp != null) {
                mBmp.recycle();
            }
            mBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(mBmp);
        canvas.translate(SHADOW, SHADOW);
        
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dirPath.computeBounds(compute, true);

        paint.setColor(0xFF777777);
        paint.setShadowLayer(SHADOW, 0f, 0f, Color.BLACK);
        // Two passes of the same fill: a wide soft shadow, then a tight darker edge.
        canvas.drawPath(dirPath, paint);
        paint.setShadowLayer(2f, 0f, 0f, Color.BLACK);
        canvas.drawPath(dirPath, paint);
        
        canvas.translate(-SHADOW, -SHADOW);
    }
    
}
