/*
 * A dialog that lays a year selector exactly over a base view's on-screen rectangle and disables
 * that view while it is open. show() disables the base view and fits the selector to the view's
 * absolute bounds. beforeHideMotion re-enables the view and clears the reference.
 */
package com.teldebex.util.thedaysex.v2.app.comps.numbersel;

import android.graphics.RectF;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWDialog;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

public class TDYearSelectorDialog extends ZFWDialog {

    /**
     * The covered view; it is non-null only between show() and the start of the hide motion.
     */
    private ZFWView mBaseView;
    private TDYearSelectorBase mYearSel;

    public TDYearSelectorDialog(ZFW z) {
        super(z);

        mYearSel = new TDYearSelectorBase(z);
        addView(mYearSel);
    }

    @Override
    protected void onRecycle() {
    }

    public void show(int currentYear, ZFWView baseView, ZDataHandler<Integer> completeAction) {
        mBaseView = baseView;
        mBaseView.setActive(false);

        RectF AbsBounds = ZFWView.COMPUTE_ABS_BOUNDs(baseView);
        mYearSel.set(currentYear, AbsBounds, completeAction);

        // set() lays out children from (0,0), so the whole row is moved onto the base view's
        // absolute top-left corner.
        mYearSel.offsetTo(AbsBounds.left, AbsBounds.top);

    }

    @Override
    public void beforeHideMotion() {
        // The null check and reset make a repeated hide leave the base view untouched.
        if (mBaseView != null) {
            mBaseView.setActive(true);
            mBaseView = null;
        }
    }

}
