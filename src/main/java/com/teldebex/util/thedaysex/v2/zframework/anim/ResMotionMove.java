/*
 * Slides a view from a start offset to an end offset with easing. Each touch first counts down the
 * delay, then runs the before action once and moves mRate toward 1, placing the view along the
 * line. animAfter puts the view at the exact end point with offsetTo and then runs the after
 * action.
 */
package com.teldebex.util.thedaysex.v2.zframework.anim;

import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;

public class ResMotionMove extends ResAnimAbstract {
	private float mSX, mSY, mDX, mDY;
	private ZFWView mTheRes;
	private ZActionHandler mAnimBeforeAction = null, mAnimAfterAction = null;
	private int mDelay;

	public ResMotionMove(ZFWView theRes, float sx, float sy, float dx, float dy) {
		this(theRes, 0, sx, sy, dx, dy);
	}
	
	public ResMotionMove(ZFWView theRes, int delay, float sx, float sy, float dx, float dy) {
		this(theRes, null, null, delay, sx, sy, dx, dy);
	}
	
	public ResMotionMove(ZFWView theRes, ZActionHandler beforeAction, ZActionHandler afterAction, int delay, float sx, float sy, float dx, float dy) {
		mTheRes = theRes;
		mAnimBeforeAction = beforeAction;
		mAnimAfterAction = afterAction;
		mSX = sx;
		mSY = sy;
		// The end point is kept as a distance from the start, so position = start + distance *
		// mRate.
		mDX = dx - sx;
		mDY = dy - sy;
		mDelay = delay;

		mRate = 0f;
	}
	
	@Override
	public void animAfter() {
		mTheRes.offsetTo(mSX + mDX, mSY + mDY);
		if (mAnimAfterAction != null) mAnimAfterAction.act();
	}

	@Override
	public boolean isComplete() {
		return mRate == 1f;
	}

	@Override
	public void touch() {
		if (mDelay > 0) {
			mDelay--;
		}
		else {
			// 시작단계 판단
			if (mAnimBeforeAction != null) {
				mAnimBeforeAction.act();
				// only start occur at first time
				mAnimBeforeAction = null;
			}
			
			// The step shrinks as mRate nears 1, and the extra 0.01 makes sure it passes 1. For
			// example, 0 becomes 0.343, then 0.572. The clamp below then makes mRate exactly 1f,
			// which isComplete's == test needs.
			mRate += (1f-mRate) / 3f + 0.01f;
			if (mRate > 1f) mRate = 1f;
			
			// Frames skip the size computation; animAfter does the full offsetTo once at the end.
			mTheRes.offsetToWithoutComputeSize(mSX + mDX*mRate, mSY + mDY*mRate);
		}
	}

}
