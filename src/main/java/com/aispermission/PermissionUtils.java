package com.aispermission;

import java.util.HashMap;
import java.util.Map;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Asks for the permission to read the device's images and tells the listener the answer under the
 * code it was asked with.
 */
public class PermissionUtils {

	public interface OnRequestedPermissionListener {
		void onPermissionResult(int responsePermission,
				boolean isPermissionGranted);
	}

	private static final Map<Integer, OnRequestedPermissionListener> listeners = new HashMap<Integer, OnRequestedPermissionListener>();

	public static void requestPermission(Activity activity, int requestCode,
			OnRequestedPermissionListener listener) {
		// From Android 13 (TIRAMISU) reading images has its own permission. Below it, the storage
		// read permission covers them.
		String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE;

		// Already granted: the listener hears at once, before this returns, and nothing is kept.
		if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			listener.onPermissionResult(requestCode, true);
		} else {
			// One listener per request code. A second request with the same code before the answer
			// replaces the first listener.
			listeners.put(requestCode, listener);
			activity.requestPermissions(new String[] { permission }, requestCode);
		}
	}

	/**
	 * Called by ArthisoftActivity with the system's answer to a request made here.
	 */
	public static void onRequestPermissionsResult(int requestCode,
			int[] grantResults) {
		// Removed, so each listener hears at most once.
		OnRequestedPermissionListener listener = listeners.remove(requestCode);
		if (listener != null) {
			// An empty result array counts as denied.
			listener.onPermissionResult(requestCode, grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED);
		}
	}

}
