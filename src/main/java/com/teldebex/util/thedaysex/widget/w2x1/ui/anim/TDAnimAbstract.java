/*
 * Base for frame-stepped animations driven by a Handler. Starting sets the running flag and posts
 * a message. Each message calls animThread and reposts itself after 25 ms until isAnimEnd is true;
 * then the flag is cleared and afterAnimEnded runs.
 */
package com.teldebex.util.thedaysex.widget.w2x1.ui.anim;

import android.os.Handler;
import android.os.Message;

public abstract class TDAnimAbstract {

	private boolean mIsRunning = false;
	public boolean isRunning() {
		return mIsRunning;
	}
	
	// 핸들러
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			animThread();
			if (!isAnimEnd()) {
				mHandler.sendEmptyMessageDelayed(0, 25);
			} else {
				// Cleared before afterAnimEnded, so isRunning already reports false while that
				// callback runs.
				mIsRunning = false;
				
				afterAnimEnded();
			}
			return true;
		}
	});
	
	protected abstract void animThread();
	protected abstract boolean isAnimEnd();
	protected abstract void afterAnimEnded();
	
	protected void start(Object objectCache) {
		run();
	}
	
	private void run() {
		mIsRunning = true;
		mHandler.sendEmptyMessage(0);
	}
	
}
