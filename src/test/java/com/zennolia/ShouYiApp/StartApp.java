/*
 * Drives a first launch under Robolectric with native graphics. The launcher intent is resolved
 * from the package manager, the loading screen leads to the guide, and one tap on the guide opens
 * the main screen on its home tab. The final screen is then rendered to target/start.png. The
 * statically imported helpers set up the backend, start activities and hand back the next started
 * one, and tearDown closes what they opened.
 */
package com.zennolia.ShouYiApp;

import static com.zennolia.ShouYiApp.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zennolia.ShouYiApp.v2.fragment.TabIndexFragment;
import com.zennolia.ShouYiApp.v2.ui.AppGuideActivity;
import com.zennolia.ShouYiApp.v2.ui.LoadingActivity;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: resolves the launcher as Android does, lets a new user through the guide to the
 * home tab, prints each screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@After
	public void tearDown() {
		closeAll();
	}

	@Test
	public void firstStartShowsGuideThenHomeTab() throws Exception {
		backend();
		// Asking the package manager for the launch intent checks the manifest's launcher entry
		// rather than naming LoadingActivity directly.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity loading = start(launch);
		assertTrue(loading instanceof LoadingActivity);
		show(loading);
		Activity guide = next();
		assertTrue(guide instanceof AppGuideActivity);
		show(guide);
		guide.findViewById(R.id.ll_app_guide).performClick();
		MainActivity main = next();
		assertEquals(MainActivity.SHOW_HOME, MainActivity.SHOW_STATE);
		assertTrue(TabIndexFragment.getInstance().isVisible());
		show(main);
		screenshot(main, "target/start.png");
	}

	private static void show(Activity activity) {
		System.out.println("Screen: " + activity.getClass().getSimpleName());
	}

	static void screenshot(Activity activity, String path) throws Exception {
		// The decor view is measured and laid out at exactly 1080×1920 before drawing. Without
		// that it would have zero size and paint nothing into the ARGB_8888 bitmap, and the fixed
		// size gives each run the same image dimensions.
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + path);
	}
}
