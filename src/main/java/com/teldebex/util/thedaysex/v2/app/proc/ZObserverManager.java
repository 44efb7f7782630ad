/*
 * Keeps observers grouped by event key and runs each one's act() when that key is notified, in
 * registration order. Callers register with addObserver, then any code that changes the matching
 * data calls notifyObserver.
 */
package com.teldebex.util.thedaysex.v2.app.proc;

import java.util.Hashtable;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZObserverManager {
	public enum ObserverKey {
		CalendarChanged, LoopDataListChanged, OnceDataListChanged, CalendarSettingChanged
	}
	
	private Hashtable<ObserverKey, CopyOnWriteArrayList<ZObserver>> mObservers = new Hashtable<ZObserverManager.ObserverKey, CopyOnWriteArrayList<ZObserver>>();
	
	public ZObserverManager() {}
	
	public void addObserver(ObserverKey key, ZObserver ob) {
		// The list for a key is made on its first registration; adding the same observer twice
		// keeps both entries, so it acts twice.
		if (!mObservers.containsKey(key)) {
			mObservers.put(key, new CopyOnWriteArrayList<ZObserver>());
		}
		mObservers.get(key).add(ob);
	}
	
	public void notifyObserver(ObserverKey key) {
		CopyOnWriteArrayList<ZObserver> observers = mObservers.get(key);
		// nothing registered for this key yet
		if (observers == null) {
			return;
		}
		// The copy-on-write list iterates a snapshot, so observers added during act() wait for the
		// next notification.
		for (ZObserver ob : observers) {
			ob.act();
		}
	}
}
