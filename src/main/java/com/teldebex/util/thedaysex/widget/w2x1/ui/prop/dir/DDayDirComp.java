/*
 * Draws a strip of four direction buttons, one per key in DDayDirCompBmps.mPathByDirKeys, into one
 * cached bitmap and lets a tap choose the current direction. DDayDirCompBmps supplies the shared
 * raised and pressed button faces and the direction icon paths, and makeBitmap puts the selected
 * key on the pressed face. draw places the strip at the bottom of mAtProp's view according to the
 * position rate, and isIn tests points against that last drawn place. onTouch rebuilds the bitmap
 * for the new choice, then has mAtProp apply the property and redraw; getDir reads the choice.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.dir;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewAtProperty;

/**
 * 속성 창의 방향 선택 컨트롤러
 */
public class DDayDirComp {
    /**
     * Margins around the four a-wide tiles: for a = 40 the bitmap is 15 + 160 + 18 = 193 wide and
     * 10 + 40 + 20 = 70 tall.
     */
    private static final int PAD_LEFT = 15;
    private static final int PAD_TOP = 10;
    private static final int PAD_RIGHT = 18;
    private static final int PAD_BOTTOM = 20;
    
    private DDayDirCompBmps mResource;
    private PropViewAtProperty mAtProp;
    private Bitmap mBmp;
    /**
     * Screen bounds of the bitmap; its size is set once in the constructor, and draw moves it, so
     * isIn and onTouch use the last drawn position.
     */
    private RectF mRect = new RectF();
    private Paint mPaint;
    private int mDirValue;
    private int mASize; //one side.
    private float mPositionRate = 0f; //위치 정보 (전체 높이 대비)

    public DDayDirComp(PropViewAtProperty atProp, int aSize, int dirValue) { 
        mAtProp = atProp;
        mDirValue = dirValue;
        mASize = aSize;
        mResource = new DDayDirCompBmps(mASize);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        makeBitmap(aSize);
        mRect.set(0, 0, mBmp.getWidth(), mBmp.getHeight());
    }
    
    public void setPositionRate(float rate) {
        mPositionRate = rate;
    }

    public int getDir() {
        return mDirValue;
    }
    
    /**
     * Replaces mBmp with a fresh rendering. A white rounded panel with a black shadow is drawn
     * into a separate bitmap and copied at alpha 0x96, so the panel is translucent; then each tile
     * is drawn a pixels further right, after the padding offset.
     */
    private void makeBitmap(int a) {
        int shadowSize = 5;
        int bmpWidth = PAD_LEFT + a * 4 + PAD_RIGHT;
        int bmpHeight = PAD_TOP + a + PAD_BOTTOM;
        mBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);

        //mask action
        Bitmap maskBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBmp);
        Canvas maskBmpCanvas = new Canvas(maskBmp);
        
        RectF bounds = new RectF(
                shadowSize,
                shadowSize,
                bmpWidth - shadowSize,
                bmpHeight);
        Path path = new Path();
        path.addRoundRect(bounds, 7, 7, Path.Direction.CCW);
        // mPaint keeps this wide shadow until the loop below sets a smaller one for each button.
        mPaint.setShadowLayer(shadowSize, 0.0f, 0.0f, Color.BLACK);
        mPaint.setColor(Color.WHITE);
        maskBmpCanvas.drawPath(path, mPaint);
        
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setAlpha(0x96);
        canvas.drawBitmap(maskBmp, 0, 0, maskPaint);
        
        canvas.translate(PAD_LEFT, PAD_TOP);
        
        for (int i = 0; i < 4; ++i) {
            Path btnPath = mResource.mPathByDir.get(mResource.mPathByDirKeys[i]);
            // The selected key gets the pressed face and a white icon; the others get the raised
            // face and a dark gray icon with a light shadow.
            if (mResource.mPathByDirKeys[i] == mDirValue) {
                canvas.drawBitmap(mResource.mBmpDown, 0, 0, null);
                mPaint.setColor(Color.WHITE);
                mPaint.setShadowLayer(2.0f, -1.0f, -1.0f, 0xAA000000);
            } else {
                canvas.drawBitmap(mResource.mBmpUp, 0, 0, null);
                mPaint.setColor(0xFF333333);
                mPaint.setShadowLayer(2.0f, -1.0f, -1.0f, 0xAAFFFFFF);
            }
            canvas.drawPath(btnPath, mPaint);
            
            canvas.translate(a, 0);
        }
    }

    /**
     * With rate 0 the top lands on the view's bottom edge, so the strip sits below it; with rate 1
     * and a 70-pixel bitmap it is fully inside, 70 pixels up. The x position reuses PAD_BOTTOM, 20
     * pixels.
     */
    public void draw(Canvas canvas, Paint paint) {
        float bmpHeight = mBmp.getHeight();
        float pOffsetY = bmpHeight * mPositionRate;
        mRect.offsetTo(PAD_BOTTOM, mAtProp.mPropView.getHeight() - pOffsetY);
        canvas.drawBitmap(mBmp, mRect.left, mRect.top, paint);
    }

    public boolean isIn(float x, float y) {
        return mRect.contains(x, y);
    }

    public void onTouch(int action, float x, float y) {
        float inX = x - mRect.left;
        float inY = y - mRect.top;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Column from the offset inside the bitmap: for a = 40 and inX = 95 it is 2, which
                // picks the third key, TOP. Values past the last column fall back to the last key.
                int dirInt = (int) (inX / mASize);
                if (dirInt > (mResource.mPathByDirKeys.length - 1)) {
                    dirInt = mResource.mPathByDirKeys.length - 1;
                }
                mDirValue = mResource.mPathByDirKeys[dirInt];
                // The bitmap is rebuilt before changeProperty and invalidate, so the next draw
                // already shows the new selection.
                makeBitmap(mASize);
                mAtProp.changeProperty();
                mAtProp.mPropView.invalidate();
                break;
        }
    }
}
