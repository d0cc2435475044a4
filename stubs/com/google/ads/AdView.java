// Stand-in for the ad service's banner (the old AdMob SDK is not rebuilt): a plain view that shows
// no ad; loadAd does nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
