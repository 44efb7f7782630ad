/*
 * Lays pages side by side in the host's child layer and slides between them by animating the child
 * translate X toward minus page times width. Each ZPage registers itself through addPage from its
 * constructor. goPage clamps the target index, reports the screen to tracking and starts the
 * animator. The animator's callback moves the layer step by step, and on completion notifies
 * observers under the page-move key and calls onSlideEnd on every page.
 */
package com.teldebex.util.thedaysex.v2.zframework.components.viewpager;

import com.teldebex.util.thedaysex.TDTracker;
import com.teldebex.util.thedaysex.v2.app.pages.loop.PageLoop;
import com.teldebex.util.thedaysex.v2.app.pages.once.PageOnce;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWAnimator;
import com.teldebex.util.thedaysex.v2.zframework.ZFWViewHost;

import java.util.ArrayList;

public class ZPagerHost extends ZFWViewHost {
	/**
	 *  한 화면에 두개의 ZPagerHost 가 들어갈 수 있으므로, notify key가 달라야 함. 
	 */
	private final String ObserverKeyPrefix;
	/**
	 * Observers under this key are notified on every translate change and again when a slide
	 * finishes.
	 */
	public String getObserverKeyPageMove() { return ObserverKeyPrefix + "PageMove"; }
	
	protected ZFW mZ;
	protected ArrayList<ZPage> mPages;
	protected ZFWAnimator mScroller;
	/**
	 * Target page index; getGoTX turns it into the resting translate the animator heads for.
	 */
	protected int mGoPage = 0;
	
	/**
	 * @param observerKeyPrefix
	 * @param width
	 * @param height
	 */
	public ZPagerHost(ZFW zfw, String observerKeyPrefix, int width, int height) {
		super(zfw, width, height);
		
		ObserverKeyPrefix = observerKeyPrefix;
		
		mZ = zfw;
		mPages = new ArrayList<>();
		
		// Each step covers half the remaining distance, e.g. from 0 to -720: -360, -540, -630 and
		// so on; once a step is under 3 it snaps to the exact target, so the exact float equality
		// in isComplete can become true.
		mScroller = new ZFWAnimator(mHost, new ZFWAnimator.ZFWACallback(){
			@Override
			public boolean isComplete() {
				return getGoTX(mGoPage) == mHost.getChildTranslateX();
			}
			@Override
			public void animAction() {
				float goTX = getGoTX(mGoPage);
				float step = (goTX - mHost.getChildTranslateX()) / 2;
				
				if ( Math.abs(step) < 3) step = goTX - mHost.getChildTranslateX();
				setChildTranslateX( mHost.getChildTranslateX() + step );
				mHost.mZ.applyUIChanged();
			}
			@Override
			public void completeAction() {
				ZFW.NotifyObserver(getObserverKeyPageMove());
				for ( ZPage p : mPages ) p.onSlideEnd();
			}
		});
		mScroller.run();
	}
	
	/**
	 * Every change, including each animation step and each drag move, notifies the page-move
	 * observers.
	 */
	public void setChildTranslateX(float x) {
		mHost.setChildTranslateX(x);
		ZFW.NotifyObserver( getObserverKeyPageMove() );
	}

	public float getPage() {
		// Fractional position, e.g. translate -1080 with width 720 gives 1.5, halfway between
		// pages 1 and 2.
		return -mHost.getChildTranslateX() / getWidth();
	}

	public final void addPage(ZPage page) {
		// The first page sits at x 0 and each later one at the previous page's right edge, so
		// equal-width pages line up with getGoTX.
		float x = 0;
		if ( mPages.size() > 0 ) {
			x = mPages.get( mPages.size() - 1 ).getRight();
		}
		mHost.addView( page );
		mPages.add( page );
		page.offsetTo(x, 0);
	}
	
	public ZPage getCurrentPage() {
		// Returns the target page, which may not be the one on screen while sliding; null when the
		// index is out of range, e.g. with no pages.
		int page = getGoPage();
		if ( 0 <= page && page < mPages.size() ) {
			return mPages.get( page );			
		}
		return null;
	}
	
	public int getGoPage() {
		return mGoPage;
	}

	public void goPage(int gopage) {
		// With no pages the clamp leaves -1 and mPages.get throws, so at least one page must be
		// added first.
		if (gopage < 0) gopage = 0; 
		if (gopage >= mPages.size() ) gopage = mPages.size() - 1;
		mGoPage = gopage; 
		
		ZPage page = mPages.get( mGoPage );
		
		// PageLoop and PageOnce report their own screens; any other page goes through TDTracker
		// with its getPageName.
		if (page instanceof PageLoop) {
			((PageLoop) page).trackingScreen();
		} else if (page instanceof PageOnce) {
			((PageOnce) page).trackingScreen();
		} else {
			TDTracker.SetScreen(mZ, page.getPageName());
		}
		
		mScroller.run();
	}
	
	public float getGoTX(int page) {
		// E.g. page 2 with width 720 gives -1440.
		return -page * getWidth();
	}
}
