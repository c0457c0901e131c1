// Stand-in for the Mobile Ads SDK's interstitial, which no registry here serves: it never has an ad loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		// This is always false, while the SDK returns true once an ad has loaded.
		return false;
	}

	public void show() {
	}
}
