// Stand-in for the ad service's full-screen ad (the old AdMob SDK is not rebuilt): it never becomes
// ready, so nothing is ever shown.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
