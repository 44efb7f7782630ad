/*
 * Routes the four property-view transitions, each a reusable instance bound to one
 * PropViewAtProperty. A request made while the last started animation is still running is dropped,
 * not queued, so two transitions never drive the same rates at once. The branch animations start
 * with a null parameter; the palette animations are given the color picker they act on.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.anim;

import com.teldebex.util.thedaysex.widget.w2x1.ui.anim.TDAnimAbstract;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewAtProperty;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewCompColorPicker;

public class PropAnim {
	private PropAnimShowBranches mShowBranches;
	private PropAnimHideBranches mHideBranches;
	private PropAnimShowPalette mShowPalette;
	private PropAnimHidePalette mHidePalette;
	
	private PropViewAtProperty mAtProperty;
	
	private TDAnimAbstract mCurrentAnim = null;
	
	public PropAnim(PropViewAtProperty atProperty) {
		mAtProperty = atProperty;		
		mHidePalette = new PropAnimHidePalette(atProperty); 
		mShowPalette = new PropAnimShowPalette(atProperty); 
		mShowBranches = new PropAnimShowBranches(atProperty); 
		mHideBranches = new PropAnimHideBranches(atProperty); 		
	}	

	private boolean isReady() {
		// Null until the first request, so that first request always proceeds.
		return mCurrentAnim == null || mCurrentAnim.isRunning() == false;
	}
	
	public void showBranches() {
		if (isReady()) {
			mCurrentAnim = mShowBranches;
			mShowBranches.start(null);
		}
	}
	
	public void hideBranches() {
		if (isReady()) {
			mCurrentAnim = mHideBranches;
			mHideBranches.start(null);
		}
	}
	
	public void showPalette(PropViewCompColorPicker colorPicker) {
		if (isReady()) {
			mCurrentAnim = mShowPalette;
			mShowPalette.start(colorPicker);
		}
	}

	public void hidePalette(PropViewCompColorPicker colorPicker) {
		if (isReady()) {
			mCurrentAnim = mHidePalette;
			mHidePalette.start(colorPicker);
		}
	}
}
