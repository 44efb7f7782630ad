/*
 * Abstract base activity that owns the RootView, the shared motion pool and the app's data
 * objects, and forwards touch, key and drawing calls to the root. INIT_AFTER builds the root and
 * then runs InitCore, either at once or after a loading step that creates TDDataStorage, depending
 * on whether LunarDB is ready. InitCore calls the subclass's SET_FRAMEWORK and then sets up the
 * animators. A static registry maps host views and string keys to callbacks, which NotifyObserver
 * runs.
 */
package com.teldebex.util.thedaysex.v2.zframework;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.teldebex.util.thedaysex.data.lunar.LunarDB;
import com.teldebex.util.thedaysex.v2.app.comps.TDDaycons;
import com.teldebex.util.thedaysex.v2.app.proc.ZObserverManager;
import com.teldebex.util.thedaysex.v2.data.TDDataStorage;
import com.teldebex.util.thedaysex.v2.zframework.anim.ResAnimAbstract;
import com.teldebex.util.thedaysex.v2.zframework.anim.ResMotionMove;
import com.teldebex.util.thedaysex.v2.zframework.libs.ZActionHandler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ZFW extends ZFWActivity implements View.OnTouchListener{

	private RootView mRoot;
	
	private ArrayList<ZFWAnimator> mAnimators;
	private ZFWAnimator mResAnimator;
	/**
	 * Pending motions; the callback of mResAnimator touches each one per tick and drops those that
	 * are complete.
	 */
	private ArrayList<ResAnimAbstract> mAnimPool;

	public TDDataStorage mTDB;
	public final ZObserverManager mObserverManager = new ZObserverManager();
	public TDDaycons mDaycons;
	
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	public void showToast(int msgId) {
		showToast(getString(msgId));
	}
	
	public ZFWView getRootView(){
		return mRoot;
	}
	
	public void addDialog(ZFWDialog dlg){

		mRoot.addDialog(dlg);
		
	}
	public void removeDialog(ZFWDialog dlg){
		
		mRoot.removeDialog(dlg);
		
	}
	
	public void showLoading(ZActionHandler act) {
		mRoot.showLoading(act);
	}
	protected boolean isLoading() {
		return mRoot.isLoading();
	}
	
	
	/**
	 * Releases the animators, the root and TDDaycons before the activity finishes.
	 */
	@Override
	public void finish() {
		recycle();
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle b){
		super.onCreate(b);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	}
	
	public void setMovableAction(ActionMovable act){
		this.mRoot.setMovableAction(act);
	}
	
	@Override
	public final void INIT_AFTER() {
		
		mRoot = new RootView(this, this.getPaneWidth(), this.getPaneHeight());
		
		if(LunarDB.LunarDBIsReady(this)){
			mTDB = new TDDataStorage(this);
			InitCore();
		}
		else{
			
			// InitCore is posted with runOnUiThread, so it runs on the UI thread whichever thread
			// calls act.
			mRoot.showLoading(new ZActionHandler() {
				
				@Override
				public void act() {
					
					mTDB = new TDDataStorage(ZFW.this);
					ZFW.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							InitCore();
						}
					});
					
				}
			});
			
		}
	}
	
	/**
	 * SET_FRAMEWORK runs before mAnimators and mAnimPool exist, so subclass setup there cannot
	 * call addAnimator or motionAdd while those lists are still null.
	 */
	private void InitCore(){
		
		// Icon size is a tenth of the pane height, for example 192 for a 1920-pixel pane.
		mDaycons = TDDaycons.getInstance(this.getPaneHeight() / 10);
		
		this.SET_FRAMEWORK();
		
		mAnimators = new ArrayList<ZFWAnimator>();
		mAnimPool = new ArrayList<ResAnimAbstract>();
		
		ZFWAnimator.ZFWACallback callback = new ZFWAnimator.ZFWACallback() {
			
			@Override
			public void completeAction() {
				
			}
			@Override
			public void animAction() {
				
				// Walks backwards so that remove(i) does not skip the next entry; a motion added
				// from animAfter goes to the end and is first touched on the next tick.
				for(int i = mAnimPool.size() - 1; i >= 0 ; i--){
					ResAnimAbstract a = mAnimPool.get(i);
					a.touch();
					if(a.isComplete()){
						mAnimPool.remove(i);
						a.animAfter();
					}
				}
				ZFW.this.applyUIChanged();
				
			}
			@Override
			public boolean isComplete() {
				
				// The animator counts as complete once the pool is empty.
				return mAnimPool.size() == 0;
				
			}
		};
		
		mResAnimator = new ZFWAnimator(mRoot, callback);
		ZFW.this.addAnimator(mResAnimator);
		
	}
	
	public void addAnimator(ZFWAnimator a){
		
		mAnimators.add(a);
		
	}
	public void removeAllAnimators(){

		for(int i = 0; i < mAnimators.size(); i++){
			mAnimators.get(i).forceStop();
		}
		
	}
	
	public ResMotionMove makeMotionMoveAnim(ZFWView targetView,
			float dtX1, float dtY1, float dtX2, float dtY2, ZActionHandler startAct,
			ZActionHandler endAct){
		
		return new ResMotionMove(targetView, startAct, endAct, 0, dtX1, dtY1, dtX2, dtY2);
		
	}
	
	public void motionAdd(ResAnimAbstract motion){
		
		mAnimPool.add(motion);
		mResAnimator.run();
		
	}
	
	public abstract void SET_FRAMEWORK();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// Volume keys change the music stream and are consumed. Other keys go to the root first
		// and reach the activity only when the root returns false.
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_VOLUME_UP:
			
			amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
			
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			
			amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
			
		default:
			if (mRoot.keydown(keyCode, event))			return true;
			
			else    									return super.onKeyDown(keyCode, event);
		}
		
	}
	
	public void recycle(){
		
		this.removeAllAnimators();
		
		mRoot.recycle();
		
		TDDaycons.Recycle();
		
	}
	
	@Override
	protected void rendering(Canvas c){
		
		mRoot.draw(c);
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent m) {
		
		mRoot.touchRoot(v, m);
		
		return true;
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	//
	// Observer
	//
	private static Hashtable<ZFWView, Hashtable<String, CopyOnWriteArrayList<SRObserver>>> mObservers = 
		new Hashtable<ZFWView, Hashtable<String, CopyOnWriteArrayList<SRObserver>>>();
	/**
	 * The registry is static, so it is shared by every ZFW instance and holds entries until
	 * RemoveObservers drops a host. An unknown host gets an empty table here.
	 */
	private static Hashtable<String, CopyOnWriteArrayList<SRObserver>> GetObservers(ZFWView host){
		if(!mObservers.containsKey(host))mObservers.put(host, new Hashtable<String, CopyOnWriteArrayList<SRObserver>>());
		return mObservers.get(host);
	}
	protected static void AddObservers(ZFWView host, String[] keys, SRObserver observer){
		for(String key : keys)AddObserver(host, key, observer);
	}
	protected static void RemoveObservers(ZFWView host){
		mObservers.remove(host);
	}
	/**
	 * Adding the same observer twice under one key makes it run twice per notification.
	 */
	protected static void AddObserver(ZFWView host, String key, SRObserver observer){
		Hashtable<String, CopyOnWriteArrayList<SRObserver>> obs = GetObservers(host);
		if(!obs.containsKey(key))obs.put(key, new CopyOnWriteArrayList<SRObserver>());
		obs.get(key).add(observer);
	}
	/**
	 * Runs every observer registered under key across all hosts, in no set host order. Each
	 * copy-on-write list is iterated over a snapshot, so observers added during act do not run in
	 * this pass.
	 */
	public static void NotifyObserver(String key){
		Hashtable<String, CopyOnWriteArrayList<SRObserver>> obs;
		Enumeration<ZFWView> e = mObservers.keys();
		while(e.hasMoreElements()){
			obs = GetObservers(e.nextElement());
			if(obs.containsKey(key)){
				for(SRObserver sro : obs.get(key)){
					sro.act();
				}
			}
		}
		
	}
	
	
}
