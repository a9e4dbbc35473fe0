/*
 * Resolves the manifest's launcher activity from the package manager's launch intent and loads its
 * class by reflection. It runs that class through create, start and resume with the same intent.
 * It then draws the window's decor view into a bitmap and writes it out as a PNG.
 */
package com.example.pixelr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the device's launcher does, with the manifest's launcher activity, and writes
 * a picture of the screen to target/start.png. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		DeviceMedia.register();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<Activity> home = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(home, launcher).setup().get();
		// Runs what start-up posted to the main looper, so the picture shows the screen after
		// those callbacks.
		shadowOf(Looper.getMainLooper()).idle();
		writeScreen(activity, new File("target/start.png"));
	}

	static void writeScreen(Activity activity, File file) throws Exception {
		View screen = activity.getWindow().getDecorView();
		// Sized from the decor view's laid-out size; a zero width or height makes createBitmap
		// throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The relative path resolves against the working directory, so the absolute path tells
		// where the file went.
		System.out.println("Wrote " + file.getAbsolutePath());
	}
}
