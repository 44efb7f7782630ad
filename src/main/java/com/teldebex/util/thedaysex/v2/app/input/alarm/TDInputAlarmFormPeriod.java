/*
 * A "before N days" row and a "once on the day" checkbox. The number button offers 1 to 10 days
 * and defaults to 3. A checked checkbox overrides the number and is stored as 0 days. While it is
 * checked, the number row is dimmed by a translucent overlay drawn over it.
 */
package com.teldebex.util.thedaysex.v2.app.input.alarm;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonCheckbox;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonText;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResText;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

public class TDInputAlarmFormPeriod extends ZFWView {
    private ZResText mBeforeTimeHeadText;
    private ZResText mBeforeTimeTailText;

    private ZResButtonText mBeforeTime;
    private ZResButtonCheckbox mTheDayOnce;
    private ZResText mTheDayOnceText;

    /**
     * This paint uses the alarm background color at alpha 170 out of 255, so the row under it
     * stays faintly visible.
     */
    private Paint pHide;

    public TDInputAlarmFormPeriod(final ZFW z) {
        super(z);

        // translucent alarm background color over the disabled row
        pHide = new Paint();
        pHide.setColor(0xFFBE4A5B);
        pHide.setAlpha(170);

        // set sub items (texts and day buttons)
        int height = (int)TDSizes.getInstance().BUTTON_HEIGHT;
        float fheight = height;
        // Text is 40% of the button height, and the gap below is a quarter of it. For height 50,
        // the text is 20 and the gap is 12.5.
        int textSize = (int)(fheight*0.4f);
        mBeforeTimeHeadText = new ZResText(z, z.getString(R.string.alarm_text_many_alarm_1), textSize, 0xFFFFFFFF, false);
        mBeforeTimeTailText = new ZResText(z, z.getString(R.string.alarm_text_many_alarm_2), textSize, 0xFFFFFFFF, false);
        mBeforeTime = new ZResButtonText(z, height, "10");
        mBeforeTime.setBGColors(0xFFFFFFFF, 0xFFBE4A5B);
        mBeforeTime.setTextColors(0xFFBE4A5B, 0xFFFFFFFF);
        mBeforeTime.setWidth(mBeforeTime.getHeight());
        setValueAt(mBeforeTime, 3);

        // set listeners
        mBeforeTime.addClickable(new ZActionClick() {
            @Override
            public void click() {
                // Choosing a number unchecks the once checkbox so that the number takes effect.
                // mTheDayOnce is assigned later in the constructor, but a click can only come
                // after construction.
                mTheDayOnce.setSelected(false);
                TDNav.ShowNumberSelector(mZ, mBeforeTime.getIntValue(), new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, mBeforeTime, COMPUTE_ABS_BOUNDs(mBeforeTime), new ZDataHandler<Integer>() {
                    @Override
                    public void act(Integer days) {
                        setValueAt(mBeforeTime, days);
                        TDNav.HideNumberSelector(mZ);
                    }
                });
            }
        });

        // set positions
        ZFWView[] views = new ZFWView[] { mBeforeTimeHeadText, mBeforeTime, mBeforeTimeTailText };
        // Items are laid out left to right and centered vertically in the row. px advances only
        // past items with positive width, so an empty text adds no gap.
        float gap = fheight/4;
        float px = 0;
        for (ZFWView e : views) {
            e.offsetTo(px, (height-e.getHeight())/2f);
            addView(e);
            if (e.getWidth() > 0) {
                px += e.getWidth()+gap;
            }
        }

        // the day once button
        mTheDayOnce = new ZResButtonCheckbox(z, height);
        // The checkbox sits one gap below the number row.
        mTheDayOnce.offsetTo(0, mBeforeTime.getBottom()+gap);
        mTheDayOnceText = new ZResText(z, z.getString(R.string.alarm_text_once_alarm), textSize, 0xFFFFFFFF, false);
        // The label starts one gap right of the checkbox and is centered on it vertically.
        mTheDayOnceText.offsetTo(mTheDayOnce.getRight()+gap, mTheDayOnce.getCenterY()-mTheDayOnceText.getHeight()/2f);
        addView(mTheDayOnce);
        addView(mTheDayOnceText);
    }

    /**
     * 0 stands for "once on the day". Otherwise the button's value is returned.
     */
    public int getBeforeDaysValue() {
        if (mTheDayOnce.isSelected()) return 0;
        else return mBeforeTime.getIntValue();
    }
    /**
     * Null resets to 3 days, unchecked. A stored 0 checks the checkbox and resets the hidden
     * number to 3. Any other value shows that value, unchecked.
     */
    public void setData(TDInputData data) {
        if (data == null) {
            setValueAt(mBeforeTime, 3);
            mTheDayOnce.setSelected(false);
        } else {
            if (data.alarmBeforeDays == 0) {
                setValueAt(mBeforeTime, 3);
                mTheDayOnce.setSelected(true);
            } else {
                setValueAt(mBeforeTime, data.alarmBeforeDays);
                mTheDayOnce.setSelected(false);
            }
        }
    }

    private void setValueAt(ZResButtonText button, int days) {
        button.changeText(days+"");
        button.setIntValue(days);
    }

    @Override
    protected void onRenderingOver(Canvas canvas) {
        if (mTheDayOnce.isSelected()) {
            // The overlay runs from the head text's left edge to the tail text's right edge,
            // between the number button's top and bottom.
            canvas.drawRect(mBeforeTimeHeadText.getX(), mBeforeTime.getY(), mBeforeTimeTailText.getRight(), mBeforeTime.getBottom(), pHide);
        }
    }

    @Override
    protected void onRecycle() {
    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {
    }
}
