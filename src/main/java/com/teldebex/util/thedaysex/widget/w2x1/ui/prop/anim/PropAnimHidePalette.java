/*
 * Reverses the palette reveal, advancing a rate in four steps of 0.25 and passing 1 minus it to
 * showPaletteRate. The picker's offset slides from its current mDY back to 0. Each step also sets
 * the canvas offset, rebuilds the view bitmap and shows the palette again against the moved
 * picker. hidePaletteAnimCallBack runs at the end.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.anim;

import com.teldebex.util.thedaysex.widget.w2x1.ui.anim.TDAnimAbstract;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewAtProperty;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewCompColorPicker;

public class PropAnimHidePalette extends TDAnimAbstract {
	protected PropViewAtProperty mAtProp;
	private float mAnimRate = 0;
	private float mRefPickerGoDY = 0, mRefPickerDY = 0;
	private float mBaseUIGoDY = 0, mBaseUIDY = 0;

	private PropViewCompColorPicker mPicker;

	public PropAnimHidePalette(PropViewAtProperty atProp) {
		mAtProp = atProp;
	}

	@Override
	protected void start(Object obj) {

		// Any other argument leaves the animation unstarted.
		if (obj instanceof PropViewCompColorPicker) {
			mPicker = (PropViewCompColorPicker) obj;
			mRefPickerDY = mPicker.getDY();
			mRefPickerGoDY = 0;
			
			mBaseUIDY = mAtProp.getCanvasDY4ShowPalette();
			mBaseUIGoDY = 0; 

			mAnimRate = 0;
			mAtProp.showPaletteRate(1 - mAnimRate);
			super.start(obj);
		}
	}

	@Override
	protected void animThread() {
		// Steps of 0.25 are exact in float, and the clamp guarantees the value 1 that isAnimEnd
		// tests for.
		mAnimRate += 0.25f;
		if (mAnimRate > 1) {
			mAnimRate = 1;
		}

		mAtProp.showPaletteRate(1 - mAnimRate);
		// mBaseUIGoDY is set to 0 in start, so this offset is 0 on every step.
		float nowUIDY = 0 + (mBaseUIGoDY * (1 - mAnimRate));
		// Example: a starting picker offset of -30 steps through -22.5, -15, -7.5 and 0.
		float nowPickerDY = 0 + (mRefPickerDY * (1 - mAnimRate));
		
		mAtProp.setCanvasDY4ShowPalette(nowUIDY);
		mPicker.setDY(nowPickerDY);
		mAtProp.makeBitmap();
		mAtProp.mPalette.show(mPicker);		
	}

	@Override
	protected boolean isAnimEnd() {
		return mAnimRate == 1;
	}

	@Override
	protected void afterAnimEnded() {
		mAtProp.hidePaletteAnimCallBack();
	}

}
