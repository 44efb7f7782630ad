/*
 * An alarm section made of a toggle bar and a collapsible alarm form. When open, the form is
 * active at the top and the bar sits just below it. When closed, the form is inactive and the bar
 * moves to the top. The form's active state is the single record of whether the alarm is on, and
 * it is read back into TDInputData.
 */
package com.teldebex.util.thedaysex.v2.app.input.alarm;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.app.input.TDInputData;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

public class TDInputAlarm extends ZFWView {
    // toggle button
    private TDInputAlarmToggleBar mToggleBar;
    private TDInputAlarmForm mForm;

    public TDInputAlarm(ZFW z, int width) {
        super(z, width, 1, true, false);

        mToggleBar = new TDInputAlarmToggleBar(z, width, (int)(TDSizes.getInstance().BUTTON_HEIGHT));
        addView(mToggleBar);
        mToggleBar.addClickable(new ZActionClick() {
            @Override
            public void click() {
                toggle();
            }
        });
        mForm = new TDInputAlarmForm(z, width);
        // The form stays at the origin. Only the bar moves, down to the form's bottom when the
        // section is open.
        mForm.offsetTo(0, 0);
        addView(mForm);
        mForm.setActive(false);
        // The height always covers both the bar and the form, whether the section is open or
        // closed.
        setHeight(mToggleBar.getHeight()+mForm.getHeight());
        // The section starts closed.
        toggleClose();
    }

    public void readInputData(TDInputData inputData) {
        mForm.readInputData(inputData);
        // The alarm-set flag simply follows whether the form is currently open.
        inputData.setAlarmIsSetted(mForm.isActive());
    }

    /**
     * For saved data with an alarm, this opens the section and fills the form. Otherwise it resets
     * the form to its defaults and closes the section.
     */
    public void setModifyData(TDInputData data) {
        if (data.alarmIsSetted()) {
            toggleOpen();
            mForm.setAlarmData(data);
        } else {
            mForm.setAlarmData(null);
            toggleClose();
        }
    }

    public void toggle() {
        if (mForm.isActive()) {
            toggleClose();
        } else {
            toggleOpen();
        }
    }

    private void toggleOpen() {
        mForm.setActive(true);
        mToggleBar.offsetTo(0, mForm.getBottom());
        mToggleBar.set4Close();
    }

    private void toggleClose() {
        mForm.setActive(false);
        mToggleBar.offsetTo(0, 0);
        mToggleBar.set4Open();
    }

    @Override
    protected void onRecycle() {
    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {
    }
}
