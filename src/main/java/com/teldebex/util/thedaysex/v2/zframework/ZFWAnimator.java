/*
 * Drives a repeating callback on the main-loop Handler until the callback reports it is complete.
 * Each tick calls animAction and reschedules itself after 20 ms. When isComplete returns true, the
 * running flag is cleared before completeAction is called. The constructor registers the animator
 * with the given ZFWView.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.os.Handler;
import android.os.Message;

public class ZFWAnimator 
{
	////////////////////////////////////////////
	// CONSTRUCTOR
	public ZFWAnimator(ZFWView view, ZFWACallback callback)
	{
		mCallback = callback;
		mHandler = new Handler(new Handler.Callback() {
			
			public boolean handleMessage(Message msg) {
				
				// A tick arriving after stop or forceStop does nothing and sends no further
				// message, which ends the loop.
				if(mForceStop == false && mIsRunning)
				{
					if(mCallback.isComplete() == false)
					{
						mCallback.animAction();
						
						mHandler.sendEmptyMessageDelayed(0, mDelayMillis);
					}
					else
					{
						mIsRunning = false;
						mCallback.completeAction();
					}
				}
				return true;
			}
		});
		view.addAnimator(this);
	}
	////////////////////////////////////////////
	
	////////////////////////////////////////////
	// CONSTANT
	
	public interface ZFWACallback
	{
		void animAction();
		boolean isComplete();
		void completeAction();
	}
	
	////////////////////////////////////////////
	// VARIABLE
	
	private ZFWACallback mCallback;
	private Handler mHandler;
	private boolean mIsRunning = false;
	private boolean mForceStop = false;
	private int mDelayMillis = 20;
	
	////////////////////////////////////////////
	// METHOD
	
	public boolean isRunning()
	{
		return mIsRunning;
	}
	public void run()
	{
		if(mIsRunning == false)
		{
			mIsRunning = true;
			mForceStop = false;
			// Dropping any queued tick prevents two tick chains running at once after a quick stop
			// and restart.
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessage(0);
		}
	}
	public void stop()
	{
		mIsRunning = false;
	}
	/**
	 * 콜백 메소드인 completeAction 를 호출하지 않고 애니메이션을 중단한다.<br />
	 * 
	*/
	public void forceStop()
	{
		mForceStop = true;
		mIsRunning = false;
	}
}
