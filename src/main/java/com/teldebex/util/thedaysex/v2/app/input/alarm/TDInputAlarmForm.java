/*
 * A vertical stack of the alarm time, ringtone and period controls on the alarm background color,
 * copying values to and from TDInputData. Each control is left-aligned at the x that centers the
 * widest one. A margin sits above each control and below the last one.
 */
package com.teldebex.util.thedaysex.v2.app.input.alarm;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

public class TDInputAlarmForm extends ZFWView {
    private TDInputAlarmFormTime mInputTime;
    private TDInputAlarmFormRingtone mInputRingtone;
    private TDInputAlarmFormPeriod mInputPeriod;
    public TDInputAlarmForm(ZFW z, int width) {
        super(z, width, 1, true, false);
        // alarm pane background
        setBackgroundColor(0xFFBE4A5B);
        float margin = TDSizes.getInstance().PAD_DEFAULT;

        mInputTime = new TDInputAlarmFormTime(z);
        mInputRingtone = new TDInputAlarmFormRingtone(z);
        mInputPeriod = new TDInputAlarmFormPeriod(z);
        // The ringtone button is limited to the time control's width before the widest-child scan,
        // so the limited width is what gets measured.
        mInputRingtone.setWidthLimit(mInputTime.getWidth());

        ZFWView[] list = new ZFWView[] { mInputTime, mInputRingtone, mInputPeriod };
        float maxwidth = 0;
        for (ZFWView e : list) {
            if (e.getWidth() > maxwidth) {
                maxwidth = e.getWidth();
            }
        }
        // For a width of 400 and a widest child of 300, x is 50, and every child starts at that x.
        float x = (getWidth()-maxwidth)/2;
        float y = 0;
        for (ZFWView e : list) {
            // Each child sits one margin below the previous child's bottom, with y starting at 0.
            e.offsetTo(x, y+margin);
            y = e.getBottom();
            addView(e);
        }

        // The form's height ends one margin below the last control.
        setHeight(mInputPeriod.getBottom()+margin);
    }

    public void readInputData(TDInputData inputData) {
        inputData.alarm24Hour = mInputTime.getAlarm24H();
        inputData.alarmMinute = mInputTime.getAlarmMin();
        inputData.alarmBeforeDays = mInputPeriod.getBeforeDaysValue();
        inputData.alarmRingtonUri = mInputRingtone.getRingtoneUri();
    }

    public void setAlarmData(TDInputData data) {
        if (data != null) {
            mInputTime.setData(data);
            // The stored ringtone URI is mapped back to a ringtone entry through mZ.mTDB.
            mInputRingtone.setRingtonData(mZ.mTDB.findRingtonData(data.alarmRingtonUri));
            mInputPeriod.setData(data);
        } else {
            // A null argument resets all three controls to their defaults.
            mInputTime.setData(null);
            mInputRingtone.setRingtonData(null);
            mInputPeriod.setData(null);
        }
    }

    @Override
    protected void onRecycle() {
    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {
    }
}
