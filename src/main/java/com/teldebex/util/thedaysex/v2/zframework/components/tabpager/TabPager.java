/*
 * Stacks a tab strip on top of a swipeable page body. The body is placed below the strip at the
 * tab height and gets the remaining height. The strip receives the body so that tab taps and page
 * moves stay linked. addPage only appends a tab; the body itself is reached through getPagerHost.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.tabpager;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPage;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPagerHost;

public class TabPager extends ZFWView {

	private TabPagerBody mBody;
	private TabPagerTab mTab;
	private int page = 0;

	private final int BodyHeight;
	
	public TabPager(ZFW z, String key, int Width, int Height) {
		super(z, Width, Height, true, true);
		
		int topHeight = (int) TDSizes.getInstance().TAB_HEIGHT;
		// Example: a height of 1000 with a tab height of 120 leaves a body height of 880.
		BodyHeight = (Height - topHeight);

		this.mBody = new TabPagerBody(z, key, Width, BodyHeight);
		this.mBody.offsetTo(0, topHeight);
		this.mBody.setParent(this);

		this.mTab = new TabPagerTab(z, topHeight, mBody);
		addView(this.mTab);
		
	}


	
	public ZPage getCurrentPage() {
		return this.mBody.getCurrentPage();
	}
	public ZPagerHost getPagerHost() {
		return this.mBody;
	}

	public int getBodyHeight() {
		return BodyHeight;
	}

	public void addPage(String title) {
		// Tab indices count up from 0 in call order, so the n-th addPage call labels page n-1.
		this.mTab.addTab(page++, title);
	}
	
	
	@Override
	protected void onRecycle() {}
	
	@Override
	protected void onRenderingUnder(Canvas canvas) {}
	
}
