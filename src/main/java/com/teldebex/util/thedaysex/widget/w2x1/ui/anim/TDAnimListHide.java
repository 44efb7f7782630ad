/*
 * Eases the prop view's height toward the UI pane height, closing a third of the remaining gap
 * each frame and snapping when within 2 pixels. When done it calls toProperty on the view.
 * setStartValues captures the start and target heights, and the show subclass overrides it to aim
 * at the preview height instead.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.anim;

import com.teldebex.util.thedaysex.widget.w2x1.ui.DDayUIManager;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropView;

public class TDAnimListHide extends TDAnimAbstract {
	protected DDayUIManager mManager;
	protected PropView mPropView;
	
	protected float mPropViewHeight = 0;
	protected float mPropViewGoHeight = 0;

	public TDAnimListHide(DDayUIManager mainManager) {
		mManager = mainManager;
		mPropView = mManager.getManagerProp().getPropView();
	}

	protected void setStartValues() {
		mPropViewGoHeight = mManager.getUIPaneHeight();
		mPropViewHeight = mPropView.getHeight();
	}

	@Override
	protected void start(Object objectCache) {
		setStartValues();

		super.start(objectCache);
	}

	@Override
	protected void animThread() {
		float value = mPropViewGoHeight - mPropViewHeight;
		// Snapping makes the two values exactly equal, which isAnimEnd needs. Example from 100 to
		// 400: 200, 266.7, 311.1, and so on until the gap falls under 2.
		if (Math.abs(value) < 2f) {
			mPropViewHeight = mPropViewGoHeight;
		} else {
			mPropViewHeight += (value / 3);
		}
		mPropView.setAreaHeight((int)mPropViewHeight);
		
		mManager.refreshLayout();
	}

	@Override
	protected boolean isAnimEnd() {
		return mPropViewGoHeight == mPropViewHeight;
	}

	@Override
	protected void afterAnimEnded() {
		mPropView.toProperty();
	}
	
}
