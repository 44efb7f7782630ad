/*
 * A single selectable number cell that eases toward a target position and draws its number
 * centred. Its paint is a copy, so colour changes on one cell leave the caller's paint alone. The
 * caller sets a target with setGoPos and calls move() once per frame until it returns true.
 */
package com.teldebex.util.thedaysex.v2.app.comps.numbersel;

import android.graphics.Canvas;
import android.graphics.Color;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButton;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class TDNSRect extends ZResButton {
    private float mGoLeft = 0, mGoTop = 0;
    private ZPaint mPaint;
    private float pDY;
    private String mTag;

    public TDNSRect(ZFW z, int width, int height, int number, ZPaint p) {
        super(z, width, height, Color.WHITE, 0xFFBE4A5B);
        setIntValue(number);

        mPaint = new ZPaint(p);
        pDY = mPaint.computeTextDrawDY();
        mTag = "" + number;

        // Sets the initial text colour.
        buttonDownStatusChanged();
    }

    public void setGoPos(float l, float t) {
        mGoLeft = l;
        mGoTop = t;
    }

    public void initPos(float l, float t) {
        offsetTo(l, t);
    }

    /**
     * Each call covers a third of the remaining distance. For example, a 30 px gap closes by 10
     * and then by about 6.7. Once the cell is within 1 px on both axes, it snaps to the target and
     * returns true.
     */
    public boolean move() {
        float xGap = mGoLeft - getX();
        float yGap = mGoTop - getY();
        if (Math.abs(xGap) < 1.0f && Math.abs(yGap) < 1.0f) {
            offsetTo(mGoLeft, mGoTop);
            return true;
        } else {
            offset(xGap / 3.f, yGap / 3.f);
        }
        return false;
    }

    @Override
    protected void buttonDownStatusChanged() {
        super.buttonDownStatusChanged();

        switch (mStatus) {
            case Down:
                // Pressed cells get white text, and every other state gets the accent colour.
                mPaint.setColor(Color.WHITE);
                break;
            case Selected:
                mPaint.setColor(0xFFBE4A5B);
                break;
            default:
                mPaint.setColor(0xFFBE4A5B);
                break;
        }
    }

    @Override
    protected void onRenderingOver(Canvas canvas) {
        // Horizontal centring needs a centre-aligned paint, which is what the dialog passes in.
        canvas.drawText(mTag, getWidth() / 2f, (getHeight() / 2f) + pDY, mPaint);
    }
}
