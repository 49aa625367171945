// Stand-in for the AdBuddiz ad SDK, which no registry serves. There is no ad server, so no ad
// is ever cached and none shows. Only the members that MainActivity calls.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public final class AdBuddiz {

	private AdBuddiz() {
	}

	public static void setPublisherKey(String key) {
	}

	public static void cacheAds(Activity activity) {
	}

	public static boolean isReadyToShowAd(Activity activity) {
		// This is a fixed false, where the real SDK reports whether an ad is ready. Code waiting
		// on it never shows an ad here.
		return false;
	}

	public static void showAd(Activity activity) {
	}
}
