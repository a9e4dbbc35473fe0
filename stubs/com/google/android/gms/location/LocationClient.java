package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Stand-in for Play services' location client that hands on to the device's LocationManager. A
 * connection always succeeds and is reported on the main looper; the last location and the update
 * are the newest last known fix of the enabled providers, and an update without a fix fails.
 */
public class LocationClient {
	private final LocationManager manager;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private boolean connected;

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callbacks = callbacks;
	}

	public void connect() {
		connected = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callbacks.onConnected(null);
			}
		});
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Answers at once and skips the connection check; Play services reports later and throws when
	 * not connected.
	 */
	public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
		Location fix = getLastLocation();
		if (fix == null)
			throw new IllegalStateException("No location fix");
		listener.onLocationChanged(fix);
	}

	public void removeLocationUpdates(LocationListener listener) {
	}

	public Location getLastLocation() {
		Location newest = null;
		for (String provider : manager.getProviders(true)) {
			Location fix = manager.getLastKnownLocation(provider);
			if (fix != null && (newest == null || fix.getTime() > newest.getTime()))
				newest = fix;
		}
		return newest;
	}
}
