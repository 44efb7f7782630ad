/*
 * A button with a path icon centred on it. The background colour comes from ZResButton, and the
 * icon colour follows the same status: the down colour for Down and Selected, the default colour
 * otherwise.
 */
package com.teldebex.util.thedaysex.v2.zframework.components;

import android.graphics.Path;

import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResPath;

public class ZResButtonPathIcon extends ZResButton {
	protected int mColorIconDefault;
	protected int mColorIconDown;
	
	private ZResPath mPath;


	
	public ZResButtonPathIcon(ZFW zfw, int w, int h, Path p, int colorBGDefault, int colorBGDown, int colorIconDefault, int colorIconDown) {
		super(zfw, w, h, colorBGDefault, colorBGDown);
		
		mColorIconDefault = colorIconDefault;
		mColorIconDown = colorIconDown;

		// The icon is 45% of the button height tall.
		mPath = new ZResPath(zfw, p, (int)(h*0.45f), 0, false);
		mPath.setColor(colorIconDefault);
		addView(mPath);
		// This centres the icon, using its size after it was built from that height.
		mPath.offsetTo((getWidth()-mPath.getWidth())/2f, (getHeight()-mPath.getHeight())/2f);
	}

	
	@Override
	protected void buttonDownStatusChanged() {
		// Calling super first keeps the background in step with the icon colour.
		super.buttonDownStatusChanged();
		switch (mStatus) {
		case Down:
			mPath.setColor(mColorIconDown);
			break;
		case Selected:
			mPath.setColor(mColorIconDown);
			break;
		default:
			mPath.setColor(mColorIconDefault);
			break;
		}
	}
}
