// Stand-in for the ad service's AdRequest (the old AdMob SDK is an ad service and is not rebuilt):
// only the member the app calls. It asks for nothing.
package com.google.ads;

public class AdRequest {
}
