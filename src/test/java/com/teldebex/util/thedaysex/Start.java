package com.teldebex.util.thedaysex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.teldebex.util.thedaysex.v2.zframework.ZFWView;
import com.teldebex.util.thedaysex.v2.zframework.components.viewpager.ZPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: launches V2RunActivity on Robolectric (the host), lets its start-up run to the end,
 * writes the screen to target/screen.png and prints which page shows.
 *     mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		V2RunActivity activity = Start.launch();

		View screen = activity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Page shows: " + shownPage(activity).getPageName() + " (screen in target/screen.png)");
	}

	/** Launches the app as the launcher does and runs its start-up (the lunar table is filled in a thread). */
	public static V2RunActivity launch() throws InterruptedException {
		V2RunActivity activity = Robolectric.buildActivity(V2RunActivity.class).setup().get();
		long end = System.currentTimeMillis() + 120000;
		while (shownPage(activity) == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return activity;
	}

	/** The top page that stands at the left edge of the pager. */
	public static ZPage shownPage(V2RunActivity activity) {
		for (ZFWView host : ZFWView.GET_CHILDREN(activity.getRootView())) {
			for (ZFWView page : ZFWView.GET_CHILDREN(host)) {
				if (page instanceof ZPage && page.getX() + host.getChildTranslateX() == 0) return (ZPage) page;
			}
		}
		return null;
	}
}
