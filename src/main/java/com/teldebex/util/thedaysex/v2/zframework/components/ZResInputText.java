/*
 * A single-line input field that shows its text, or the hint when the text is empty, and draws an
 * underline. A click opens a single-line editor over the field's on-screen bounds. The result is
 * stored, passed to the change handler if set, and followed by a UI refresh.
 */
package com.teldebex.util.thedaysex.v2.zframework.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.zframework.ZActionClick;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWFunc;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZPaint;

public class ZResInputText extends ZFWView {
	private ZPaint pText;
	private float pTextDY;
	private Paint pLine;
	private String mText = "";
	private String mHintText = "";
	
	private RectF mTextArea;
	private ZDataHandler<String> mTextChangeHandler;
	
	public void setText(String text) {
		// Null becomes "" so that the isEmpty check in onRenderingOver never sees null.
		if (text == null) {
			mText = "";
		}
		else {
			mText = text;
		}
	}
	public String getText() {
		return mText;
	}

	public void setHintText(String hintText) {
		if (hintText == null) {
			mHintText = "";
		}
		else {
			mHintText = hintText;
		}
	}
	public ZResInputText(ZFW zfw, int w, int h, int bgColor, ZDataHandler<String> handlerTextChange) {
		super(zfw, w, h, true, false);
		mTextChangeHandler = handlerTextChange;
		// 텍스트 영역
		mTextArea = new RectF(h/3f, 0f, w-h/3f*2f, h);
		// 색상
		pText = new ZPaint(ZPaint.ANTI_ALIAS_FLAG);
		pText.setColor(0xff333333);
		pText.setTextSize(h*0.4f);
		pTextDY = pText.computeTextDrawDY();
		// Line
		pLine = new Paint();
		pLine.setStrokeWidth(ZFWFunc.convertDpToPixel(1f));
		pLine.setColor(0xffbe4a5b);
		pLine.setAlpha(170);
		// BG
		setBackgroundColor(bgColor);
		
		
		addClickable(new ZActionClick() {
			@Override
			public void click() {
				// Absolute bounds let the editor appear over this field on screen.
				RectF area = COMPUTE_ABS_BOUNDs(ZResInputText.this);
				// The editor's result replaces mText, so the shown text always comes from the last
				// confirmed edit.
				TDNav.ShowSingleLineEditor(zfw, area, mText, mHintText, new ZDataHandler<String>() {
					@Override
					public void act(String text) {
						setText(text);
						if (mTextChangeHandler != null) {
							mTextChangeHandler.act(text);
						}
						
						// This requests a redraw so the new text appears.
						zfw.applyUIChanged();
					}
				});
			}
		});
	}
	
	@Override
	protected void onRecycle() {
	}

	@Override
	protected void onRenderingUnder(Canvas canvas) {
	}
	
	@Override
	protected void onRenderingOver(Canvas canvas) {
		// The clip is saved and restored so it limits only the text; the underline below is drawn
		// without it.
		canvas.save();
		canvas.clipRect(mTextArea);
		
		if (!mText.isEmpty()) {
			pText.setColor(0xff333333);
			canvas.drawText(mText, mTextArea.left, getHeight()/2f + pTextDY, pText);
		}
		else {
			// An empty text shows the hint in a lighter grey; the colour is reset each frame
			// because the paint is shared.
			pText.setColor(0xff999999);
			canvas.drawText(mHintText, mTextArea.left, getHeight()/2f + pTextDY, pText);
		}
		canvas.restore();
		
		// The line is raised by its stroke width so it stays inside the view's bottom edge.
		canvas.drawLine(0, getHeight()-pLine.getStrokeWidth(), getWidth(), getHeight()-pLine.getStrokeWidth(), pLine);
	}

	
}
