/*
 * Draws a soft horizontal shadow strip from a bitmap that the constructor paints once. The strip
 * fades away from a flat edge: the bottom edge for a top shadow and the top edge for a bottom
 * shadow. setDrawHeightRate squeezes the strip into a fraction of its height when it is drawn.
 */
package com.teldebex.util.thedaysex.v2.app.comps.commons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

public class ResHLineShadow extends ZFWView {
    public final boolean mIsTopShadow;

    private static final int SHADOW_SIZE = 10;
    private static final int HEIGHT = ZFWFunc.convertDpToPixel(5.f);

    private RectF mRect = new RectF();

    private Bitmap mBmp;
    private float mDrawHeightRate = 1.f; // 0.f~1.f

    public ResHLineShadow(ZFW z, int width, int height, boolean topShadow) {
        super(z, width, height, true, false);
        mIsTopShadow = topShadow;

        mBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas g = new Canvas(mBmp);
        float w = width, h = height;
        Path path = new Path();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0x77000000);
        // Each pass uses a tenth of 0x77 alpha, which is 11, so the ten overlapping passes build
        // up darkest where all of them cover.
        p.setAlpha(Color.alpha(0x77000000) / 10);
        if (mIsTopShadow) {
            for (int y = 0; y < SHADOW_SIZE; y++) {
                path.moveTo(0, h);
                path.lineTo(w, h);
                // A quad from the bottom corners with its control point at (w/2, y) peaks at (h +
                // y) / 2, so each pass reaches a little less far from the base than the one
                // before.
                path.quadTo(w / 2f, y, 0, h);
                g.drawPath(path, p);
                path.reset();
            }
        } else {
            for (int y = 0; y < SHADOW_SIZE; y++) {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.quadTo(w / 2f, h - y, 0, 0);
                g.drawPath(path, p);
                path.reset();
            }
        }

        setDrawHeightRate(1.0f);
    }

    public ResHLineShadow(ZFW z, int width, boolean isTopShadow) {
        this(z, width, HEIGHT, isTopShadow);
    }

    public void setDrawHeightRate(float rate) {
        mDrawHeightRate = rate;
        // Example: a 15 px bitmap at rate 0.4 gives a 6 px destination, and the whole bitmap is
        // scaled into it.
        mRect.set(0, 0, mBmp.getWidth(), mBmp.getHeight() * mDrawHeightRate);
        if (mIsTopShadow) {
            // A top shadow is placed above the view origin, running from y = -6 to 0 in that
            // example.
            mRect.offsetTo(0, -mRect.height());
        }
    }

    @Override
    public void onRecycle() {
        mBmp.recycle();
    }

    @Override
    public void onRenderingUnder(Canvas canvas) {
        // A rate of 0 draws nothing.
        if (mDrawHeightRate != 0) {
            canvas.drawBitmap(mBmp, null, mRect, null);
        }
    }
}
