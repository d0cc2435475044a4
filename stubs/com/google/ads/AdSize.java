// Stand-in for the ad service's AdSize (the old AdMob SDK is not rebuilt): only the size the app
// names, in dp.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
