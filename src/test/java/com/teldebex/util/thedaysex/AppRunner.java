package com.teldebex.util.thedaysex;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.teldebex.util.thedaysex.v2.zframework.RootView;
import com.teldebex.util.thedaysex.v2.zframework.ZFW;
import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPage;
import com.teldebex.util.thedaysex.v2.zframework.components.zlist.ZListRow;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Runs the app on Robolectric as a user would: launch, taps and swipes on the root view's touch listener. */
public class AppRunner {

	/** Launches V2RunActivity as the launcher does and runs its start-up (the lunar table is filled in a thread). */
	public static V2RunActivity launch() throws InterruptedException {
		V2RunActivity activity = Robolectric.buildActivity(V2RunActivity.class).setup().get();
		// Polls for up to 120 s. Each round idles the main looper for 100 ms and gives the
		// start-up thread 20 ms of real time. Without the sleep, the thread could still be working
		// when the loop ends.
		long end = System.currentTimeMillis() + 120000;
		while (shownPage(activity) == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// Reached also when the deadline passes with no page shown, so callers can still get null
		// from shownPage.
		settle();
		return activity;
	}

	/** Lets the posted UI work and the animations run to their end. */
	public static void settle() {
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
	}

	/** The top page that stands at the left edge of the pager. */
	public static ZPage shownPage(ZFW z) {
		// A page counts as shown only when its x plus its host's child translation is exactly 0. A
		// page caught mid-animation is not at 0, so null comes back.
		for (ZFWView host : ZFWView.GET_CHILDREN(z.getRootView())) {
			for (ZFWView page : ZFWView.GET_CHILDREN(host)) {
				if (page instanceof ZPage && page.getX() + host.getChildTranslateX() == 0) return (ZPage) page;
			}
		}
		return null;
	}

	public static void tap(ZFW z, ZFWView view) {
		RectF r = ZFWView.COMPUTE_ABS_BOUNDs(view);
		tap(z, r.centerX(), r.centerY());
	}

	public static void tap(ZFW z, float x, float y) {
		// Down and up share one down time, so the pair is a single 50 ms gesture.
		long t = SystemClock.uptimeMillis();
		touch(z, t, t, MotionEvent.ACTION_DOWN, x, y);
		touch(z, t, t + 50, MotionEvent.ACTION_UP, x, y);
		settle();
	}

	public static void swipe(ZFW z, float x1, float y1, float x2, float y2) {
		swipe(z, x1, y1, x2, y2, 220);
	}

	/** A swipe that takes ms milliseconds from down to up. */
	public static void swipe(ZFW z, float x1, float y1, float x2, float y2, long ms) {
		long t = SystemClock.uptimeMillis();
		touch(z, t, t, MotionEvent.ACTION_DOWN, x1, y1);
		// Ten moves are spread over ms - 20, so the last one comes 20 ms before the up. With 220
		// ms, the moves fall at 20, 40, ... 200 ms and the up at 220 ms.
		for (int i = 1; i <= 10; i++) {
			// The tenth move lands on (x2, y2), the same point as the up.
			touch(z, t, t + i * (ms - 20) / 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(z, t, t + ms, MotionEvent.ACTION_UP, x2, y2);
		settle();
	}

	private static void touch(ZFW z, long down, long at, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
		// Goes straight to the root's touch listener with a null view, so Android's view dispatch
		// is skipped.
		z.onTouch(null, e);
		// The event is recycled right after, so the listener must not keep it.
		e.recycle();
	}

	/** The data the list rows (ZListRow) hold inside the views of the given class, in their order. */
	public static ArrayList<Object> rowData(ZFW z, Class<?> within) throws Exception {
		ArrayList<Object> out = new ArrayList<Object>();
		collect(z.getRootView(), within, false, out);
		return out;
	}

	private static void collect(ZFWView v, Class<?> within, boolean in, ArrayList<Object> out) throws Exception {
		in |= within.isInstance(v);
		if (in && v instanceof ZListRow) {
			// getData is not accessible from here, so it is called by reflection.
			Method m = ZListRow.class.getDeclaredMethod("getData");
			m.setAccessible(true);
			out.add(m.invoke(v));
		}
		for (ZFWView c : ZFWView.GET_CHILDREN(v)) collect(c, within, in, out);
	}

	/** The views of a class in and under v (ZFW views and Android views), in drawing order. */
	public static <T> ArrayList<T> all(Object v, Class<T> c) {
		ArrayList<T> out = new ArrayList<T>();
		if (c.isInstance(v)) out.add(c.cast(v));
		// Both ZFW children and Android children are walked, depth first, with a parent listed
		// before its children.
		if (v instanceof ZFWView) for (ZFWView ch : ZFWView.GET_CHILDREN((ZFWView) v)) out.addAll(all(ch, c));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), c));
		return out;
	}

	/** The top dialog (the root view keeps them in a private list). */
	public static ZFWView topDialog(ZFW z) throws Exception {
		// The last entry of the private list is the top dialog. An empty list gives null.
		Field f = RootView.class.getDeclaredField("mDialogs");
		f.setAccessible(true);
		List<?> l = (List<?>) f.get(z.getRootView());
		return l.isEmpty() ? null : (ZFWView) l.get(l.size() - 1);
	}
}
