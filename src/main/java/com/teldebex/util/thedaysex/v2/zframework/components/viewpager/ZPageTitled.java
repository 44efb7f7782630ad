package com.teldebex.util.thedaysex.v2.zframework.components.viewpager;

import android.graphics.Canvas;
import android.graphics.Path;

import com.teldebex.util.thedaysex.v2.app.comps.TDPageTitle;
import com.teldebex.util.thedaysex.v2.app.comps.commons.ResHLineShadow;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;

/**
 * 예외있을 경우의 타이틀 대신 다른에로 만들어 쓸 수 있도록...
 *
 */
public abstract class ZPageTitled extends ZPage {
	private TDPageTitle mTitle;
	private ResHLineShadow mLineShadow;
	
	/**
	 * Works only once the constructor has finished, because mTitle is created there.
	 */
	public void setAddButtonClickHandler(ZActionHandler addHandler) {
		mTitle.setAddButtonClickHandler(addHandler);
	}
	/**
	 * addButton type이 Fall인 경우에는 true가 꼭 있어야 함.  
	 * 
	 * @param pagerhost
	 * @param icon
	 * @param titleText
	 * @param showAddButton
	 */
	public ZPageTitled(ZPagerHostSliderable pagerhost, Path icon, String titleText, boolean showAddButton) {
		super(pagerhost);
		
		// The title spans the full page width and is the first child, at the top.
		mTitle = new TDPageTitle(mZ, getWidth(), icon, titleText, showAddButton);
		addView(mTitle);
		
		// The shadow is not added as a child, so it is drawn by hand in onRenderingOver and freed
		// in onRecycle.
		mLineShadow = new ResHLineShadow(mZ, getWidth(), false);
		// Placed directly under the title, so it must come after the title has its size.
		mLineShadow.offsetTo(0, mTitle.getBottom());
	}
	
	@Override
	protected void onRenderingUnder(Canvas canvas) {
	}
	
	/**
	 * 타이틀 하단의 line shadow 를 그림.
	 */
	@Override
	protected void onRenderingOver(Canvas canvas) {
		mLineShadow.draw(canvas);
	}

	/**
	 * The offset below which page content starts without overlapping the title.
	 */
	public int getTitleHeight() {
		return mTitle.getHeight();
	}

	@Override
	protected void onRecycle() {
		mLineShadow.recycle();
	}
}
