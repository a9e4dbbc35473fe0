/*
 * Checks location-based push registration under Robolectric. Before each test, fine location is
 * granted and a GPS last known fix stamped now is set. The first test starts FirstActivity and
 * waits for the fix to reach PushManager's preferences. The second calls GL.init twice and counts
 * the fresh fixes each callback receives.
 */
package com.mitevex.pushapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.example.pixelr.DeviceMedia;
import com.example.pixelr.FirstActivity;
import com.example.pixelr.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

	Application app;

	@Before
	public void fix() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.5);
		fix.setLongitude(2.25);
		// Stamped with the current time so it is newest when the last known fixes of enabled
		// providers are compared.
		fix.setTime(System.currentTimeMillis());
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	@Test
	public void startRegistersWithSettingsAndLocationFix() throws Exception {
		DeviceMedia.register();
		Robolectric.buildActivity(FirstActivity.class).setup();
		SharedPreferences prefs = PushManager.getInstance(app).prefs;
		// Up to ten settles, each about 400 ms of sleep and looper time, until the latitude is
		// written.
		for (int i = 0; i < 10 && !prefs.contains("latitude"); i++)
			Ui.settle();
		assertEquals(2, prefs.getInt("deviceIDType", 0));
		assertEquals(FirstActivity.GOOGLE_API_PROJECT_ID, prefs.getString("projectId", null));
		// The fix's coordinates are stored as strings: 48.5 becomes "48.5".
		assertEquals("48.5", prefs.getString("latitude", null));
		assertEquals("2.25", prefs.getString("longitude", null));
	}

	/** Counts the fresh fixes that GL reports. */
	static class Fixes implements LocationCallback {
		int fresh;

		public void onFailure() {
		}

		public void gotOldLocation(Location location) {
		}

		public void gotNewLocation(Location location) {
			fresh++;
		}
	}

	@Test
	public void eachStartGetsItsFixWhileOtherTasksRun() throws Exception {
		Fixes first = new Fixes(), second = new Fixes();
		GL.init(app, false, first);
		GL.init(app, false, second);
		for (int i = 0; i < 10 && second.fresh == 0; i++)
			Ui.settle();
		// Two init calls with two Fixes: each must count exactly one fresh fix, rather than both
		// landing on one callback.
		assertEquals(1, first.fresh);
		assertEquals(1, second.fresh);

		CountDownLatch ran = new CountDownLatch(1);
		AsyncTask.execute(ran::countDown);
		// A task queued on AsyncTask's default executor must run within five seconds.
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}
}
