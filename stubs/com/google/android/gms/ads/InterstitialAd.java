package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads interstitial. It loads as the banner stand-in does, so every load is
 * answered "no fill" and show never has an ad to show.
 */
public class InterstitialAd {
	private final AdView ad;

	public InterstitialAd(Context context) {
		ad = new AdView(context);
	}

	/**
	 * Ignored here. Mobile Ads' loadAd throws unless a unit id is set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		ad.setAdListener(listener);
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}

	public void show() {
	}
}
