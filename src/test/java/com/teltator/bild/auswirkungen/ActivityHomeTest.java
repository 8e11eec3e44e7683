/*
 * Checks that the package's launch intent resolves to ActivityHome, which then builds its camera
 * control. Also checks that the privacy control starts a view intent for its link.
 */
package com.teltator.bild.auswirkungen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

	@Test
	public void launcherOpensHome() {
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent is resolved from the package's launcher entry, so this fails if
		// another activity takes that role.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ActivityHome.class.getName(), launch.getComponent().getClassName());

		Activity home = Robolectric.buildActivity(ActivityHome.class, launch).setup().get();
		assertNotNull(home.findViewById(R.id.home_camera));
	}

	@Test
	public void privacyControlOpensItsLink() {
		Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
		home.findViewById(R.id.home_privacy).performClick();
		Intent link = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The privacy link is "#", so the expected data is that string parsed as a Uri.
		assertEquals(Uri.parse("#"), link.getData());
	}

}
