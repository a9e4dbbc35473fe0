package com.mitevex.pushapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.example.pixelr.DeviceMedia;
import com.example.pixelr.FirstActivity;
import com.example.pixelr.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

	@Test
	public void startRegistersWithSettingsAndLocationFix() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(48.5);
		fix.setLongitude(2.25);
		fix.setTime(System.currentTimeMillis());
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		DeviceMedia.register();

		Robolectric.buildActivity(FirstActivity.class).setup();
		SharedPreferences prefs = PushManager.getInstance(app).prefs;
		for (int i = 0; i < 10 && !prefs.contains("latitude"); i++)
			Ui.settle();
		assertEquals(2, prefs.getInt("deviceIDType", 0));
		assertEquals(FirstActivity.GOOGLE_API_PROJECT_ID, prefs.getString("projectId", null));
		assertEquals("48.5", prefs.getString("latitude", null));
		assertEquals("2.25", prefs.getString("longitude", null));
	}
}
