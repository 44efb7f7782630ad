/*
 * Top-level view that routes raw touches and draws the dialog stack and loading overlay above the
 * screen's own content. touchRoot first gives an active ActionMovable every event until the finger
 * lifts. Otherwise it tracks a press on a clickable view and passes the event to the topmost
 * dialog, or to this view when no dialog is open. Show and hide animations are queued on the
 * framework's motion pool and drive each dialog's shadow alpha.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.teldebex.util.thedaysex.v2.zframework.anim.ResAnimAbstract;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;
import com.teldebex.util.thedaysex.v2.zframework.loading.ZFWLoading;

import java.util.ArrayList;

public class RootView extends ZFWView {
	
	// 터치 Velocity 계산용
	private VelocityTracker mVelocityTracker = VelocityTracker.obtain();

	// 눌려진 지점에 View
	private ZFWView mDownView = null;
	// 터치시작 X좌표
	private float mDownX;
	// 터치시작 Y좌표
	private float mDownY;

	// 이동이 가능한 액션 (이동이가능한 액션이 설정되면 터치는 이 액션객체에게만 전달함) 
	private ActionMovable mMovableAction = null;

	/**
	 * Stack of open dialogs: the last element receives touches, is drawn last and is closed by the
	 * back key.
	 */
	private ArrayList<ZFWDialog> mDialogs = new ArrayList<ZFWDialog>();

	// 로딩 처리
	private ZFWLoading mLoading;
	
	/**
	 * Re-adding a dialog that is already listed moves it to the top. The dialog is added at once,
	 * so it draws and takes touches while its show animation runs; the shadow follows the
	 * animation rate and is set to 1 at the end.
	 */
	public void addDialog(final ZFWDialog dlg){
		
		if(mDialogs.contains(dlg)) mDialogs.remove(dlg);
		
		final ResAnimAbstract showAnim = dlg.getShowAnim();
		if(showAnim != null){
			mZ.motionAdd(new ResAnimAbstract() {
				@Override
				public void touch() {
					showAnim.touch();
					dlg.setShadowAlphaRate(showAnim.getRate());
				}
				@Override
				public boolean isComplete() {
					return showAnim.isComplete();
				}
				@Override
				public void animAfter() {
					dlg.setShadowAlphaRate(1.0f);
					showAnim.animAfter();
				}
			});
		}
		
		mDialogs.add(dlg);
	}
	/**
	 * With a hide animation the dialog stays in the list, still on top, until animAfter removes
	 * it, and its shadow fades as 1 minus the rate. Without one it is removed at once.
	 */
	public void removeDialog(final ZFWDialog dlg){
		
		dlg.beforeHideMotion();
		
		final ResAnimAbstract hideAnim = dlg.getHideAnim();
		if(hideAnim != null){
			mZ.motionAdd(new ResAnimAbstract() {
				@Override
				public void touch() {
					hideAnim.touch();
					dlg.setShadowAlphaRate(1.0f - hideAnim.getRate());
				}
				@Override
				public boolean isComplete() {
					return hideAnim.isComplete();
				}
				@Override
				public void animAfter() {
					dlg.setShadowAlphaRate(0.0f);
					hideAnim.animAfter();
					mDialogs.remove(dlg);
				}
			});
		}
		else mDialogs.remove(dlg);
		
	}
	
	public void showLoading(ZActionHandler act) {
		mLoading.showLoading(act);
	}
	protected boolean isLoading() {
		return mLoading.isShowing();
	}
	
	public RootView(ZFW z, int w, int h) {
		super(z, w, h, true, false);
		mLoading = new ZFWLoading(z);
	}

	/**
	 * While loading is shown every event is dropped, and the velocity tracker does not see it
	 * either.
	 */
	protected void touchRoot(View v, MotionEvent m){
		if (mLoading.isShowing())
			return;
		mVelocityTracker.addMovement(m);
		int action = m.getAction() & MotionEvent.ACTION_MASK;
		float xx = m.getX();
		float yy = m.getY();
		if (this.mMovableAction != null){
			this.mMovableAction.move(xx - mDownX, yy - mDownY);
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
				// Units of 1 give velocity in pixels per millisecond. The final move is repeated
				// before moveComplete, and the action is then cleared so the next gesture starts
				// fresh.
				mVelocityTracker.computeCurrentVelocity(1);
				float velX = mVelocityTracker.getXVelocity();
				float velY = mVelocityTracker.getYVelocity();
				this.mMovableAction.move(xx - mDownX, yy - mDownY);
				this.mMovableAction.moveComplete(velX, velY);
				this.mMovableAction = null;
			}
			mZ.applyUIChanged();
			return;
		}
		
		if(action == MotionEvent.ACTION_DOWN){
			this.mDownX = xx;
			this.mDownY = yy;
			ZFWView cv = findClickableViewFromRoot(this.mDownX, this.mDownY);
			if(cv != null){
				this.mDownView = cv;
				this.mDownView.clickActionDown();
			}
		}
		else{
			if(this.mDownView != null){
				ZFWView cv = findClickableViewFromRoot(xx, yy);
				// A press becomes a click only when the finger lifts over the same view it went
				// down on; moving onto another view, or off every view, cancels the press.
				if(this.mDownView == cv){
					if(action == MotionEvent.ACTION_UP){
						this.mDownView.clickActionCancel();
						this.mDownView.clickActionClick();
						this.mDownView = null;
					}
				}
				else{
					this.mDownView.clickActionCancel();
					this.mDownView = null;
				}
			}
		}
		
		if(this.mDialogs.size() > 0) this.mDialogs.get(this.mDialogs.size() - 1).touch(m, action, xx, yy);
		else this.touch(m, action, xx, yy);
		
		
		// Clears any movable action that a handler set during this final event.
		if (action == MotionEvent.ACTION_UP)
			this.mMovableAction = null;
		
		mZ.applyUIChanged();
	}
	
	private ZFWView findClickableViewFromRoot(float x, float y){
		
		if(this.mDialogs.size() > 0){
			return FindClickableView(this.mDialogs.get(this.mDialogs.size() - 1), x, y);
		}
		else{
			return FindClickableView(this, x, y);
		}
	}
	
	/**
	 * Ignored while another movable action is active. Starting one cancels a pending press, so no
	 * click fires when the drag ends.
	 */
	public void setMovableAction(ActionMovable act){
		
		if (this.mMovableAction != null)
			return;
		else{
			if (this.mDownView != null){
				this.mDownView.clickActionCancel();
				this.mDownView = null;
			}
			this.mMovableAction = act;
			this.mMovableAction.moveInit();
		}
		
	}
	
	@Override
	protected void onRenderingUnder(Canvas c) {
		c.drawColor(Color.BLACK);
	}
	@Override
	protected void onRenderingOver(Canvas c) {
		
		if(this.mDialogs.size() > 0){
			for(ZFWDialog d : this.mDialogs){
				d.draw(c);
			}
		}
		if (mLoading.isShowing()) {
			mLoading.draw(c);
		}
		
	}
	@Override
	protected void onRecycle() {
		mVelocityTracker.recycle();
	}
	public boolean onKeyBack() {
		if(this.mDialogs.size() > 0){
			this.removeDialog(this.mDialogs.get(this.mDialogs.size() - 1));
			return true;
		}
		return false;
	}
	
}
