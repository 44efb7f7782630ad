/*
 * Draws the tab strip: a colored background, equal-width tab buttons laid out left to right, and a
 * white indicator box one tab wide. A tap puts the button down and asks the shared body to go to
 * its page. The body's page-move notification then slides the indicator and marks only the target
 * page's button as down.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.tabpager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.v2.zframework.SRObserver;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButton;

import java.util.ArrayList;

public class TabPagerTab extends ZFWView {

	private TabPagerBody mPager;
	
	private ArrayList<TabPagerTabButton> mBtns = new ArrayList<TabPagerTabButton>();
	
	private Paint pBG, pPositionBox; 
	
	private final int mBtnHeight;
	
	private RectF mPositionBox;
	
	public TabPagerTab(ZFW z, int tabHeight, TabPagerBody pager) {
		super(z, z.getPaneWidth(), tabHeight, true, false);
		
		this.pBG = new Paint();
		this.pBG.setColor(0xFFBE4A5B);
		
		this.mPager = pager;
		this.mBtnHeight = getHeight();
		
		this.mPositionBox = new RectF(0,0,1, this.mBtnHeight);
		this.pPositionBox = new Paint();
		this.pPositionBox.setColor(Color.WHITE);
		
		addObserver(this.mPager.getObserverKeyPageMove(), new SRObserver() {
			
			@Override
			public void act() {
				pageMoved();
			}
		});
	}
	
	public void addTab(int page, String text) {
		final TabPagerTabButton btn = new TabPagerTabButton(mZ, page, this.mBtnHeight, text);
		addView(btn);
		if(this.mBtns.size() > 0) {
			TabPagerTabButton lastbtn = this.mBtns.get(this.mBtns.size() -1);
			btn.offsetTo(lastbtn.getRight(), 0);
		}
		this.mBtns.add(btn);
		
		btn.addClickable(new ZActionClick() {
			@Override
			public void click() {
				clickButton(btn);
			}
		});
		
		// Example: width 1080 with 7 tabs gives 154.29. Each button is wrapped to 154 and placed
		// at 0, 154.29, 308.57 and so on. The last one is re-wrapped below to 1080 - 6 * 154 =
		// 156, so it absorbs the pixels lost to truncation.
		float btnWidth = (float)getWidth() / this.mBtns.size();
		// The box keeps its height and is reset to the first slot; pageMoved moves it to the
		// current page.
		this.mPositionBox.set(0,0, btnWidth, this.mPositionBox.height());
		float posX = 0;
		for(TabPagerTabButton b : this.mBtns) {
			b.wrapWidth((int)btnWidth);
			b.offsetTo(posX, 0);
			posX += btnWidth;
		}
		
		this.mBtns.get(this.mBtns.size() -1).wrapWidth(getWidth() - (this.mBtns.size() -1) * (int)btnWidth);
	}

	private void pageMoved() {
		// The indicator follows getPage while button states follow getGoPage, the two positions
		// the body reports; e.g. page 2 of 4 tabs in width 1080 puts the box at x 540.
		this.mPositionBox.offsetTo((this.mPager.getPage() * ((float)getWidth()/this.mBtns.size()) ), 0);
		final int currPage = this.mPager.getGoPage();
		for(TabPagerTabButton btn : this.mBtns) {
			if(btn.mPage == currPage) btn.setStatus(ZResButton.Status.Down);
			else btn.setStatus(ZResButton.Status.Default);
		}
	}
	
	private void clickButton(TabPagerTabButton btn) {
		// The tapped button goes down at once, before the body reports the move.
		btn.setStatus(ZResButton.Status.Down);
		this.mPager.goPage(btn.mPage);
	}
	
	@Override
	protected void onRenderingUnder(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), this.pBG);
		canvas.drawRect(this.mPositionBox, this.pPositionBox);
	}

	@Override
	protected void onRecycle() {
	}
}
