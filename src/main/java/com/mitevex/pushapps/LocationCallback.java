package com.mitevex.pushapps;

import android.location.Location;

/**
 * What GL tells of its one location fix: a fresh fix, the last known one after the wait, or that
 * none could be had.
 */
public interface LocationCallback {
	void onFailure();

	/**
	 * PushManager keeps an old location the same as a new one.
	 */
	void gotOldLocation(Location location);

	void gotNewLocation(Location location);
}
