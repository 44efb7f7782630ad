/*
 * Dialog holding one TDInputPane placed at its top, which slides vertically in and out. showInit
 * passes the entry to edit on to the pane, and the hide motion is given a handler that hides
 * mZ.mEditor.
 */
package com.teldebex.util.thedaysex.v2.app.input;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWDialog;
import com.teldebex.util.thedaysex.v2.zframework.anim.ResAnimAbstract;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;

public class TDInputDialog extends ZFWDialog {
    private TDInputPane mPane;

    public TDInputDialog(ZFW z) {
        super(z);

        // 새로운 일정 입력.
        mPane = new TDInputPane(z, getWidth());
        addView(mPane);
        mPane.offsetTo(0, 0);
    }

    @Override
    protected void onRecycle() {
    }

    @Override
    public ResAnimAbstract getShowAnim() {
        // Starts one pane height above the top edge and moves down to y 0, keeping x.
        return mZ.makeMotionMoveAnim(
                mPane,
                mPane.getX(),               -mPane.getHeight(),
                mPane.getX(),               0,

                null, null
        );
    }

    @Override
    public ResAnimAbstract getHideAnim() {
        // Moves from the pane's current y to fully above the top edge; the handler given here
        // calls mZ.mEditor.hide().
        return mZ.makeMotionMoveAnim(
                mPane,
                mPane.getX(),               mPane.getY(),
                mPane.getX(),               -mPane.getHeight(),

                new ZActionHandler() {
                    @Override
                    public void act() {
                        mZ.mEditor.hide();
                    }
                }, null
        );
    }


    /**
     * 실제 데이터를 셋팅.
     * @param data
     */
    public void showInit(TDInputData data) {
        mPane.setModifyData(data);
    }
}
