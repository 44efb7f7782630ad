/*
 * Lays out and draws the alert box, with wrapped message text on top and a centred row of yes and
 * cancel buttons below it. show() derives every size from boxWidth, places only the buttons whose
 * handlers are non-null, and sets the view's own width and height. onRenderingOver then draws the
 * lines that show() stored, so show() has to come first.
 */
package com.teldebex.util.thedaysex.v2.app.comps.alert;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonText;
import com.teldebex.util.thedaysex.v2.zframework.libs.WrappingString;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

import java.util.ArrayList;

public class TDAlertPane extends ZFWView {
    private ZPaint pText;
    private WrappingString mStrings;
    private float boxPad = 0f;
    private float pTextDy;
    private float lineGap;
    private ZResButtonText mBtnOK;
    private ZResButtonText mBtnCancel;

    public TDAlertPane(ZFW z) {
        super(z);

        setBackgroundColor(Color.WHITE);
        pText = new ZPaint(Paint.ANTI_ALIAS_FLAG);
        pText.setTextSize(ZFWFunc.convertSpToPixel(18));
        pText.setColor(0xFF555555);
        pTextDy = pText.computeTextDrawDY();
        // Extra space between wrapped lines is half the text size, so each line takes 1.5 text
        // sizes of height.
        lineGap = pText.getTextSize() * 0.5f;

        mBtnOK = new ZResButtonText(z, ZFWFunc.convertDpToPixel(40), z.getString(R.string.btn_tag_yes));
        addView(mBtnOK);
        mBtnCancel = new ZResButtonText(z, ZFWFunc.convertDpToPixel(40), z.getString(R.string.btn_tag_cancel));
        addView(mBtnCancel);

    }

    public void show(String str, int boxWidth, ZActionClick ok, ZActionClick cancel) {
        // Padding is a tenth of the width on each side. Example: boxWidth 600 gives a pad of 60
        // and a wrap width of 480; with text size 40 (a line step of 60), three lines make the
        // text block 60 + 3 * 60 = 240 tall.
        boxPad = boxWidth / 10f;
        mStrings = new WrappingString(str, boxWidth - (boxPad * 2), pText);
        RectF rcBox = new RectF(0, 0, boxWidth, boxPad + (mStrings.mLines.length * (pText.getTextSize() + lineGap)));

        ArrayList<ZResButtonText> btns = new ArrayList<>();
        if (ok != null) {
            mBtnOK.setActive(true);
            mBtnOK.addClickable(ok);
            btns.add(mBtnOK);
        } else {
            mBtnOK.setActive(false);
        }
        if (cancel != null) {
            mBtnCancel.setActive(true);
            mBtnCancel.addClickable(cancel);
            btns.add(mBtnCancel);
        } else {
            mBtnCancel.setActive(false);
        }

        float btnGap = mBtnOK.getHeight() / 2f;
        // The inner width, less the gaps between buttons, is shared equally among the active
        // buttons; each gap is half a button height.
        int btnWidth = (int) ((boxWidth - (boxPad * 2) - (btnGap * (btns.size() - 1))) / btns.size());
        float btnWidthSum = 0f;
        for (ZResButtonText btnEle : btns) {
            btnEle.wrapWidth(btnWidth);
            // Sums the real widths after wrapWidth, since they may differ from btnWidth; every
            // button adds one gap, so the sum holds one gap too many.
            btnWidthSum += (btnEle.getWidth() + btnGap);
        }

        float buttonTop = rcBox.bottom + boxPad;
        // Taking that extra gap off centres the row exactly.
        float left = rcBox.left + (rcBox.width() - (btnWidthSum - btnGap)) / 2f;
        for (ZResButtonText btnEle : btns) {
            btnEle.offsetTo(left, buttonTop);
            left += (btnEle.getWidth() + btnGap);
        }
        // Final height is the text block, a pad, one button height and another pad.
        rcBox.bottom = buttonTop + mBtnOK.getHeight() + boxPad;

        setWidth((int) rcBox.width());
        setHeight((int) rcBox.height());
    }

    @Override
    protected void onRenderingUnder(Canvas canvas) {

    }

    @Override
    protected void onRenderingOver(Canvas canvas) {
        // Every line starts at the x that centres the widest line, so all lines share a left edge.
        float x = getWidth() / 2f - mStrings.mMaxWidth / 2f;
        float y = boxPad;
        for (String ele : mStrings.mLines) {
            // Each line slot is one text size tall, and the baseline sits at its middle plus
            // pTextDy.
            canvas.drawText(ele, x, y + (pText.getTextSize() / 2f) + pTextDy, pText);
            y += pText.getTextSize() + lineGap;
        }
    }

    @Override
    protected void onRecycle() {

    }


}
