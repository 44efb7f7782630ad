/*
 * Coordinates the 2x1 configuration screen. It owns the database, the widget data for one widget
 * id, the day list, the property view, the bottom buttons and the animator, and routes calls
 * between them. A picked day goes to the animator, and its end callback writes the day into the
 * widget data that the activity checks and saves on apply. Key presses reach the property view
 * only while it is not in preview.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui;

import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.data.DayInfo;
import com.teldebex.util.thedaysex.v2.data.TDCoreDBv2;
import com.teldebex.util.thedaysex.widget.w2x1.TDWidget2x1Data;
import com.teldebex.util.thedaysex.widget.w2x1.TDWidgetConf2x1;
import com.teldebex.util.thedaysex.widget.w2x1.ui.anim.TDAnim;
import com.teldebex.util.thedaysex.widget.w2x1.ui.bottom.BottomButtonPane;

public class DDayUIManager {

	private TDWidgetConf2x1 mConfActivity;
	
	private LinearLayout mUIPane;
	public DDayUIManagerProp getManagerProp() {
		return mmProp;
	}

	protected DDayUIManagerList mmSelect;
	protected DDayUIManagerProp mmProp;
	private BottomButtonPane mButtons;
	private TDAnim mAnim;
	private TDCoreDBv2 mDB;
	private TDWidget2x1Data mWData;
	
	
	public DDayUIManager(TDWidgetConf2x1 act,OnDDayConfListener lis,int appWidgetId) {
		mConfActivity = act;
		mDB = new TDCoreDBv2(mConfActivity);
		// The widget data is built for appWidgetId before the other parts, since the isValid check
		// below and later list clicks read it.
		mWData = new TDWidget2x1Data(mConfActivity,mDB,appWidgetId);
		mUIPane = (LinearLayout) mConfActivity.findViewById(R.id.pane);
		
		// SETTING
		mmSelect = new DDayUIManagerList(this);
		mmProp = new DDayUIManagerProp(this);
		mButtons = new BottomButtonPane(mConfActivity,lis);
		mAnim = new TDAnim(this);

		// An already configured widget starts with its day selected
		if (mWData.isValid()) {
			mAnim.animFirstSelected(null);
		}
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false during preview so the activity falls back to its own key handling.
		if (mmProp.getPropView().isPreview() == false) {
			return mmProp.onKeyDown(keyCode, event);
		}
		
		return false;
	}

	public int getUIPaneWidth() {
		return mUIPane.getWidth();
	}
	public int getUIPaneHeight() {
		return mUIPane.getHeight();
	}

	public TDWidgetConf2x1 getActivity() {
		return this.mConfActivity;
	}

	public TDCoreDBv2 getDB() {
		return mDB;
	}

	public void refreshLayout() {
		mUIPane.requestLayout();
	}
	

	public void animChangeTheDay(DayInfo dInfo) {
		mAnim.changeTheDay(dInfo);
	}
	protected void animFirstSelected(DayInfo dInfo) {
		mAnim.animFirstSelected(dInfo);
	}
	/**
	 * The chosen day reaches mWData only when the change animation ends, so apply sees the new day
	 * after that.
	 */
	public void animChangeTheDayEndCallBack(DayInfo dInfo) {
		// DATA
		mWData.set(dInfo);
	}
	
	public void animListHide() {
		mAnim.listHide();
	}
	public void animListShow() {
		// Switches the property view to preview before showing the list; onKeyDown forwards keys
		// only when it is not in preview.
		getManagerProp().getPropView().toPreview();
		mAnim.listShow();
	}


	public TDWidget2x1Data getWidgetData() {
		return mWData;
	}

	/**
	 * Replaces the held object; getWidgetData and the activity's apply then read the new one.
	 */
	public void setWidgetData(TDWidget2x1Data data) {
		mWData = data;
	}

	

	// /////////////////////
	// Interface For Using Other Object
	// /////////////////////
	public interface OnDDayConfListener {
		public abstract void apply();
		public abstract void cancel();
	}
	
}
