/*
 * Holds layout sizes in pixels, converted from dp when the single instance is first created, plus
 * a list row height read from preferences. INIT must run before getLIST_ROW_HEIGHT, otherwise the
 * height is 0. Because that height lives in a static field, a later INIT also changes what the
 * existing instance returns.
 */
package com.teldebex.util.thedaysex.v2.app.func;

import android.content.Context;

import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWPref;

public class TDSizes {

    private static TDSizes me = null;

    private static float mLIST_ROW_HEIGHT;

    public final float PAGE_TITLE_HEIGHT = ZFWFunc.convertDpToPixel(55);
    public final float NAV_HEIGHT = ZFWFunc.convertDpToPixel(55);
    public final float BUTTON_HEIGHT = ZFWFunc.convertDpToPixel(45);
    public final float TAB_HEIGHT = ZFWFunc.convertDpToPixel(40);
    public final float INPUT_TEXT_HEIGHT = ZFWFunc.convertDpToPixel(45);

    public final float PAD_DEFAULT = ZFWFunc.convertDpToPixel(10);

    public float getLIST_ROW_HEIGHT() {
        return mLIST_ROW_HEIGHT;
    }

    /**
     * Does not need getInstance to have been called first, since it writes only the static field.
     */
    public static void INIT(Context context) {
        mLIST_ROW_HEIGHT = ZFWPref.getListRowHeight(context);
    }

    public static TDSizes getInstance() {
        if(me==null) me = new TDSizes();
        return me;
    }

    private TDSizes() { }
}
