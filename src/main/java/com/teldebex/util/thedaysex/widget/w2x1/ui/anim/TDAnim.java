/*
 * Keeps one instance of each of the four widget animations, all built on the same manager, and
 * starts them on request. A request is dropped while the most recently started animation is still
 * running, so only one animation plays at a time. The first-selected animation then chains into
 * another one through the manager.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.anim;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.widget.w2x1.ui.DDayUIManager;

public class TDAnim {
	private DDayUIManager mManager;
	private TDAnimFirstSelected mFirstSelected;
	private TDAnimPreviewChange mAnimPreviewChange;
	private TDAnimListHide mAnimListHide;
	private TDAnimListShow mAnimListShow;
	
	// 현재 재생중인 애니메이션
	private TDAnimAbstract mCurrentAnim = null;
	
	public TDAnim(DDayUIManager mainManager) {
		mManager = mainManager;
		
		mFirstSelected        = new TDAnimFirstSelected(mManager);
		mAnimPreviewChange    = new TDAnimPreviewChange(mManager);
		mAnimListHide         = new TDAnimListHide(mManager);
		mAnimListShow         = new TDAnimListShow(mManager);
	}
	
	/**
	 * True when nothing has been started yet or the last started animation has finished; each
	 * public method checks this before starting anything.
	 */
	private boolean isReady() {
		return (mCurrentAnim == null || !mCurrentAnim.isRunning());
	}

	public void animFirstSelected(DayInfo dayInfo) {
		if (isReady()) {
			mCurrentAnim = mFirstSelected;
			mFirstSelected.start(dayInfo);
		}
	}
	
	public void changeTheDay(DayInfo dayInfo) {
		if (isReady()) {
			mCurrentAnim = mAnimPreviewChange;
			mAnimPreviewChange.start(dayInfo);
		}
	}
	
	public void listHide() {
		if (isReady()) {
			mCurrentAnim = mAnimListHide;
			// The list animations take no payload, so null is passed.
			mAnimListHide.start(null);
		}
	}
	
	public void listShow() {
		if (isReady()) {
			mCurrentAnim = mAnimListShow;
			mAnimListShow.start(null);
		}
	}
	
}
