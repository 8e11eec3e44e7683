package com.arthisoftlib;

import android.app.Activity;

import com.aispermission.PermissionUtils;

/**
 * Base of the app's screens. Hands the system's answers to permission requests on to
 * PermissionUtils, which tells the listener that asked.
 */
public class ArthisoftActivity extends Activity {

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// A subclass that overrides this must call super, or no PermissionUtils listener ever
		// hears.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
	}

}
