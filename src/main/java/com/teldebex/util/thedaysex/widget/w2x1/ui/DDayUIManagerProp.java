/*
 * Wraps the property view: it builds the view with a back-reference to this wrapper, adds it to
 * the activity's preview pane, and forwards key presses to it.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui;

import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.PropView;

public class DDayUIManagerProp {
	private PropView mPropView;
	public DDayUIManager mManager;
	
	public PropView getPropView() {
		return mPropView;
	}

	public DDayUIManagerProp(DDayUIManager manager) {
		mManager = manager;
		mPropView = new PropView(this);
		
		// Attach the property view to the preview pane
		LinearLayout previewPane = (LinearLayout)mManager.getActivity().findViewById(R.id.previewPane);
		// Because it is added during construction, the view is in the layout as soon as the
		// manager creates this wrapper.
		previewPane.addView(mPropView);
		
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mPropView.onKeyDown(keyCode,event);
	}
	
}
