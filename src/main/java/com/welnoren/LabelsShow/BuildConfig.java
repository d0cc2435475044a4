package com.welnoren.LabelsShow;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
