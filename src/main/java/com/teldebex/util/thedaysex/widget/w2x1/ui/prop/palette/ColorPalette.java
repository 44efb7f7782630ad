/*
 * Shows a popup palette for one color picker at a time: three function controls (index, reference
 * and alpha) stacked on a shaded background that joins a thumbnail laid over the picker. show
 * attaches the picker, places the box beside it and lays the functions out from top to bottom;
 * draw paints nothing until then, and hide detaches the picker again. The functions report changes
 * through applyColor and applyAlpha, which write into the attached picker and keep the index
 * function in step.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewAtProperty;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewCompColorPicker;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.eles.CPFuncAbstract;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.eles.CPFuncAlpha;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.eles.CPFuncIndex;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.palette.eles.CPFuncReference;

public class ColorPalette {
    public static final int PALETTE_PAD = 10;
    public static final int SHADOW = 10;
    private RectF mAreaBox = new RectF();
    private PropViewCompColorPicker mRefColorPicker = null;
    private PropViewAtProperty mAtProp;
    private int mAreaWidth;
    
    protected CPFuncAbstract[] mFuncs;
    protected ColorPaletteThumb mThumb;
    protected ColorPaletteBGDrawer mBGDrawer;
    private CPFuncIndex mFuncIndex;
    
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBmpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ColorPalette(PropViewAtProperty atProp, Context c) {
        mAtProp = atProp;
        // Function width is a slice of the display width in integer arithmetic: for a 720-pixel
        // display, 720 * 8 / 10 / 18 = 32, so the alpha control is 576 wide and 64 tall.
        mAreaWidth = ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int funcWidth = mAreaWidth * 8 / 10 / 18;
        mFuncIndex = new CPFuncIndex(this, funcWidth);
        mFuncs = new CPFuncAbstract[] {
                mFuncIndex,
                new CPFuncReference(this, funcWidth),
                new CPFuncAlpha(this, funcWidth * 18, funcWidth * 2),
        };
        mThumb = new ColorPaletteThumb();
        mBGDrawer = new ColorPaletteBGDrawer();
        
        // The box is sized once here, with PALETTE_PAD above, between and below the function
        // heights, and with the widest function plus PALETTE_PAD on each side; show only moves it.
        int maxWidth = 0;
        int height = PALETTE_PAD;
        for (int i = 0; i < mFuncs.length; ++i) {
            CPFuncAbstract func = mFuncs[i];
            height += func.getFuncHeight() + PALETTE_PAD;
            if (maxWidth < func.getFuncWidth()) {
                maxWidth = func.getFuncWidth();
            }
        }
        maxWidth += PALETTE_PAD + PALETTE_PAD;
        mAreaBox.set(0, 0, maxWidth, height);

        mBmpPaint.setColor(0xFF777777);
    }
    

    /**
     * A transparent color, or a palette with no attached picker, is ignored. When a function made
     * the change, the index function is only rebound to the picker; otherwise it is asked to
     * select the new color.
     */
    public void applyColor(int colorInt, boolean isCommandedByFunction) {
        if (colorInt != Color.TRANSPARENT && mRefColorPicker != null) {
            mRefColorPicker.setColor(colorInt);
            //해당 function 쪽에 team 넘김!.
            if (isCommandedByFunction) {
                mFuncIndex.setPicker(mRefColorPicker);
            } else {
                mFuncIndex.selectColor(colorInt);
            }
        }
    }

    /**
     * Needs a picker attached by show, because it writes straight into it.
     */
    public void applyAlpha(float rate) {
        mRefColorPicker.setAlpha(rate);
    }


    public float getAreaHeight() {
        return mAreaBox.height();
    }

    /**
     * Height of the box plus the thumbnail, one pad and 20 more pixels.
     */
    public float getTotalHeight() {
        return mAreaBox.height() + mThumb.getHeight() + PALETTE_PAD + 20;
    }
    /**
     * Alpha of the shared paint used for the background and the functions; the thumbnail draws
     * with its own paints.
     */
    public void setAlpha(int alpha) {
        mBmpPaint.setAlpha(alpha);
    }


    public boolean isActive() {
        return (mRefColorPicker != null);
    }
    
    /**
     * The background goes first, the functions over it, and the thumbnail last, on top.
     */
    public void draw(Canvas canvas) {
        if (isActive()) {
            mBGDrawer.draw(canvas, mBmpPaint, mAreaBox, mThumb.mRect);

            for (int i = 0; i < mFuncs.length; ++i) {
                mFuncs[i].draw(canvas, mBmpPaint);
            }
            
            mThumb.draw(canvas);
        }
    }

    public void show(PropViewCompColorPicker picker) {
        mRefColorPicker = picker;
        computeAreaRect(picker);
        mThumb.setPicker(picker);
        float left = mAreaBox.left + PALETTE_PAD;
        float top = mAreaBox.top + PALETTE_PAD;
        for (int i = 0; i < mFuncs.length; ++i) {
            CPFuncAbstract func = mFuncs[i];
            func.setPicker(picker);
            func.moveTo(left, top);
            top +=  func.getFuncHeight() + PALETTE_PAD;
        }
    }
    
    /**
     * Centers the box horizontally on the picker, then keeps it 20 pixels inside the display
     * edges: with a 596-wide box and a picker centered at x = 100, pvLeft is -198, so left becomes
     * 20. Vertically, the box sits just above or just below the picker's inner rect, as the picker
     * asks.
     */
    private void computeAreaRect(PropViewCompColorPicker picker) {
        float pvLeft = picker.getInnerRectCenterX() - mAreaBox.width() / 2;
        float pvRight = pvLeft + mAreaBox.width();
        
        float left, top;
        if (pvLeft < 20) {
            left = 20;
        } else if (pvRight > mAreaWidth - 20f){
            left = mAreaWidth - 20f - mAreaBox.width();
        } else {
            left = pvLeft;
        }
        
        if (picker.isNeedUpperColorPalette()) {
            top = picker.getInnerRectTop() - mAreaBox.height();
        } else {
            top = picker.getInnerRectBottom();
        }
        mAreaBox.offsetTo(left, top);
    }

    /**
     * Only detaches the picker; hidePalette instead asks mAtProp to close the palette for the
     * attached picker.
     */
    public void hide() {
        mRefColorPicker = null;
    }
    
    public void hidePalette() {
        mAtProp.hidePalette(mRefColorPicker);
    }
    

    CPFuncAbstract mCurrentFunc = null;
    /**
     * A press outside the box asks for the palette to close. The first function that contains a
     * press receives it, and moves are then passed only to that function until release.
     */
    public void onTouch(int action, float x, float y) {
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                if (!mAreaBox.contains(x, y)) {
                    hidePalette();
                }
                for (int i = 0; i < mFuncs.length; ++i) {
                    if (mFuncs[i].isIn(x, y)) {
                        mCurrentFunc = mFuncs[i];
                        mCurrentFunc.touchDown(x, y);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mCurrentFunc = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentFunc != null) {
                    mCurrentFunc.touchMove(x, y);
                }
                break;
        }
    }
}
