package com.arthisoftlib;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

/**
 * Camera capture into a new MediaStore entry and the screen's size.
 */
public class AISCommon {

	private static final String CAMERA_URI = "camera_uri";

	private Context context;
	private SharedPreferences preferences;

	public AISCommon(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("AISCommon",
				Context.MODE_PRIVATE);
	}

	/**
	 * Makes a new image entry for the camera to write into, keeps its Uri for
	 * getContentUriForCamera() and starts the capture for result.
	 */
	public void getImageFromCamera(int requestCode) {
		// An empty ContentValues is enough to make a new image entry.
		Uri uri = context.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		// Kept in preferences rather than a field, so it outlives this object and its process.
		// commit writes before returning, so the Uri is stored before the camera starts.
		preferences.edit().putString(CAMERA_URI, uri.toString()).commit();

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * The Uri of the entry made by the last getImageFromCamera().
	 */
	public Uri getContentUriForCamera() {
		return Uri.parse(preferences.getString(CAMERA_URI, null));
	}

	/**
	 * @return {width, height} of the screen in pixels
	 */
	public int[] getScreenSizeInPixels() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width comes first, as the screen is turned now.
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

}
