/*
 * Shows either the widget preview or the property page, with the split bar drawn over the bottom
 * of both, and mIsPreview picks the page. The height is set through setAreaHeight, starting from
 * the preview's height. Touches go to the split bar first and reach the property page only when
 * the bar does not take them and the preview is not showing.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.prop;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.teldebex.util.thedaysex.libs.HFillParentView;
import com.teldebex.util.thedaysex.widget.w2x1.TDWidget2x1Data;
import com.teldebex.util.thedaysex.widget.w2x1.ui.DDayUIManagerProp;
import com.teldebex.util.thedaysex.widget.w2x1.ui.prop.split.PropViewSplit;

/**
 * 미리보기 또는 속성 페이지를 보여주는 View, 아래쪽에 Split 바를 그린다.
 */
public class PropView extends HFillParentView {

	public PropViewSplit		mSplit;

	private DDayUIManagerProp	mUIPropManager;
	private PropViewAtPreview	mAtPreview;
	private PropViewAtProperty	mAtProperty;

	// true=미리보기, false=속성 페이지
	private boolean				mIsPreview	= true;

	public PropView(DDayUIManagerProp uiPropManager) {
		super(uiPropManager.mManager.getActivity(), 0);
		mUIPropManager = uiPropManager;

		mSplit = new PropViewSplit(this);
		mAtPreview = new PropViewAtPreview(this);
		mAtProperty = new PropViewAtProperty(this);

		// The preview rate starts at 0, so the first height is just the split bar's.
		setAreaHeight(mAtPreview.getPreviewHeight());
	}

	public DDayUIManagerProp getUIPropManager() {
		return mUIPropManager;
	}

	public TDWidget2x1Data getWidgetData() {
		return mUIPropManager.mManager.getWidgetData();
	}

	public PropViewAtPreview getPropViewAtPreview() {
		return mAtPreview;
	}

	public PropViewAtProperty getPropViewAtProperty() {
		return mAtProperty;
	}

	public boolean isPreview() {
		return mIsPreview;
	}

	public void toPreview() {
		mIsPreview = true;
		invalidate();
	}

	public void toProperty() {
		mIsPreview = false;
		mAtProperty.enable();
		invalidate();
	}

	public void setAreaHeight(int height) {
		setHFillParentViewHeight(height);
		requestLayout();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mAtProperty.onKeyDown(keyCode, event)) {
			return true;
		}
		// 팔레트가 없으면 속성 페이지를 닫는다.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mAtProperty.disable();
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mIsPreview) {
			mAtPreview.draw(canvas);
		} else {
			mAtProperty.draw(canvas);
		}
		// Drawn last so the bar sits on top, with the view height given to place it at the bottom.
		mSplit.draw(canvas, getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mSplit.onTouch(this, event, getHeight()) && !mIsPreview) {
			mAtProperty.onTouch(this, event);
		}
		return true;
	}
}
