/*
 * Grows the preview area from zero to full height in about five frames, raising the height rate by
 * 0.2 each frame and sizing the prop view to match. When finished it hands off to the manager:
 * with no payload it asks for the list-hide animation, and with a DayInfo it asks for the
 * day-change animation.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.anim;

import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.widget.w2x1.ui.DDayUIManager;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropView;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewAtPreview;

/**
 * 처음 더데이 용 클래스.
 */
public class TDAnimFirstSelected extends TDAnimAbstract {
	private DDayUIManager mManager;
	private PropView mPropView;
	private PropViewAtPreview mAtPreview;

	private float mAnimRate = 0;

	public TDAnimFirstSelected(DDayUIManager mainManager) {
		mManager = mainManager;
		
		mPropView = mManager.getManagerProp().getPropView();
		mAtPreview = mManager.getManagerProp().getPropView().getPropViewAtPreview();
	}

	private Object mObjectCache = null;
	
	@Override
	protected void start(Object objectCache) {
		mObjectCache = objectCache;
		// Reset so each start begins from a collapsed preview.
		mAnimRate = 0;
		
		super.start(objectCache);
	}

	@Override
	protected void animThread() {
		mAnimRate += 0.2f;
		// Repeated float additions of 0.2 may land slightly above or below 1. The clamp ends on
		// exactly 1.0, which isAnimEnd compares against.
		if (mAnimRate > 1.f) {
			mAnimRate = 1.0f;
		}
		
		mAtPreview.setPreviewHeightRate(mAnimRate);
		
		// The prop view's area follows the preview height computed from the rate set just above.
		mPropView.setAreaHeight(mAtPreview.getPreviewHeight());

		mManager.refreshLayout();
	}

	@Override
	protected boolean isAnimEnd() {
		return (mAnimRate == 1.f);
	}

	@Override
	protected void afterAnimEnded() {
		if (mObjectCache == null) {
			mManager.animListHide();
		} else if (mObjectCache instanceof DayInfo) {
			mManager.animChangeTheDay((DayInfo)mObjectCache);
		}
	}

}
