/*
 * Expands the property components in the reverse order of hiding: the branch rate eases from 0 to
 * 1, then the position rate does. Each step halves the remaining distance and snaps to 1 under
 * 0.1, giving 0.5, 0.75, 0.875, 0.9375, then 1, which is five calls per phase.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.anim;

import com.teldebex.util.thedaysex.widget.w2x1.ui.anim.TDAnimAbstract;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewAtProperty;

public class PropAnimShowBranches extends TDAnimAbstract {

	protected PropViewAtProperty mAtProp;
	protected float mBranchRate = 0, mPositionRate = 0;
	
	public PropAnimShowBranches(PropViewAtProperty atProp) {
		mAtProp = atProp;
	}
	
	@Override
	protected void start(Object param){
		// Resets both rates and pushes them, so expansion always begins from fully hidden.
		mBranchRate = 0;
		mPositionRate = 0;
		mAtProp.setCompsPositionRate(mPositionRate);		
		mAtProp.setCompsBranchesRate(mBranchRate);
		super.start(param);
	}

	@Override
	protected void animThread() {
		if (mBranchRate < 1) {
			float adv = (1 - mBranchRate);
			if (Math.abs(adv) < 0.1f) {
				mBranchRate = 1;
			} else {
				mBranchRate += (adv / 2f);
			}
			mAtProp.setCompsBranchesRate(mBranchRate);
		} else {
			float adv = (1 - mPositionRate);
			if (Math.abs(adv) < 0.1f) {
				mPositionRate = 1;
			} else {
				mPositionRate += (adv / 2f);
			}
			mAtProp.setCompsPositionRate(mPositionRate);
		}
	}

	@Override
	protected boolean isAnimEnd() {
		// Both rates reach exactly 1 only because of the snapping above.
		return (mBranchRate == 1 && mPositionRate == 1);
	}

	@Override
	protected void afterAnimEnded() {
		// 작업 없음
	}

}
