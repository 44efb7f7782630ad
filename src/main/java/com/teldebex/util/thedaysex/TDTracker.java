/*
 * Takes screen names and event categories and routes them through switch statements with one case
 * per enum value. The two public Send overloads fill in defaults and forward to the private
 * five-argument Send.
 */
package com.teldebex.util.thedaysex;

import android.app.Activity;

public class TDTracker {

	public static enum PageNames {
		Setting, Calendar, Loop, LoopYearly, LoopMonthly, Once, OnceWill, OnceEnd, People
	}

	public static void SetScreen(Activity activity, PageNames pageName) {
		// A null page returns here, because a switch on a null enum would throw
		// NullPointerException.
		if (pageName == null) {
			return;
		}
		switch (pageName) {
			case Setting:
				break;
			case Calendar:
				break;
			case Loop:
				break;
			case LoopYearly:
				break;
			case LoopMonthly:
				break;
			case Once:
				break;
			case OnceWill:
				break;
			case OnceEnd:
				break;
			case People:
				break;
			default:
		}
	}

	public static enum Categories {
		Banner
	}

	public static enum Actions {
		Click
	}

	public static void Send(Activity activity, Categories category, Actions action) {
		// A missing description is passed on as null.
		Send(activity, category, action, null);
	}

	public static void Send(Activity activity, Categories category,
							Actions action, String desc) {
		// -1 is the value used when the caller gives none.
		Send(activity, category, action, desc, -1);
	}

	private static void Send(Activity activity, Categories category,
							 Actions action, String desc, long value) {

		// Unlike SetScreen, a null category is not checked, so it throws NullPointerException
		// here.
		switch (category) {
			case Banner:
				break;

			default:
		}

	}

}
