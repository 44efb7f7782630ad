/*
 * Dialog holding a list of ringtones with the mute entry prepended; each row can preview its
 * sound. show must be called first to supply the vertical center the list grows from and the
 * handler that receives the chosen entry. A MediaPlayer is created on the first preview and reused
 * for later ones. It is released when the dialog starts hiding or is recycled.
 */
package com.teldebex.util.thedaysex.v2.app.input.alarm.rington;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.teldebex.util.thedaysex.v2.app.func.TDNav;
import com.teldebex.util.thedaysex.v2.app.input.alarm.TDInputAlarmFormRingtone;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWDialog;
import com.teldebex.util.thedaysex.v2.zframework.anim.ResAnimAbstract;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZList;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListSelectData;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZDataHandler;

import java.util.ArrayList;

public class TDRingtonSelectDialog extends ZFWDialog{
	
	private ZList<TDRingtonListRow, TDRingtonData> mList;
	private MediaPlayer mp = null;
	private ZDataHandler<TDRingtonData> mSelectHandler;
	
	public TDRingtonSelectDialog(ZFW z, final int listWidth) {
		super(z);
		
		mList = new ZList<TDRingtonListRow, TDRingtonData>(z, listWidth, z.getPaneHeight()) {
			@Override
			protected ZListRow<TDRingtonData> makeRowUI(TDRingtonData data) {
				return new TDRingtonListRow(TDRingtonSelectDialog.this.mZ, TDRingtonSelectDialog.this, data, listWidth);
			}
		};
		
		mList.setRowSelectHandler(new ZDataHandler<ZListSelectData<TDRingtonData>>() {
			@Override
			public void act(ZListSelectData<TDRingtonData> data) {
				// touches on the listen area only preview the ringtone
				if(data.mTouchX < listWidth - TDRingtonListRow.HEIGHT){
					if(mSelectHandler != null){
						mSelectHandler.act(data.mData);
					}
					TDNav.HideRingtonSelector(mZ);
				}
			}
		});
		mList.setParent(this);
		mList.offsetTo((getWidth()-listWidth)/2f, 0);
		
		// If the database returns null, the list stays empty, without even the mute entry.
		ArrayList<TDRingtonData> items = mZ.mTDB.getRingtoneDatas();
		if(items != null){			
			items.add(0, TDInputAlarmFormRingtone.GetMuteRingtonData(mZ));
			for(TDRingtonData d : items){
				mList.addItem(d);
			}
		}
	}

	public void playRingtone(Uri rUri){
		if(null == mp){
			mp = new MediaPlayer();
		}

		if(rUri != null){
			try {
				// reset lets the same player take a new source on each preview; failures to open
				// or prepare are only logged.
				mp.reset();
				mp.setDataSource(mZ, rUri);
				mp.setAudioStreamType(AudioManager.STREAM_ALARM);
				mp.setLooping(false);
				mp.prepare();					
				mp.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void stopRingtone(){
		if(mp != null){
			if(mp.isPlaying()){
				mp.stop();
			}
		}
	}
	
	@Override
	protected void onRecycle() {
		beforeHideMotion();
	}

	@Override
	public ResAnimAbstract getShowAnim() {
		return new ResAnimAbstract() {
			
			@Override
			public void touch() {
				// Eases toward 1: from 0.4 the next rate is 0.4 + 0.2 + 0.01 = 0.61. The extra
				// 0.01 and the clamp let it reach exactly 1, so isComplete ends the animation.
				mRate += (1 - mRate)/3f + 0.01f;
				if(mRate > 1f) mRate = 1;
				
				final int h = (int)(getHeight()*mRate);
				mList.setHeight(h);
				
				float top = mBaseViewCenterY - h/2f;
				// Keeps the growing list inside the dialog: with height 1000, h 600 and center
				// 900, top 600 overflows the bottom, so top becomes 400.
				if(top < 0){
					top = 0;
				} else if(top + h > getHeight()){
					top = getHeight() - h;
				}

				mList.offsetTo(mList.getX(), top);
			}
			
			@Override
			public boolean isComplete() {
				return mRate == 1f;
			}

			@Override
			public void animAfter() {

			}
		};
	}

	private float mBaseViewCenterY = 0;
	
	
	public void show(float baseViewCenterY
			, ZDataHandler<TDRingtonData> handler){
		mBaseViewCenterY = baseViewCenterY;
		mSelectHandler = handler;
	}
	
	@Override
	public void beforeHideMotion() {
		if(mp != null){
			mp.release();
			mp = null;
		}
	}
	
	@Override
	public ResAnimAbstract getHideAnim() {
		return new ResAnimAbstract() {
			
			@Override
			public void touch() {
				mRate += (1 - mRate)/3f + 0.01f;
				if(mRate > 1f) mRate = 1;
				
				// Shrinks with the same easing and stays centered on the base center, without
				// clamping.
				final int h = (int)(getHeight()*(1 - mRate));
				mList.setHeight(h);
				mList.offsetTo(mList.getX(), mBaseViewCenterY - h/2f);
			}
			
			@Override
			public boolean isComplete() {
				return mRate == 1f;
			}

			@Override
			public void animAfter() {

			}
		};
	}
}
