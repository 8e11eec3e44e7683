package com.ais.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's Application: opens the store and Facebook pages from the settings dialog.
 */
public class AdApplication extends Application {

	// Placeholders, as the privacy policy's link is.
	private static final String MORE_APPS_LINK = "market://search?q=pub:#",
			FACEBOOK_LINK = "https://www.facebook.com/#";

	public void rateApp(Context context) {
		// The store page is found by this app's own package name, so it follows the package the
		// build gives.
		openLink(context, "market://details?id=" + context.getPackageName());
	}

	public void showMoreApps(Context context) {
		openLink(context, MORE_APPS_LINK);
	}

	public void likeOnFacebook(Context context) {
		openLink(context, FACEBOOK_LINK);
	}

	/**
	 * Called by the screens from onDestroy. The banner and the interstitial live in the screens,
	 * so the application holds no ad state to release.
	 */
	public void destroy() {
	}

	/**
	 * All three links go out as ACTION_VIEW intents. The tests check only their action and Uri.
	 */
	private void openLink(Context context, String link) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

}
