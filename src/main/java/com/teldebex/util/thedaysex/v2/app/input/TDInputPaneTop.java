/*
 * A white top bar with a delete button at the left edge and a save button aligned to the right
 * edge of the given width. Clicks are forwarded to the owning TDInputPane's delete() and save().
 */
package com.teldebex.util.thedaysex.v2.app.input;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonText;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonTextNudy;

public class TDInputPaneTop extends ZFWView {
    private ZResButtonText mButtonOk;
    private ZResButtonTextNudy mButtonDelete;

    public TDInputPaneTop(final ZFW z, final TDInputPane inputPane, final int width) {
        super(z, width, 1, false, false);

        // Both buttons share one height, taken from the global button size.
        float height = TDSizes.getInstance().BUTTON_HEIGHT;
        mButtonDelete = new ZResButtonTextNudy(z, (int)height, z.getString(R.string.btn_tag_delete));
        mButtonOk = new ZResButtonText(z, (int)height, z.getString(R.string.btn_tag_save));
        addView(mButtonOk);
        addView(mButtonDelete);
        // The save button's right edge meets the bar's width. The delete button stays at the
        // origin.
        mButtonOk.offsetTo(width-mButtonOk.getWidth(), 0);

        // set listeners
        mButtonOk.addClickable(new ZActionClick() {
            @Override public void click() {
                inputPane.save();
            }
        });
        mButtonDelete.addClickable(new ZActionClick() {
            @Override public void click() {
                inputPane.delete();
            }
        });

        // white background
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    protected void onRecycle() {
    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {
    }
}
