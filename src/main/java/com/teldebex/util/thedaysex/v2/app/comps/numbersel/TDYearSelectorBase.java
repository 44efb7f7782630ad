/*
 * A year picker: a row of four single-digit buttons followed by a "Go" button. Tapping a digit
 * opens a number selector offering 0 to 9, anchored at that button's absolute bounds, and the
 * chosen digit replaces the button's text. Call set() before showing the picker, because it stores
 * the completion handler, fills the digits from a year and sizes the row to the given bounds. Go
 * combines the four digits into one integer, passes it to that handler and hides the year
 * selector.
 */
package com.teldebex.util.thedaysex.v2.app.comps.numbersel;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonText;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

public class TDYearSelectorBase extends ZFWView {

    /**
     * Completion handler supplied by set(); while it is null, tapping Go does nothing.
     */
    private ZDataHandler<Integer> mSelectAction = null;

    /**
     * Digits from most to least significant: index 0 is thousands and index 3 is units.
     */
    private ZResButtonText[] mYYYY;
    private ZResButtonText mGo;

    protected TDYearSelectorBase(ZFW z) {
        super(z);

        int DPS20 = ZFWFunc.convertDpToPixel(20);

        mYYYY = new ZResButtonText[4];
        mYYYY[0] = new ZResButtonText(z, DPS20, "_");
        mYYYY[1] = new ZResButtonText(z, DPS20, "_");
        mYYYY[2] = new ZResButtonText(z, DPS20, "_");
        mYYYY[3] = new ZResButtonText(z, DPS20, "_");

        mGo = new ZResButtonText(z, DPS20, "Go");


        // The gap is a tenth of the 20dp base size; set() redoes this layout from the bounds it is
        // given.
        float padding = DPS20 / 10f;
        float x = 0;
        for (final ZResButtonText yBtn : mYYYY) {
            yBtn.offsetTo(x, 0);
            x += yBtn.getWidth() + padding;
            addView(yBtn);
            yBtn.addClickable(new ZActionClick() {
                @Override
                public void click() {
                    // Reads the digit currently shown on the button so the selector opens with it
                    // preselected.
                    int prevNum = Integer.parseInt(yBtn.getText());
                    TDNav.ShowNumberSelector(mZ, prevNum, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, yBtn, ZFWView.COMPUTE_ABS_BOUNDs(yBtn), new ZDataHandler<Integer>() {
                        @Override
                        public void act(Integer data) {
                            yBtn.changeText(data + "");
                            TDNav.HideNumberSelector(mZ);
                        }
                    });
                }
            });
        }

        mGo.offsetTo(x, 0);
        addView(mGo);
        mGo.addClickable(new ZActionClick() {
            @Override
            public void click() {
                if (mSelectAction != null) {
                    // Weights each digit by its place, so the digits 2, 0, 2, 4 give 2000 + 0 + 20
                    // + 4 = 2024.
                    int year = Integer.parseInt(mYYYY[0].getText()) * 1000 + Integer.parseInt(mYYYY[1].getText()) * 100 + Integer.parseInt(mYYYY[2].getText()) * 10 + Integer.parseInt(mYYYY[3].getText()) * 1;

                    mSelectAction.act(year);
                    TDNav.HideYearSelector(mZ);
                }
            }
        });

    }

    @Override
    protected void onRecycle() {

    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {

    }

    /**
     * The year's decimal string must have at least four characters, because button i takes the
     * character at index i. For example, 200x40 bounds give each digit a height of 40, a width of
     * 50 and a gap of 4. Go gets twice a digit's width.
     */
    public void set(int year, RectF bounds, ZDataHandler<Integer> completeHandler) {
        mSelectAction = completeHandler;


        int itemHeight = (int) bounds.height();
        int itemWidth = (int) (bounds.width() / 4f);

        String yearStr = year + "";
        float padding = itemHeight / 10f;
        float x = 0;
        for (int i = 0; i < mYYYY.length; i++) {
            mYYYY[i].changeText(yearStr.substring(i, i + 1));
            mYYYY[i].setThisHeight(itemHeight);
            mYYYY[i].wrapWidth(itemWidth);
            mYYYY[i].offsetTo(x, 0);

            // Advances by the width after wrapWidth, so the next button follows the actual width
            // rather than itemWidth.
            x += mYYYY[i].getWidth() + padding;
        }

        mGo.setThisHeight(itemHeight);
        mGo.wrapWidth(itemWidth * 2);
        mGo.offsetTo(x, 0);

        // The picker's size is one row high and ends at Go's right edge.
        setWidth(mGo.getRight());
        setHeight(itemHeight);
    }

}
