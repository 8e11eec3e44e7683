/*
 * Stand-in for the ad service (no network): hears what happens to an ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

}
