// Stand-in for the ad service's AdSize (the old AdMob SDK is not rebuilt): only the size the app
// names.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
