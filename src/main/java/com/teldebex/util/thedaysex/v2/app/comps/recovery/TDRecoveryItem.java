/*
 * A list row that shows one file's name on a white background, which turns light grey while
 * touched, with a faint line along the bottom edge. The paints are static and shared by every row.
 * Each constructor sets the shared text size from its own height, so all rows draw with the size
 * set by the latest construction. getData hands the File back to the list when the row is
 * selected.
 */
package com.teldebex.util.thedaysex.v2.app.comps.recovery;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

import java.io.File;

public class TDRecoveryItem extends ZListRow<File> {

    private File mFile = null;

    private static Paint pBG = new Paint();
    private static Paint pLine = new Paint();

    private static ZPaint pText = new ZPaint(ZPaint.ANTI_ALIAS_FLAG);

    /**
     * Baseline that vertically centres the name: half the row height plus the paint's draw offset.
     */
    private float pTextY;

    static {
        pBG.setColor(0xFFFFFFFF);

        pLine.setStyle(Paint.Style.STROKE);
        pLine.setColor(0x33000000);

        pText.setColor(0xFF555555);
        pText.setTextScaleX(.95f);
    }


    public TDRecoveryItem(ZFW z, File file, int itemWidth) {
        super(z, itemWidth, (int) TDSizes.getInstance().getLIST_ROW_HEIGHT());
        mFile = file;

        // The text is 30% of the row height, so a 60px row gets 18px text.
        pText.setTextSize(getHeight() * .3f);
        pTextY = getHeight() / 2f + pText.computeTextDrawDY();
    }

    @Override
    protected File getData() {
        return mFile;
    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {
        // pBG is shared by all rows, so its colour is set on every draw to match this row's touch
        // state.
        switch (mState) {
            case Normal:
                pBG.setColor(0xFFFFFFFF);
                break;
            case TouchDown:
                pBG.setColor(0xFFEEEEEE);
                break;
            default:
                pBG.setColor(0xFFFFFFFF);
                break;
        }

        canvas.drawRect(0, 0, getWidth(), getHeight(), pBG);

        if (mFile != null) {
            // The name is inset from the left by a third of the list row height.
            canvas.drawText(mFile.getName(), TDSizes.getInstance().getLIST_ROW_HEIGHT() / 3, pTextY, pText);
        }

        // bottom Line

        canvas.drawLine(
                0, getHeight() - 1,
                getWidth(), getHeight() - 1,
                pLine
        );

    }

    @Override
    protected void onRecycle() {

    }

}
