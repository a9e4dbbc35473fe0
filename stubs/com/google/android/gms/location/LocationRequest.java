package com.google.android.gms.location;

/** Stand-in for Play services' location request; the stand-in client answers one update at most. */
public class LocationRequest {
	int numUpdates;

	public LocationRequest setNumUpdates(int numUpdates) {
		this.numUpdates = numUpdates;
		return this;
	}
}
