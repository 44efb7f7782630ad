/*
 * Holds coloured page paths and draws each one with the caller's paint in its own colour,
 * optionally with its icon.
 */
package com.teldebex.util.thedaysex.libs.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DMPathes {
    private DMPagePath[] mPathes;
    public DMPathes(DMPagePath[] path){
        mPathes = path;
    }

    private static Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void draw(Canvas c, Paint p, boolean iconDrawing) {
        for (int i = 0; i < mPathes.length; i++) {
            p.setColor(mPathes[i].mColor);
            c.drawPath(mPathes[i], p);
            if (iconDrawing && mPathes[i].mIconPath != null) {
                iconPaint.setColor(mPathes[i].mColor);
                // The icon is drawn twice, first in the page colour with a faint shadow and then
                // in translucent white over it, which gives it a lighter tone.
                iconPaint.setShadowLayer(2, 0, 0, 0x33000000);
                c.drawPath(mPathes[i].mIconPath, iconPaint);
                iconPaint.clearShadowLayer();
                iconPaint.setColor(0x99FFFFFF);
                c.drawPath(mPathes[i].mIconPath, iconPaint);
            }

        }
    }
}
