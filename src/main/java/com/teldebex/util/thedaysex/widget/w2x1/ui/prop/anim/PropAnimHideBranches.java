/*
 * Collapses the property components in two phases: the position rate eases from 1 to 0, then the
 * branch rate does. Each animThread call halves the remaining distance and snaps to 0 once it is
 * under 0.1, so each phase takes five calls: 1, 0.5, 0.25, 0.125, 0.0625, then 0. When it
 * finishes, disableEndCallBack is called.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop.anim;

import com.teldebex.util.thedaysex.widget.w2x1.ui.anim.TDAnimAbstract;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropViewAtProperty;

public class PropAnimHideBranches extends TDAnimAbstract {
	protected PropViewAtProperty mAtProp;
	
	protected float mBranchRate = 0, mPositionRate = 0;
	
	public PropAnimHideBranches(PropViewAtProperty atProp) {
		mAtProp = atProp;
	}

	@Override
	protected void start(Object param){
		// Pushes the fully shown state before starting, so collapsing always begins from 1.
		mBranchRate = 1;
		mPositionRate = 1;
		mAtProp.setCompsPositionRate(mPositionRate);		
		mAtProp.setCompsBranchesRate(mBranchRate);
		super.start(param);
	}

	@Override
	protected void animThread() {
		if (mPositionRate > 0) {
			float adv = (0 - mPositionRate);
			// Snapping gives the exact 0 that isAnimEnd compares against; plain halving would
			// never reach it.
			if (Math.abs(adv) < 0.1f) {
				mPositionRate = 0;
			} else {
				mPositionRate += (adv / 2f);
			}
			mAtProp.setCompsPositionRate(mPositionRate);
		} else {
			float adv = (0 - mBranchRate);
			if (Math.abs(adv) < 0.1f) {
				mBranchRate = 0;
			} else {
				mBranchRate += (adv / 2f);
			}
			mAtProp.setCompsBranchesRate(mBranchRate);
		}
	}

	@Override
	protected boolean isAnimEnd() {
		return (mBranchRate == 0 && mPositionRate == 0);
	}

	@Override
	protected void afterAnimEnded() {
		mAtProp.disableEndCallBack();
	}

}
