/*
 * Full-pane overlay view that draws a translucent black shade beneath its content. It provides
 * show and hide animations that ease a rate toward 1.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.graphics.Canvas;
import android.graphics.Color;

import com.teldebex.util.thedaysex.v2.zframework.anim.ResAnimAbstract;

abstract public class ZFWDialog extends ZFWView
{
	/////////////////////////////////////////// CONSTRUCTOR
	public ZFWDialog(ZFW activity) 
	{
		super(activity, 
			activity.getPaneWidth(), 
			activity.getPaneHeight(), 
			true, 
			false);
	}
	
	/////////////////////////////////////////// VARIABLE
	private int mBGColor = 0;
	
	/////////////////////////////////////////// METHOD
	public void setShadowAlphaRate(float rate)
	{
		// The rate scales the maximum alpha 0x99 (153): a rate of 0.5 gives alpha 76. Before this
		// is called the color is 0, which draws nothing.
		mBGColor = Color.argb((int)(0x99 * rate), 0, 0, 0);
	}
	
	public ResAnimAbstract getShowAnim()
	{
		return new ResAnimAbstract()
		{
			@Override
			public void touch() 
			{
				// Each step closes a third of the gap plus 0.01: from 0 it gives about 0.343, then
				// 0.572. The clamp makes the rate reach exactly 1, so the equality test in
				// isComplete ends the animation.
				mRate += (1 - mRate) / 3f + 0.01f;
				if(mRate > 1)
					mRate = 1;
			}
			
			@Override
			public boolean isComplete() 
			{
				return mRate == 1;
			}

			@Override
			public void animAfter() {}
		};
	}
	
	public ResAnimAbstract getHideAnim()
	{
		return new ResAnimAbstract()
		{
			@Override
			public void touch() 
			{
				mRate += (1 - mRate) / 3f + 0.01f;
				if(mRate > 1)
					mRate = 1;
			}
			
			@Override
			public boolean isComplete() 
			{
				return mRate == 1;
			}

			@Override
			public void animAfter() {}
		};
	}
	
	/**
	 * 숨기기 모션 시작 직전에 호출된다.<br />
	 * 
	*/
	public void beforeHideMotion()
	{
		
	}
	
	/////////////////////////////////////////// OVERRIDE
	@Override
	protected void onRenderingUnder(Canvas canvas)
	{
		// Fills the whole canvas with the shade before the dialog content is drawn.
		canvas.drawColor(mBGColor);
	}
}
