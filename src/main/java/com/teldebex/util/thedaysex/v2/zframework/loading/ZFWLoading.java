/*
 * Full-screen loading overlay. showLoading marks it shown and starts a ZFWLoadingTask that runs
 * the given handler off the UI thread; when the work ends, the task clears the flag and asks the
 * framework to refresh. While shown, the view draws a dimmed background with centred white bold
 * text.
 */
package com.teldebex.util.thedaysex.v2.zframework.loading;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class ZFWLoading extends ZFWView
{
    private boolean mIsShowing = false;

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * pText is assigned by its field initializer before this body runs, so it is already set here.
     */
    public ZFWLoading(ZFW z) {
        super(z);

        pText.setColor(Color.WHITE);
        pText.setTextSize(ZFWFunc.convertSpToPixel(20));
        pText.setTextAlign(Paint.Align.CENTER);
        pText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        pTextDy = pText.computeTextDrawDY();
    }

    public void showLoading(ZActionHandler actionHandler) {
        mIsShowing = true;
        new ZFWLoadingTask(this).execute(actionHandler);
    }

    public void hideLoading() {
        mIsShowing = false;
    }

    @Override
    protected void onRecycle() {
    }

    private ZPaint pText = new ZPaint(Paint.ANTI_ALIAS_FLAG);
    private float pTextDy;
    
    @Override
    protected void onRenderingUnder(Canvas canvas) {
        // Alpha 0x77 darkens whatever is underneath while leaving it partly visible.
        canvas.drawColor(0x77000000);
        canvas.drawText("Loading . . .", canvas.getWidth()/2.0F, canvas.getHeight()/2.0F, pText);
    }
}
