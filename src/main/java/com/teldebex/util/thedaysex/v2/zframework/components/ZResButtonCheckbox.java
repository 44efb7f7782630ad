/*
 * A square clickable view that toggles a checkbox state on each click. The state and drawing live
 * in ZResButtonCheckboxUI, which renders at the view's origin.
 */
package com.teldebex.util.thedaysex.v2.zframework.components;

import android.graphics.Canvas;

import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

public class ZResButtonCheckbox extends ZFWView {
	
	
	private ZResButtonCheckboxUI mUI;
	public void setSelected(boolean selected) { mUI.setSelected(selected); };
	public boolean isSelected() { return mUI.isSelected(); };
	
	public ZResButtonCheckbox(ZFW zfw, int w) {
		super(zfw, w, w, true, false);
		mUI = new ZResButtonCheckboxUI(w);
		// Press and cancel give no visual feedback; only a full click changes the state.
		addClickable(new ZActionClick() {
			@Override
			protected void down() {
			}
			@Override
			protected void cancel() {
			}
			@Override
			public void click() {
				// Each click flips the state; the view only stores it, it does not redraw by
				// itself.
				mUI.setSelected(!mUI.isSelected());
			}
		});
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {

		mUI.draw(canvas, 0, 0);
		
	}

	@Override
	protected void onRecycle() {
	}


}
