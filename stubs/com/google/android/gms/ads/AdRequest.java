/*
 * Stand-in for the ad service (no network): a request for an ad. It carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}

}
