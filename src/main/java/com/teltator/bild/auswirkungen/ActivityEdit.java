/*
 * Displays the image whose content Uri string arrives in the IMAGEURI extra and, when the save
 * control is tapped, copies its bytes into a new MediaStore image entry and then opens
 * ActivitySave. onCreate keeps the Uri in imageUri so that SaveImage can reopen the source later.
 * Decoding and copying each open their own streams through the ContentResolver.
 */
package com.teltator.bild.auswirkungen;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.arthisoftlib.ArthisoftActivity;

/**
 * Shows the image named by the IMAGEURI extra; its save control copies it into the device's
 * pictures and opens ActivitySave.
 */
public class ActivityEdit extends ArthisoftActivity {

	private Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);

		// The extra must hold a Uri string; ScreenTest expects the home and save screens to pass
		// the picked or captured Uri here.
		imageUri = Uri.parse(getIntent().getStringExtra("IMAGEURI"));
		try (InputStream in = getContentResolver().openInputStream(imageUri)) {
			((ImageView) findViewById(R.id.edit_image)).setImageBitmap(BitmapFactory
					.decodeStream(in));
		} catch (IOException e) {
			// A read failure is only logged; the image view stays empty while the save control is
			// still wired.
			Log.e("EDIT_IMAGE", "Cannot read " + imageUri, e);
		}

		findViewById(R.id.edit_save).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SaveImage();
					}
				});
	}

	private void SaveImage() {
		// The new entry is created with empty values, so the copy below is what fills it.
		Uri savedUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		try (InputStream in = getContentResolver().openInputStream(imageUri);
				OutputStream out = getContentResolver().openOutputStream(savedUri)) {
			byte[] buffer = new byte[8192];
			// Copies in 8192-byte chunks until read reports the end of the stream; a 20000-byte
			// image goes over as 8192, 8192 and 3616 bytes.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			Log.e("SAVE_IMAGE", "Copy failed", e);
			// Returning here keeps a failed copy from opening ActivitySave.
			return;
		}
		startActivity(new Intent(this, ActivitySave.class));
	}

}
