package com.google.android.gms.ads;

/** Stand-in for the Mobile Ads listener: what an ad view or interstitial tells of a load. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
