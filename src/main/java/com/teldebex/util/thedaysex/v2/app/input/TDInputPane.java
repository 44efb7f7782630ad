/*
 * Stacks a top bar, the form, a shadow line and the alarm section, and routes save, delete and
 * edit calls to the form and alarm parts. setModifyData gives both parts the same TDInputData
 * object. save lets the alarm section write its values into that object first, and only then has
 * the form store it.
 */
package com.teldebex.util.thedaysex.v2.app.input;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.v2.app.comps.commons.ResHLineShadow;
import com.teldebex.util.thedaysex.v2.app.input.alarm.TDInputAlarm;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

/**
 * 추가/수정에서 사용하는 일정 입력 Pane.
 */
public class TDInputPane extends ZFWView {

    private TDInputPaneTop mTop;
    private TDInputPaneForm mForm;
    private ResHLineShadow mLine;
    private TDInputAlarm mAlarm;

    public TDInputPane(ZFW z, int paneWidth) {
        super(z, paneWidth, 1, false, true);
        int wT = z.getPaneWidth();

        // top.
        mTop = new TDInputPaneTop(z, this, wT);
        addView(mTop);

        // form
        mForm = new TDInputPaneForm(z, wT);
        mForm.offsetTo(0, mTop.getBottom());
        addView(mForm);

        // line
        mLine = new ResHLineShadow(z, wT, false);
        // Placed at the same y as the form, so the shadow sits over the form's top edge just under
        // the top bar.
        mLine.offsetTo(0, mTop.getBottom());
        addView(mLine);

        // alarm
        mAlarm = new TDInputAlarm(z, paneWidth);
        // The alarm section goes directly below the form's bottom.
        mAlarm.offsetTo(0, mForm.getBottom());
        addView(mAlarm);
    }

    @Override
    protected void onRenderingUnder(Canvas c) {
    }

    @Override
    protected void onRecycle() {
    }

    public void save() {
        // The alarm values must be copied into the shared data before mForm.save writes it, or the
        // stored alarm values would be stale.
        mAlarm.readInputData(mForm.getInputData());
        mForm.save();
    }

    public void delete() {
        mForm.delete();
    }

    public void setModifyData(TDInputData data) {
        mForm.setModifyData(data);
        mAlarm.setModifyData(data);
    }
}
