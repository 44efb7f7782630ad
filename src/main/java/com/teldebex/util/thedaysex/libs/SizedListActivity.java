/*
 * Base list activity that scales layout sizes against a 480-pixel reference width. It holds back
 * subclass setup until its base pane has been laid out at the full screen width, polling every 25
 * ms.
 */
package com.teldebex.util.thedaysex.libs;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

abstract public class SizedListActivity extends ListActivity {
	public static float SIZE_RATE; // AREA_WIDTH / 480
	public static int AREA_WIDTH;
	public static int AREA_HEIGHT;
	public static int AREA_INFO_HEIGHT;
	
	public static float TO_SIZE(float baseSize){
		return baseSize * SIZE_RATE;
	}
	
	public static int TO_INT_SIZE(int baseSize){
		// The cast truncates toward zero, so fractional pixels are dropped.
		return (int)(baseSize * SIZE_RATE);
	}
	
	public static void COMPUTE_SIZE_RATE(Context context){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		AREA_WIDTH = wm.getDefaultDisplay().getWidth();
		int standardWidth = 480;
		// A 720-pixel-wide display gives SIZE_RATE 1.5, so TO_INT_SIZE(10) is 15 and
		// AREA_INFO_HEIGHT is 60.
		SIZE_RATE = (float)AREA_WIDTH / (float)standardWidth; 
		AREA_INFO_HEIGHT = AREA_WIDTH / 12;
	}
	
	protected abstract int getBasePaneWidth();
	protected abstract int getBasePaneHeight();
	
	protected abstract void atBeforeSized();
	protected abstract void atAfterSized();

	private Handler mInitHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 계산하기. 
		atBeforeSized();

		COMPUTE_SIZE_RATE(this);
		
		
		// 기본 패널 너비가 화면 너비와 같아질 때까지 25ms 간격으로 다시 확인한다.
		mInitHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(AREA_WIDTH != getBasePaneWidth()){
					mInitHandler.sendEmptyMessageDelayed(0, 25);
				}else{
					// AREA_HEIGHT is only assigned here, just before atAfterSized is called.
					AREA_HEIGHT = getBasePaneHeight();
					atAfterSized();
				}
				return true;
			}
		});
		
		// The first check is queued rather than run inline, so it runs only after onCreate has
		// returned.
		mInitHandler.sendEmptyMessage(0);
	}
}
