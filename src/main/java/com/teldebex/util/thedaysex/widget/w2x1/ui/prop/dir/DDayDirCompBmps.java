/*
 * Prepares the drawing pieces that DDayDirComp shares among its four buttons: two a-by-a button
 * faces, raised and pressed, and one icon path per direction. The constructor draws both faces,
 * then builds the paths and stores them in mPathByDir under the TDWidget2x1Data direction
 * constants. mPathByDirKeys fixes the button order from left to right, which DDayDirComp uses both
 * to place its tiles and to turn a tapped column into a direction.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.dir;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.widget.w2x1.TDWidget2x1Data;

import java.util.Hashtable;

public class DDayDirCompBmps {
    protected static final int SHADOW_SIZE = 2;
    protected static final int BMP_INDENT = 4;
    
    private int mColorBG = 0xFF777777;
    protected Hashtable<Integer, Path> mPathByDir = new Hashtable<Integer, Path>();
    protected int[] mPathByDirKeys = new int[]{TDWidget2x1Data.DDAY_DIR_LEFT, TDWidget2x1Data.DDAY_DIR_RIGHT, TDWidget2x1Data.DDAY_DIR_TOP, TDWidget2x1Data.DDAY_DIR_BOTTOM};
    protected Bitmap mBmpUp, mBmpDown;

    public DDayDirCompBmps(int a) {
        mBmpUp = Bitmap.createBitmap(a, a, Bitmap.Config.ARGB_8888);
        mBmpDown = Bitmap.createBitmap(a, a, Bitmap.Config.ARGB_8888);
        makeBitmap();
        makePath(a);
    }

    private void makeBitmap() {
        makeBitmap(mBmpUp, false);
        makeBitmap(mBmpDown, true);
    }

    /**
     * Draws one face inset by BMP_INDENT. The pressed face shifts everything down and right by
     * SHADOW_SIZE and casts its shadow up and left, so it looks sunk; the raised face casts its
     * shadow down and right.
     */
    private void makeBitmap(Bitmap bmp, boolean onTouch) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(bmp);
        float offsetX;
        float offsetY;
        if (onTouch) {
            canvas.translate(SHADOW_SIZE, SHADOW_SIZE);
            offsetX = offsetY = -1f;
        } else {
            offsetX = offsetY = SHADOW_SIZE;
        }
        RectF aRect = new RectF();
        aRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
        aRect.left += BMP_INDENT;
        aRect.top += BMP_INDENT;
        aRect.right -= BMP_INDENT;
        aRect.bottom -= BMP_INDENT;
        
        paint.setColor(mColorBG);
        paint.setShadowLayer(SHADOW_SIZE, offsetX, offsetY, Color.BLACK);
        canvas.drawRoundRect(aRect, 7, 7, paint);
        
        // A faint outline drawn over the fill without a shadow.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x22000000);
        paint.clearShadowLayer();
        canvas.drawRoundRect(aRect, 7, 7, paint);
        
        RectF bRect = new RectF(aRect);
        // Pressed: darken the whole face. Raised: the paint is still in stroke mode, so this adds
        // a thin light rim 2 pixels inside the edge.
        if (onTouch) {
            paint.setColor(0x22000000);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(bRect, 7, 7, paint);
        } else {
            bRect.left += 2;
            bRect.top += 2;
            bRect.right -= 2;
            bRect.bottom -= 2;
            paint.setColor(0x22FFFFFF);
            canvas.drawRoundRect(bRect, 7, 7, paint);
        }
    }

    /**
     * Builds the left icon as a solid block with thin bars beside it, and the top icon as a block
     * across the top with bars below it; right and bottom are their mirror images. With a = 40:
     * dim = 20, cWidth = 2, the block is 9 by 20, barIntv is 4, barHeight is 2, and the bars run
     * from x = 11 to 20 at y = 1, 5, 9, 13 and 17, with pad = 10.
     */
    private void makePath(int a) {
        int dim = a / 2;
        
        int cWidth = dim / 10;
        Path leftPath = new Path();
        
        RectF rect = new RectF(0, 0, (dim - cWidth) / 2, dim);
        leftPath.addRoundRect(rect, 4, 4, Path.Direction.CCW);
        
        float barIntv = dim / 5;
        float barHeight = barIntv / 2;
        rect.set(rect.width() + cWidth, 0, dim, barHeight);
        // Centers the five bars vertically: half a bar height above the first, plus half of
        // whatever the integer division dim / 5 left over.
        rect.offset(0, barHeight / 2 + (dim - barIntv * 5) / 2);
        for (int i = 0; i < 5; ++i) {
            leftPath.addRoundRect(rect, 2, 2, Path.Direction.CCW);
            rect.offset(0, barIntv);
        }

        float pad = (a - dim) / 2;
        leftPath.offset(pad, pad);

        Path topPath = new Path();
        rect.set(0, 0, dim, (dim - cWidth) / 2);
        topPath.addRoundRect(rect, 4, 4, Path.Direction.CCW);
        rect.set(0, 0, dim, barHeight);
        rect.offset(0, dim - rect.height());
        // Adds bars upward from the bottom while they stay below the block plus the cWidth gap.
        // For a = 40 this gives bars at y = 18 and 14 and stops at 10, so the number of bars
        // depends on a.
        while (rect.top > (dim - cWidth) / 2 + cWidth) {
            topPath.addRoundRect(rect, 2, 2, Path.Direction.CCW);
            rect.offset(0, -barIntv);
        }


        Path rightPath = new Path(leftPath);
        Path bottomPath = new Path(topPath);
    
        Matrix m = new Matrix();
        // Mirroring around the axes gives negative coordinates; the loop below moves every path
        // back.
        m.postScale(-1, 1);
        rightPath.transform(m);
        m.reset();
        m.postScale(1, -1);
        bottomPath.transform(m);
        
        
        
        mPathByDir.put(new Integer(TDWidget2x1Data.DDAY_DIR_LEFT), leftPath);
        mPathByDir.put(new Integer(TDWidget2x1Data.DDAY_DIR_RIGHT), rightPath);
        mPathByDir.put(new Integer(TDWidget2x1Data.DDAY_DIR_TOP), topPath);
        mPathByDir.put(new Integer(TDWidget2x1Data.DDAY_DIR_BOTTOM), bottomPath);
        
        RectF temp = new RectF();
        // Moves the top-left of each path's bounds to (pad, pad), so each icon starts at the same
        // place in its tile; for a = 40 the 20-pixel icon is centered in the 40-pixel tile.
        for (int i = 0; i < mPathByDirKeys.length; ++i) {
            Path dirPath = mPathByDir.get(mPathByDirKeys[i]);
            dirPath.computeBounds(temp, true);
            dirPath.offset(-temp.left, -temp.top);
            dirPath.offset(pad, pad);
        }
    }
}
