package com.teldebex.util.thedaysex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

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
		V2RunActivity activity = AppRunner.launch();

		View screen = activity.getWindow().getDecorView();
		// Draws the decor view at its laid-out size. A zero width or height would make
		// createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bmp));
		// The path is relative to the working directory, and the target directory must already
		// exist or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Throws a NullPointerException if no page stood at the left edge when launch returned.
		System.out.println("Page shows: " + AppRunner.shownPage(activity).getPageName() + " (screen in target/screen.png)");
	}
}
