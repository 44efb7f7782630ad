/*
 * Shows a white message box that slides in from just above the top edge to the vertical centre,
 * and slides back up on hide. show() lays out the pane and parks it horizontally centred at y =
 * -height, which is the start point getShowAnim reuses, so show() has to run before the show
 * motion.
 */
package com.teldebex.util.thedaysex.v2.app.comps.alert;

import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWDialog;
import com.teldebex.util.thedaysex.v2.zframework.anim.ResAnimAbstract;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;

public class TDAlertDialog extends ZFWDialog {
    private TDAlertPane mPane;

    public TDAlertDialog(ZFW z) {
        super(z);

        mPane = new TDAlertPane(z);
        addView(mPane);
    }

    @Override
    public ResAnimAbstract getShowAnim() {
        return mZ.makeMotionMoveAnim(mPane,
                mPane.getX(), -mPane.getHeight(),
                mPane.getX(), (mZ.getPaneHeight() / 2f) - (mPane.getHeight() / 2f), null, null);
    }

    @Override
    public ResAnimAbstract getHideAnim() {
        // The hide motion starts wherever the pane sits now, and the handler passed here hides
        // mZ.mEditor.
        return mZ.makeMotionMoveAnim(mPane,
                mPane.getX(), mPane.getY(),
                mPane.getX(), -mPane.getHeight(), new ZActionHandler() {
                    public void act() {
                        mZ.mEditor.hide();
                    }
                }, null);
    }

    @Override
    protected void onRecycle() {

    }

    public void show(String str, int boxWidth, ZActionClick ok, ZActionClick cancel) {
        mPane.show(str, boxWidth, ok, cancel);
        // Example: a 600 px pane in a 1080 px panel gets x = 240.
        mPane.offsetTo((mZ.getPaneWidth() - mPane.getWidth()) / 2f, -mPane.getHeight());
    }


}
