/*
 * A row of gray prefix text, a square day-of-month button and gray postfix text. Clicking the
 * button opens a number selector offering 1 to 31. The chosen day is written back to the button
 * and, once setDayInfo has bound a TDInputData, into that data as a solar date.
 */
package com.teldebex.util.thedaysex.v2.app.input;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonText;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResText;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

import java.util.Calendar;

public class TDInputPaneMonthlyLoopDaySelectButton extends ZFWView {
    private ZResText mPrefix;
    private ZResText mPostfix;
    private ZResButtonText mDayButton;

    private TDInputData mInputData;

    public TDInputPaneMonthlyLoopDaySelectButton(final ZFW z, final int height) {
        super(z);

        // gray prefix/postfix texts
        mPrefix = new ZResText(z, z.getString(R.string.form_tag_monthly_date_prefix), (int)(height*0.35f), 0xFF999999, false);
        mPostfix = new ZResText(z, z.getString(R.string.form_tag_monthly_date_postfix), (int)(height*0.35f), 0xFF999999, false);
        mDayButton = new ZResButtonText(z, height, "10");
        // The button is made square, with its width equal to its height.
        mDayButton.setWidth(mDayButton.getHeight());
        // This shows today's day at construction. mInputData is still null here, so only the
        // button changes.
        setValueAt(mDayButton, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        // set listeners
        mDayButton.addClickable(new ZActionClick() {
            @Override
            public void click() {
                // The list is always 1 to 31, whatever the month's length.
                int[] numListDay = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31 };
                TDNav.ShowNumberSelector(mZ, mDayButton.getIntValue(), numListDay, mDayButton, COMPUTE_ABS_BOUNDs(mDayButton), new ZDataHandler<Integer>() {
                    @Override
                    public void act(Integer day) {
                        // The picked day also goes through setValueAt, so bound input data is
                        // switched to a solar date.
                        setValueAt(mDayButton, day);
                        TDNav.HideNumberSelector(mZ);
                    }
                });
            }
        });

        // set positions
        float gap = height * 0.25f;
        // The two texts are centered vertically in the row, and the gap is a quarter of the
        // height. For height 40, the gap is 10 and the text size is 14.
        mPrefix.offsetTo(0, (height-mPrefix.getHeight())/2f);
        mDayButton.offsetTo(mPrefix.getRight()+gap, 0);
        mPostfix.offsetTo(mDayButton.getRight()+gap, (height-mPostfix.getHeight())/2f);
        addView(mPrefix);
        addView(mDayButton);
        addView(mPostfix);
    }

    /**
     * Binds the data first, so setValueAt pushes the stored date back into it and forces the solar
     * day type.
     */
    public void setDayInfo(TDInputData inputData) {
        mInputData = inputData;
        setValueAt(mDayButton, mInputData.date());
    }

    private void setValueAt(ZResButtonText button, int day) {
        button.changeText(day+"");
        button.setIntValue(day);
        // Before setDayInfo has run, only the button is updated.
        if (mInputData != null) {
            mInputData.dayType = DayInfo.DayType.DAY_TYPE_SOLAR;
            mInputData.setSolarDate(day);
        }
    }

    @Override
    protected void onRecycle() {
    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {
    }
}
