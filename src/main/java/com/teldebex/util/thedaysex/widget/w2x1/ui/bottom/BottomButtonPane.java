/*
 * Builds the bottom bar of the configuration screen. It colours the button pane, adds Apply and
 * Cancel buttons sized from the display width, and appends a rounded edge view below them. Both
 * buttons report to this object, which forwards their clicks to the listener's apply or cancel.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.bottom;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teldebex.util.thedaysex.R;
import com.teldebex.util.thedaysex.libs.pathfont.BText;
import com.teldebex.util.thedaysex.ui.TheDaysButton;
import com.teldebex.util.thedaysex.widget.w2x1.ui.DDayUIManager;

/**
 * 버튼 관련 화면 클래스
 *
 */
public class BottomButtonPane implements TheDaysButton.OnTheDaysButtonListener {

	private TheDaysButton mBtnApply;
	private TheDaysButton mBtnCancel;

	private DDayUIManager.OnDDayConfListener mConfListener;
	
	public BottomButtonPane(Activity appActivity, DDayUIManager.OnDDayConfListener confListener) {
		mConfListener = confListener;
		
		// 여백 부분 색상 지정
		LinearLayout linearlayout = (LinearLayout)appActivity.findViewById(R.id.btnPane);
		linearlayout.setBackgroundColor(appActivity.getResources().getColor(R.color.dday_widget_list_color));
		
		// 텍스트 그리기
		BText bText = BText.makeBText();

		Display display = ((WindowManager)appActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		
		// Each button is a little under a third of the screen wide and half as tall as it is wide.
		// For example, a 720-pixel display gives 205 by 102.
		width = (int)(width / 3.5f);
		
		int height = width / 2;
		
		// 적용 버튼
		mBtnApply = new TheDaysButton(appActivity, this, bText, "Apply", width, height, 0xffc07a7a, 0xffeeeeee);
		((LinearLayout)appActivity.findViewById(R.id.btnApplyPane)).addView(mBtnApply);
		
		// 취소 버튼
		mBtnCancel = new TheDaysButton(appActivity, this, bText, "Cancel", width, height, 0xff525355, 0xffeeeeee);
		((LinearLayout)appActivity.findViewById(R.id.btnCancelPane)).addView(mBtnCancel);
		
		((LinearLayout)appActivity.findViewById(R.id.bottomEdge)).addView(new BottomView(appActivity, 10));

		
	}
	
	/**
	 * Presses need no action; only completed clicks are handled.
	 */
	@Override
	public void down(TheDaysButton button) {
	}


	@Override
	public void click(TheDaysButton button) {
		// Buttons are compared by identity, since both share this listener.
		if (button == mBtnApply) {
			mConfListener.apply();
		} else if (button == mBtnCancel) {
			mConfListener.cancel();
		}
	}
	
	

}
