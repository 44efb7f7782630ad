/*
 * A button that fills its bounds with one background colour chosen from its status. A click
 * listener sets Down on press and Default on cancel or click. Every status change, whether from
 * touch, setStatus or a colour setter, goes through buttonDownStatusChanged. Subclasses override
 * that method to recolour their text or icon.
 */
package com.teldebex.util.thedaysex.v2.zframework.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;

public class ZResButton extends ZFWView {
	
	private int mColorBGDefault;
	private int mColorBGDown;
	private Paint pBG = new Paint();

	public enum Status {
		Default, Down, Selected
	}
	protected Status mStatus = Status.Default;
	/**
	 * Each setter reapplies the paint so a new colour shows at once for the current status.
	 */
	protected void setBGDefault(int colorDefault) {
		mColorBGDefault = colorDefault;
		buttonDownStatusChanged();
	}
	public void setBGColors(int colorDefault, int colorDown) {
		mColorBGDefault = colorDefault;
		mColorBGDown = colorDown;
		buttonDownStatusChanged();
	}
	public void setStatus(Status status) {
		mStatus = status;
		buttonDownStatusChanged();
	}
	
	public ZResButton(ZFW zfw, int w, int h) {
		this(zfw, w, h, 0xffbe4a5b, Color.WHITE);
	}
	public ZResButton(ZFW zfw, int w, int h, int colorBGDefault, int colorBGDown) {
		super(zfw, w, h, true, false);
		mColorBGDefault = colorBGDefault;
		mColorBGDown = colorBGDown;
		pBG.setColor(mColorBGDefault);
		
		// Press shows the down colour; release or cancel goes back to default. Selected is only
		// set through setStatus.
		addClickable(new ZActionClick() {
			@Override
			protected void down() {
				mStatus = Status.Down;
				buttonDownStatusChanged();
			}
			@Override
			protected void cancel() {
				mStatus = Status.Default;
				buttonDownStatusChanged();
			}
			@Override
			public void click() {
				mStatus = Status.Default;
				buttonDownStatusChanged();
			}
		});
	}
	
	/**
	 * Down and Selected both use the down colour; any other status uses the default colour.
	 */
	protected void buttonDownStatusChanged() {
		switch (mStatus) {
		case Down:
			pBG.setColor(mColorBGDown);
			break;
		case Selected:
			pBG.setColor(mColorBGDown);
			break;
		default:
			pBG.setColor(mColorBGDefault);
			break;
		}
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
		// The paint was set in buttonDownStatusChanged, so drawing only reads it.
		canvas.drawRect(0, 0, getWidth(), getHeight(), pBG);
	}

	@Override
	protected void onRecycle() {
	}

}
