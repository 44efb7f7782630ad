/*
 * Runs the same easing as the hide animation but toward the preview height. Its empty
 * afterAnimEnded skips the parent's toProperty call.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.anim;

import com.teldebex.util.thedaysex.widget.w2x1.ui.DDayUIManager;

public class TDAnimListShow extends TDAnimListHide {

	public TDAnimListShow(DDayUIManager mainManager) {
		super(mainManager);
	}
	
	@Override
	protected void setStartValues() {
		mPropViewGoHeight = mPropView.getPropViewAtPreview().getPreviewHeight();
		mPropViewHeight = mPropView.getHeight();
	}

	@Override
	protected void start(Object objectCache) {
		setStartValues();

		super.start(objectCache);
	}

	@Override
	protected void afterAnimEnded() {
	}


}
