/*
 * Starts whichever activity the package manager reports as the launcher, waits for its iv1 image
 * to load, then draws the window's decor view into a bitmap and saves it as a PNG. The folder
 * comes from the screenshot.dir property, with target/screenshots as default, and the path and
 * pixel size are printed for the build log.
 */
package com.valmeren.lvsidai;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start (README): the LAUNCHER activity with the stub server running, drawn to a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreenshotTest extends AppTest {
	@Test(timeout = 60_000)
	public void launchAndScreenshot() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertNotNull("no LAUNCHER activity", launch);
		// The class is resolved by name at run time, so the test follows whatever the manifest
		// declares as launcher.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(cls, launch).setup().get();
		ImageView avatar = a.findViewById(R.id.iv1);
		// The wait is longer than the other tests use, since the image loads only after the launch
		// work is done.
		assertTrue(waitUntil(() -> avatar.getDrawable() != null, 20_000));
		View root = a.getWindow().getDecorView();
		// setup has laid the decor view out, so its width and height are the window's pixel size
		// at the configured screen.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), "launcher.png");
		out.getParentFile().mkdirs();
		try (FileOutputStream fos = new FileOutputStream(out)) {
			// PNG is lossless, so the quality argument has no effect; a false return fails the
			// test instead of leaving a broken file.
			assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, fos));
		}
		System.out.println("SCREENSHOT " + out.getAbsolutePath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
	}
}
