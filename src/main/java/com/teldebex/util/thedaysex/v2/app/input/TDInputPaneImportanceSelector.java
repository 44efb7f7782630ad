/*
 * Row of cells, one per Importance value, that shows and changes an entry's importance by touch.
 * Each cell is filled with its importance color and outlined; the selected one first gets a thick
 * ring in its own color and then a translucent dark ring over it. Loop entries draw the cells as
 * circles and specific dates as squares. A touch writes the matching importance straight into the
 * TDInputData given by set.
 */
package com.teldebex.util.thedaysex.v2.app.input;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.ZFWViewTouchListener;

public class TDInputPaneImportanceSelector extends ZFWView implements ZFWViewTouchListener {

    private TDInputData mInputData;
    private Paint pInner;
    private Paint pSelected;
    private Paint pLine;

    /**
     * Index i here matches Importance.values()[i] and the value i looked up in onTouch.
     */
    private RectF[] mRects = new RectF[DayInfo.Importance.values().length];
    private float mPadding;

    public float getPadding() {
        return mPadding;
    }

    public TDInputPaneImportanceSelector(ZFW z, int height) {
        super(z);

        float h = (float)height;
        // Padding is 20% of the height; each cell is a square of height minus twice the padding,
        // with padding between cells. E.g. height 50 gives padding 10 and 30-wide cells at x 10,
        // 50, 90, and the width is the last cell's right edge plus 10.
        mPadding = h*0.2f;

        RectF inner = new RectF(0, 0, h-(mPadding*2.0f), h-(mPadding*2.0f));
        inner.offset(mPadding, mPadding);
        for(int i = 0; i < mRects.length; i++) {
            mRects[i] = new RectF(inner);
            inner.offset(mPadding + inner.width(), 0);
        }
        setHeight(h);
        setWidth(mRects[mRects.length-1].right + mPadding);

        pLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        pLine.setStyle(Paint.Style.STROKE);
        pLine.setStrokeWidth(1);
        pLine.setColor(0x33000000);

        pInner = new Paint(Paint.ANTI_ALIAS_FLAG);

        pSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
        pSelected.setStyle(Paint.Style.STROKE);
        pSelected.setStrokeWidth(mPadding);

        addTouchListener(this);
    }

    public void set(TDInputData data) {
        mInputData = data;
    }

    @Override
    protected void onRenderingUnder(Canvas c) {
        for(int i = 0; i < DayInfo.Importance.values().length; i++) {
            DayInfo.Importance importance = DayInfo.Importance.values()[i];
            RectF r = mRects[i];

            int color = DayInfo.Importance.color(importance);
            pInner.setColor(color);
            // The rings are drawn before the fill with stroke width mPadding centered on the edge,
            // so the fill covers their inner half and the outer half shows around the cell.
            if(importance == mInputData.importance) {
                pSelected.setColor(color);
                drawImportance(c, r, pSelected);

                pSelected.setColor(0x55000000);
                drawImportance(c, r, pSelected);
            }
            drawImportance(c, r, pInner);
            drawImportance(c, r, pLine);
        }
    }

    private void drawImportance(Canvas c, RectF r, Paint p) {
        if(mInputData.isLoopDay()) {
            c.drawOval(r, p);
        } else {
            c.drawRect(r, p);
        }
    }

    @Override
    protected void onRecycle() {
    }

    @Override
    public boolean onTouch(ZFWView zfwView, MotionEvent event, int action, float x, float y) {
        // The first cell holding the touch point wins, and a touch in a gap changes nothing. Every
        // touch action is handled the same way and always returns true.
        for(int i = 0 ;i < mRects.length; i++) {
            if(mRects[i].contains(x, y)) {
                mInputData.importance = DayInfo.Importance.findByImportanceValue(i);
                break;
            }
        }
        return true;
    }
}
