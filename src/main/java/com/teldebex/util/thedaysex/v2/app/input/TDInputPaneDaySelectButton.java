/*
 * Button that shows an entry's date as a solar or lunar icon followed by the date text, on a
 * background colored by the entry's importance. setDayInfo builds the text from the data and
 * resizes the button to fit it. Rendering draws the icon square at the left and the text right
 * after it.
 */
package com.teldebex.util.thedaysex.v2.app.input;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.ui.UIManager;
import com.teldebex.util.thedaysex.v2.app.pages.cal.DayRowItemRenderer;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButton;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class TDInputPaneDaySelectButton extends ZResButton {
    private String mDayString = "";

    private ZPaint mPaint;

    private RectF mIconRect;

    /**
     * pDY is added to the vertical center to place the text baseline; pTextX is where the text
     * starts, the icon's right edge.
     */
    private float pDY;
    private float pTextX;
    private TDInputData mInputData;

    public TDInputPaneDaySelectButton(ZFW z, int height) {
        super(z, 1, height);

        float h = (float)height;
        mPaint = new ZPaint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(h*0.4f);
        mPaint.setTextAlign(Paint.Align.LEFT);
        pDY = mPaint.computeTextDrawDY();

        // icon rect.
        float iconHeight = h*0.7f;
        mIconRect = new RectF(0, 0, iconHeight, iconHeight);
        mIconRect.offsetTo((h-iconHeight)/2.0f, (h-mIconRect.height())/2.0f);
        pTextX = mIconRect.right;

        // set width.
        setWidth(pTextX);

        // Called once here so the paint has its text color before the first render.
        buttonDownStatusChanged();
    }

    @Override
    protected void buttonDownStatusChanged() {
        super.buttonDownStatusChanged();

        switch(mStatus) {
            case Down:
                mPaint.setColor(0xFF555555);
                break;
            case Selected:
                mPaint.setColor(0xFF555555);
                break;
            default:
                mPaint.setColor(0xFF555555);
                break;
        }
    }

    /**
     * data 셋팅.
     * @param data
     */
    public void setDayInfo(TDInputData data) {
        mInputData = data;
        // Repeating entries show month and day only; specific-date entries include the year.
        UIManager.ListRowYMDType ymdType = UIManager.ListRowYMDType.YMD;
        if(mInputData.isLoopDay()) {
            ymdType = UIManager.ListRowYMDType.MD;
        }

        mDayString = DayRowItemRenderer.GetDayStringForListRowCore(mZ, mInputData.dayType, mInputData.getYear(), mInputData.monthDay(), ymdType);
        RectF r = mPaint.computeTextBounds(mDayString);

        // The right margin equals the vertical gap around the text, e.g. height 60 and text height
        // 24 add 18 after the text.
        float marginRight = (getHeight()-r.height())/2.0f;
        setWidthCalm(pTextX+r.width() + marginRight);
    }


    @Override
    protected void onRenderingUnder(Canvas c) {
        // The background is recolored on every render, so an importance change shows without
        // calling setDayInfo again.
        if(mInputData != null)
            setBGDefault(DayInfo.Importance.color(mInputData.importance));
        super.onRenderingUnder(c);
    }

    // text.
    @Override
    protected void onRenderingOver(Canvas c) {
        if(mDayString != null) {
            // The icon kind follows isSolar; the text baseline is centered vertically using pDY.
            mZ.mDaycons.drawSolarLunarIcon(
                    c,
                    mInputData.isSolar(),
                    mIconRect.left,
                    mIconRect.top,
                    mIconRect.height()
            );
            c.drawText(
                    mDayString,
                    pTextX,
                    getHeight()/2.0f + pDY,
                    mPaint
            );
        }
    }
}
