/*
 * Checks ActivityEdit end to end under Robolectric. A small PNG written into a MediaStore entry
 * must be shown. Tapping save must start ActivitySave and leave exactly one other image entry that
 * holds the same bytes.
 */
package com.teltator.bild.auswirkungen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

@RunWith(RobolectricTestRunner.class)
public class ActivityEditTest {

	private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	@Test
	public void showsTheImageAndSaveCopiesItIntoPicturesThenOpensTheSaveScreen() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 by 4 ARGB image compressed as PNG gives real encoded bytes that BitmapFactory can
		// decode, so the drawable check below has something to find.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri source = resolver.insert(IMAGES, new ContentValues());
		try (OutputStream out = resolver.openOutputStream(source)) {
			out.write(png.toByteArray());
		}

		// setup() drives the activity through create, start and resume, so onCreate has already
		// loaded the image before the asserts run.
		ActivityEdit edit = Robolectric.buildActivity(ActivityEdit.class,
				new Intent().putExtra("IMAGEURI", source.toString())).setup().get();
		assertNotNull(((ImageView) edit.findViewById(R.id.edit_image)).getDrawable());

		edit.findViewById(R.id.edit_save).performClick();
		assertEquals(ActivitySave.class.getName(),
				shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

		Uri saved;
		// Any entry whose id differs from the source's last path segment must be the copy made by
		// save; a count of 1 proves that save inserted exactly one entry.
		try (Cursor images = resolver.query(IMAGES, new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media._ID + " != ?", new String[] { source.getLastPathSegment() }, null)) {
			assertEquals(1, images.getCount());
			images.moveToFirst();
			saved = ContentUris.withAppendedId(IMAGES, images.getLong(0));
		}
		try (InputStream in = resolver.openInputStream(saved)) {
			// Byte equality shows that the copy loop wrote the whole PNG, with nothing lost or
			// added.
			assertArrayEquals(png.toByteArray(), in.readAllBytes());
		}
	}

}
