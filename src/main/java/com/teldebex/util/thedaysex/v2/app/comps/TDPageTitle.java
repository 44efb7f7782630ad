/*
 * A fixed-height white title bar view holding a tinted path icon on the left and the title text
 * beside it. When addButton is true, it also holds a full-height square add button at the right
 * edge with a thin vertical divider just before it. All sizes are derived from the bar height. A
 * button click is forwarded to whichever handler is set at that moment, so the handler can be set
 * after construction.
 */
package com.teldebex.util.thedaysex.v2.app.comps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

import com.teldebex.util.thedaysex.v2.app.func.TDSizes;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.ZResButtonPathIcon;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResPath;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResRect;
import com.teldebex.util.thedaysex.v2.zframework.components.simple.ZResText;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;

public class TDPageTitle extends ZFWView {
	
	private ZResPath mIcon;
	private ZResText mTitle;
	
	private ZActionHandler mAddButtonClickHandler;
	/**
	 * May be called at any time; with no handler set, add clicks do nothing.
	 */
	public void setAddButtonClickHandler(ZActionHandler h) {
		mAddButtonClickHandler = h;
	}
	
	public TDPageTitle(ZFW z, int w, Path iconSrc, String title, boolean addButton) {
		super(z, w, (int) TDSizes.getInstance().PAGE_TITLE_HEIGHT, true, false);
		setBackgroundColor(Color.WHITE);
		
		// The padding is a quarter of the height and the icon fills the middle half; a 48 px bar
		// gives pad 12, icon 24 and a title text size of 19.
		int pad = (int) (getHeight() * 0.25f);
		int iconSize = getHeight() - pad * 2;
		mIcon = new ZResPath(z, iconSrc, iconSize, iconSize / 10, false);
		mIcon.setColor(0xFFBE4A5B);
		
		mTitle = new ZResText(z, title, (int) (iconSize * 0.8f), 0xFFBE4A5B, true);

		mIcon.offsetTo(TDSizes.getInstance().PAD_DEFAULT, (getHeight() - mIcon.getHeight()) / 2f);
		// The title starts half a pad to the right of the icon and is centered vertically like the
		// icon.
		mTitle.offsetTo(mIcon.getRight() + pad / 2f, (getHeight() - mTitle.getHeight()) / 2f);
		
		addView(mIcon);
		addView(mTitle);
		
		if (addButton) {
			ZResButtonPathIcon addButtonObj = new ZResButtonPathIcon(z, getHeight(), getHeight(), TDPath.PATH_ADD(), Color.WHITE, 0xFFBE4A5B, 0xFFBE4A5B, Color.WHITE);
			// The button is square at the bar height and flush with the right edge.
			addButtonObj.offsetTo(w - addButtonObj.getWidth(), 0);
			addView(addButtonObj);

			int lineHeight = (int) (getHeight() * 0.8f);
			ZResRect line = new ZResRect(z, ZFWFunc.convertDpToPixel(1), lineHeight, 0x33000000);
			// The 1 dp divider is 80% of the bar height, centered vertically and placed directly
			// left of the button.
			line.offsetTo(addButtonObj.getX() - line.getWidth(), (getHeight() - lineHeight) / 2f);
			addView(line);
			
			addButtonObj.addClickable(new ZActionClick() {
				@Override
				public void click() {
					// The handler is read at click time, not captured at construction.
					if (mAddButtonClickHandler != null) mAddButtonClickHandler.act();
				}
			});
		}
	}
	
	/**
	 * Both hooks are left empty, so this view adds no custom drawing or cleanup of its own.
	 */
	@Override
	protected void onRenderingUnder(Canvas canvas) {
	}
	@Override
	protected void onRecycle() {
	}
	
}
