package com.teldebex.util.thedaysex.v2.zframework.components.viewpager;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.TDTracker;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

public abstract class ZPage extends ZFWView {
	/**
	 * Pager는 고정 사이즈를 정하므로 생성자에 가로 세로 사이즈 필요 없음.
	 * @param pagerhost
	 */
	public ZPage(ZPagerHost pagerhost) {
		// The page size always comes from the host, so every page in one pager is exactly one host
		// wide, which goPage and getGoTX rely on.
		super(pagerhost.getZFW(), pagerhost.getWidth(), pagerhost.getHeight(), true, true);
		// Pages register themselves here, so the order of construction is the left-to-right page
		// order.
		pagerhost.addPage( this );
	}
	
	/**
	 * super 한 후에 할 것...
	 */
	@Override
	protected void onRenderingUnder(Canvas canvas) {
	}

	/**
	 * 최초 실행 시에도 불릴 수 있으므로, 최대한 간단하게 구현할 것.
	 */
	protected void onSlideStart() {
	}

	/**
	 * 최초 실행 시에도 불릴 수 있으므로, 최대한 간단하게 구현할 것.
	 */
	protected void onSlideEnd() {
	}
	
	/**
	 * goPage reports this name to TDTracker for pages that are neither PageLoop nor PageOnce.
	 */
	public abstract TDTracker.PageNames getPageName();
	
	@Override
	protected void onRecycle() {
	}
}
