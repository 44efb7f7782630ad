/*
 * Blank list row used for calendar data that is neither a day nor a notice: it takes the standard
 * list row height, draws nothing under the row, recycles nothing and returns null data.
 */
package com.teldebex.util.thedaysex.v2.app.pages.cal;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;

public class DummyRowItem extends ZListRow<CalendarRowDataAbstract> {
    public DummyRowItem(ZFW z, int width) {
        super(z, width, 1);
        setHeight(TDSizes.getInstance().getLIST_ROW_HEIGHT());
    }
    @Override
    protected void onRecycle() {

    }
    @Override
    protected void onRenderingUnder(Canvas canvas) {

    }
    @Override
    protected CalendarRowData4Notice getData() {
        return null;
    }
}
