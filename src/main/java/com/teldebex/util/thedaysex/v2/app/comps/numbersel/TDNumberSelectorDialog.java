/*
 * Pops a grid of number cells out of a source rectangle and lets the user tap one. show() sizes
 * each cell from the widest number, draws a box over the source that shows the current number,
 * stacks every cell on that box, and gives each cell a target in rows above and below it.
 * mExpander then calls move() on all cells each frame until all have arrived, while lines join the
 * box to each cell. A tap stores the number and passes it to the handler. On hide, the targets
 * return to the box centre and the expander runs again.
 */
package com.teldebex.util.thedaysex.v2.app.comps.numbersel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWAnimator;
import com.teldebex.util.thedaysex.v2.zframework.ZFWDialog;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.anim.ResAnimAbstract;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class TDNumberSelectorDialog extends ZFWDialog {
    private ZFWView mFromView;
    private RectF mFromRect;
    private ZPaint pNumber;
    private float pNumberDY;
    private Paint pFromRectBox;
    private Paint pLine;
    private int mBeforeNumber;
    private TDNSRect[] mNumbers;
    private ZFWAnimator mExpander;
    private boolean mExpanderComplete = false;

    private ZDataHandler<Integer> mSelectHandler = null;

    public TDNumberSelectorDialog(ZFW z) {
        super(z);
        pNumber = new ZPaint(Paint.ANTI_ALIAS_FLAG);
        pNumber.setColor(Color.WHITE);

        pFromRectBox = new Paint();
        pFromRectBox.setColor(0xFFBE4A5B);

        pLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        pLine.setColor(0xFFBE4A5B);
        pLine.setStyle(Paint.Style.STROKE);
        pLine.setStrokeWidth(ZFWFunc.convertDpToPixel(1));
        pLine.setShadowLayer(2.f, 1.f, 1.f, Color.BLACK);

        // Each step moves every cell once and marks completion only when all cells have arrived;
        // mExpanderComplete is the end signal for both this animator and the hide animation.
        mExpander = new ZFWAnimator(this, new ZFWAnimator.ZFWACallback() {
            @Override
            public boolean isComplete() {
                return mExpanderComplete;
            }

            @Override
            public void animAction() {
                boolean isMoveAllEnd = true;
                for (TDNSRect ele : mNumbers) {
                    if (!ele.move()) {
                        isMoveAllEnd = false;
                    }
                }
                mExpanderComplete = isMoveAllEnd;
                mZ.applyUIChanged();
            }

            @Override
            public void completeAction() {

            }
        });
    }

    public void show(int beforeNumber, int[] numbers, ZFWView from, RectF rect, ZDataHandler<Integer> selectHandler) {
        // Removes the cells from any previous call before the new ones are added.
        clearChildren();
        mExpanderComplete = false;
        pNumber.setTextSize(rect.height() * 0.5f);
        pNumber.setTextAlign(Paint.Align.CENTER);
        pNumberDY = pNumber.computeTextDrawDY();
        float maxNumberWidth = 0;
        Path path = new Path();
        RectF path_rect = new RectF();
        for (int num : numbers) {
            String str = "" + num;
            path.reset();
            // Width comes from the bounds of each number's glyph outline, not from its advance.
            pNumber.getTextPath(str, 0, str.length(), 0, 0, path);
            path.computeBounds(path_rect, true);
            if (maxNumberWidth < path_rect.width()) {
                maxNumberWidth = path_rect.width();
            }
        }

        int h = (int) rect.height();
        // Pads the widest number with the same margin on each side as there is above and below the
        // text. Example: a rect height of 80 gives text size 40, and a widest outline of 44 px
        // makes cells 44 + 40 = 84 wide.
        int w = (int) (maxNumberWidth + ((h - pNumber.getTextSize()) / 2f) * 2);
        show(beforeNumber, numbers, from, rect, w, h, selectHandler);
    }

    private void show(int beforeNumber, int[] numbers, ZFWView from, RectF rect,
                      int numberWidth, int numberHeight, ZDataHandler<Integer> selectHandler) {
        mSelectHandler = selectHandler;
        mFromView = from;
        mFromRect = new RectF(0, 0, numberWidth, numberHeight);
        // The box is the size of one cell, centred on the source rect.
        mFromRect.offsetTo(rect.centerX() - mFromRect.width() / 2f, rect.centerY() - mFromRect.height() / 2f);

        mBeforeNumber = beforeNumber;

        mNumbers = new TDNSRect[numbers.length];
        int numWidthIndex = -1;
        float numbersX = ((float) numberWidth) / 10f;
        int startX = 0;
        // Counts columns. After index i, startX is (i+1) cell-plus-gap steps, with the gap being
        // width/10. The first i whose startX plus one gap passes the dialog width becomes the
        // column count. Example: width 1080 and step 92.4 give i = 11 at 1108.8, so there are 11
        // columns.
        for (int i = 0; i < mNumbers.length; i++) {
            mNumbers[i] = new TDNSRect(mZ, numberWidth, numberHeight, numbers[i], pNumber);
            if (numWidthIndex < 0) {
                startX += numberWidth + numbersX;
                if (startX + numbersX > getWidth()) {
                    numWidthIndex = i;
                }
            }
        }
        if (numWidthIndex < 0) {
            // All numbers fit in one row.
            numWidthIndex = mNumbers.length;
        }

        float xx = getWidth() - (numWidthIndex * numberWidth);
        // Leftover width is split into equal gaps at both ends and between the columns; 11 columns
        // of 84 in 1080 leave 156, which gives gaps of 13.
        float xGap = xx / (float) (numWidthIndex + 1);
        float yy = numberHeight / 15f;
        int numHeightIndex = (int) Math.ceil((float) mNumbers.length / (float) numWidthIndex);
        // Half the rows, rounded up, go above the box and the rest go below; 30 numbers in 11
        // columns make 3 rows, 2 above and 1 below.
        int numHeightIndex_1 = (int) Math.ceil((float) numHeightIndex / 2f);
        int numHeightIndex_2 = numHeightIndex - numHeightIndex_1;
        float sy = mFromRect.top - (numberHeight / 2f);
        float ey = mFromRect.bottom + (numberHeight / 2f);
        while (true) {
            // While the topmost row above the box would start above 0, one row is moved to below
            // the box.
            if (numHeightIndex_1 > 0 && sy - (numHeightIndex_1 * (numberHeight + yy)) < 0) {
                numHeightIndex_1--;
                numHeightIndex_2++;
            } else {
                break;
            }
        }
        while (true) {
            // Then, while the rows below would run past the dialog height, one row is moved back
            // above.
            if (numHeightIndex_2 > 0 && ey + (numHeightIndex_2 * (numberHeight + yy)) > getHeight()) {
                numHeightIndex_2--;
                numHeightIndex_1++;
            } else {
                break;
            }
        }
        // Row tops are stored in screen order: rows above the box from the farthest up, then rows
        // below from ey downward, so cells fill in reading order.
        float[] yys = new float[numHeightIndex];
        for (int yi = 0; yi < numHeightIndex_1; yi++) {
            yys[yi] = sy - (numHeightIndex_1 - yi) * (numberHeight + yy);
        }
        for (int yi = 0; yi < numHeightIndex_2; yi++) {
            yys[yi + numHeightIndex_1] = ey + yi * (numberHeight + yy);
        }

        for (int y = 0; y < numHeightIndex; y++) {
            float x = xGap;
            for (int numI = 0; numI < numWidthIndex; numI++) {
                // Row-major index; the last row may be short.
                int i = y * numWidthIndex + numI;
                if (i < mNumbers.length) {
                    mNumbers[i].setGoPos(x, yys[y]);
                    x += numberWidth + xGap;
                }
            }
        }

        RectF initRect = new RectF(0, 0, numberWidth, numberHeight);
        initRect.offsetTo(mFromRect.centerX() - initRect.width() / 2f, mFromRect.centerY() - initRect.height() / 2f);
        // Every cell starts stacked on the box and fans out from there once the expander runs.
        for (TDNSRect ele : mNumbers) {
            ele.initPos(initRect.left, initRect.top);
            addView(ele);
            ele.addClickable(new ZActionClick() {
                @Override
                public void click() {
                    if (mSelectHandler != null) {
                        // Updating mBeforeNumber makes the box show the new choice; this happens
                        // only when a handler is set.
                        mBeforeNumber = ele.getIntValue();
                        mSelectHandler.act(ele.getIntValue());
                    }
                }
            });
        }

        mExpander.run();
    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {
        super.onRenderingUnder(canvas);
        for (TDNSRect ele : mNumbers) {
            // The lines use the cells' current centres, so they follow the cells while they move.
            canvas.drawLine(mFromRect.centerX(), mFromRect.centerY(),
                    ele.getCenterX(), ele.getCenterY(), pLine);
        }
    }

    @Override
    protected void onRenderingOver(Canvas canvas) {
        canvas.drawRect(mFromRect, pFromRectBox);
        canvas.drawText("" + mBeforeNumber, mFromRect.centerX(), mFromRect.centerY() + pNumberDY, pNumber);
    }

    @Override
    protected void onRecycle() {

    }

    @Override
    public void beforeHideMotion() {
        for (TDNSRect ele : mNumbers) {
            // Retargets every cell to the box centre so the rerun expander collapses them.
            ele.setGoPos(mFromRect.centerX() - (ele.getWidth() / 2f), mFromRect.centerY() - (ele.getHeight() / 2f));
        }
        mExpanderComplete = false;
        mExpander.run();
        if (mFromView != null) {
            // Sets the source view active again and drops the reference to it.
            mFromView.setActive(true);
        }
        mFromView = null;
    }

    @Override
    public ResAnimAbstract getHideAnim() {
        return new ResAnimAbstract() {
            @Override
            public void touch() {
                // Steps of 0.2 are clamped at 1.0 so the equality test below can be met. The hide
                // ends after about five touches, or as soon as the collapse completes, whichever
                // comes first.
                mRate += 0.2f;
                if (mRate > 1.0f) {
                    mRate = 1.0f;
                }
            }

            @Override
            public boolean isComplete() {
                return mRate == 1.0f || mExpanderComplete;
            }

            @Override
            public void animAfter() {

            }
        };
    }
}
