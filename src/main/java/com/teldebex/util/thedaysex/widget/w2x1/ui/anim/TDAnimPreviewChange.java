/*
 * Scrolls the preview canvas away and back in two legs. It eases the translate offset toward minus
 * one and a half preview heights. On arrival it passes the new DayInfo to the manager and eases
 * back to zero. The animation counts as ended only once the offset has settled at zero.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.anim;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.widget.w2x1.ui.DDayUIManager;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewAtPreview;

public class TDAnimPreviewChange extends TDAnimAbstract {
	private DDayUIManager mManager;
	private PropViewAtPreview mAtPreview;

	private float mCanvasTranslateY = 0.f;
	private float mCanvasTranslateGoY = 0.f;

	public TDAnimPreviewChange(DDayUIManager mainManager) {
		mManager = mainManager;
		mAtPreview = mManager.getManagerProp().getPropView().getPropViewAtPreview();
	}

	/**
	 * 변경하고자 하는 더데이 정보를 받는다.
	 */
	@Override
	protected void start(Object objectCache) {
		// A payload that is not a DayInfo, including null, starts nothing and leaves the running
		// flag unset.
		if (objectCache instanceof DayInfo) {
			mDayInfoCache = (DayInfo)objectCache;

			// Example: a 100-pixel preview gives a target of -150.
			mCanvasTranslateGoY = (-mAtPreview.getPreviewHeight() * 3) / 2;
			
			super.start(objectCache);
		}
	}

	private DayInfo mDayInfoCache = null;
	
	@Override
	protected void animThread() {
		float value = mCanvasTranslateGoY - mCanvasTranslateY;
		if (Math.abs(value) < 2f) {
			mCanvasTranslateY = mCanvasTranslateGoY;
			
			// A nonzero offset here means the first leg just arrived. The manager is told the new
			// day, and the target is reset to zero for the return leg. On the return leg the
			// offset is 0, so the callback is not repeated.
			if (mCanvasTranslateY != 0) {
				mManager.animChangeTheDayEndCallBack(mDayInfoCache);
				mCanvasTranslateGoY = 0.f;
			}
		} else {
			mCanvasTranslateY = mCanvasTranslateY + (value / 3);
		}
		
		mAtPreview.setCanvasTranslateY(mCanvasTranslateY);
		mAtPreview.invalidate();
	}

	@Override
	protected boolean isAnimEnd() {
		// Both conditions are needed, because the offset also equals the target at the end of the
		// first leg.
		return (mCanvasTranslateGoY == mCanvasTranslateY) && (mCanvasTranslateY == 0.f); 
	}

	@Override
	protected void afterAnimEnded() {
	}

}
