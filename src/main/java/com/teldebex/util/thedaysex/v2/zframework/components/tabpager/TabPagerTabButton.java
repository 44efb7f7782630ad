/*
 * A tab button that starts one pixel wide until the strip calls wrapWidth. It draws its title
 * centred, with an anti-aliased paint sized at 40% of the height. The title is recolored by
 * status: the strip's background color when down, white otherwise.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.tabpager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButton;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class TabPagerTabButton extends ZResButton {

	public final int mPage;
	public final String mTag;
	
	private ZPaint mPaint;
	private float pDY;

	public TabPagerTabButton(ZFW z, int page, int height, String str) {
		super(z, 1, height, Color.TRANSPARENT, Color.WHITE);
		
		this.mPage = page;
		this.mTag = str;
		
		this.mPaint = new ZPaint(Paint.ANTI_ALIAS_FLAG);
		this.mPaint.setTextAlign(Paint.Align.CENTER);
		this.mPaint.setTextSize(height * 0.4f);
		this.pDY = this.mPaint.computeTextDrawDY();
		
		// Run once so the title color matches the initial status before any status change.
		buttonDownStatusChanged();
	}
	
	public void wrapWidth(int newWidth) {
		setWidth(newWidth);
		// The title may use at most 90% of the width; e.g. at width 100 a measured width of 120 is
		// squeezed by 90 / 120 = 0.75, while a narrower title is drawn unscaled.
		float maxWi = newWidth * 0.9f;
		float tw = this.mPaint.measureText(this.mTag);
		
		if(tw > maxWi) this.mPaint.setTextScaleX(maxWi / tw);
		else this.mPaint.setTextScaleX(1);
	}
	
	@Override
	protected void buttonDownStatusChanged() {
		super.buttonDownStatusChanged();
		
		switch(this.mStatus) {
		case Down:
			// Same color as the strip background in TabPagerTab.
			this.mPaint.setColor(0xFFBE4A5B);
			break;
		case Selected:
			this.mPaint.setColor(Color.WHITE);
			break;
		default:
			this.mPaint.setColor(Color.WHITE);
			break;
		}
	}
	
	@Override
	protected void onRenderingOver(Canvas canvas) {
		// Centre alignment makes getWidth()/2 the text's middle, and pDY shifts the baseline from
		// the vertical middle.
		canvas.drawText(this.mTag, getWidth()/2f, getHeight()/2f + this.pDY, this.mPaint);
	}

}
