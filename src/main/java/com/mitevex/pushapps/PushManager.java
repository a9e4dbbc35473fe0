/*
 * Keeps one PushManager per process, created on the application context so that no activity is
 * held by the static field. init stores the project id and app token, then starts GL with a
 * callback in which an old fix and a new fix both end in keepLocation, and a failure stores
 * nothing.
 */
package com.mitevex.pushapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.telradex.BuildConfig;

/**
 * Registers the device for push messages. The settings and the registration, with the location
 * fix GL reports, are kept in SharedPreferences; no push server is reachable, so the registration
 * stays on the device.
 */
public class PushManager {
	private static PushManager instance;
	final SharedPreferences prefs;

	private PushManager(Context context) {
		prefs = context.getSharedPreferences("pushapps", Context.MODE_PRIVATE);
	}

	public static PushManager getInstance(Context context) {
		if (instance == null)
			instance = new PushManager(context.getApplicationContext());
		return instance;
	}

	public static void init(Context context, String projectId, String appToken) {
		final PushManager manager = getInstance(context);
		// apply writes the preferences in the background, so init does not wait on storage.
		manager.prefs.edit().putString("projectId", projectId).putString("appToken", appToken).apply();
		GL.init(context, BuildConfig.DEBUG, new LocationCallback() {
			public void onFailure() {
			}

			public void gotOldLocation(Location location) {
				manager.keepLocation(location);
			}

			public void gotNewLocation(Location location) {
				manager.keepLocation(location);
			}
		});
	}

	void keepLocation(Location location) {
		// A null fix is dropped; a fix is stored as decimal strings and overwrites the one before.
		if (location != null)
			prefs.edit().putString("latitude", "" + location.getLatitude())
					.putString("longitude", "" + location.getLongitude()).apply();
	}

	public void setDeviceIDType(int type) {
		prefs.edit().putInt("deviceIDType", type).apply();
	}

	public void setShouldStackNotifications(boolean stack) {
		prefs.edit().putBoolean("stackNotifications", stack).apply();
	}

	public void setNotificationIcon(int icon) {
		prefs.edit().putInt("notificationIcon", icon).apply();
	}
}
