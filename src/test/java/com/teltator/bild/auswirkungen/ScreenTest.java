/*
 * Runs one set of behaviour checks against both ActivityHome and ActivitySave; the parameterized
 * runner builds one test instance per class listed in screens(). Each test drives clicks and
 * fed-back activity results, then reads the intents the screen started, in order, from the
 * shadow's queue. Ad timing is controlled by idling the main looper: tasks posted to it only run
 * when a test idles it.
 */
package com.teltator.bild.auswirkungen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/** The jobs that ActivityHome and ActivitySave share, run on each. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreenTest {

	/**
	 * The picked Uri is only compared, never opened, so it needs no matching media entry.
	 */
	private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static Collection<Object[]> screens() {
		// The name pattern {0} labels each run with its screen class.
		return Arrays.asList(new Object[][] { { ActivityHome.class }, { ActivitySave.class } });
	}

	private final Class<? extends Activity> screen;
	private Activity activity;

	public ScreenTest(Class<? extends Activity> screen) {
		this.screen = screen;
	}

	/** Created only: the looper has not run, so no ad has loaded yet. */
	@Before
	public void start() {
		activity = Robolectric.buildActivity(screen).create().get();
	}

	private void idle() {
		// Runs every task already queued on the main looper, which is when the posted ad loads and
		// closes complete.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private void assertEditorOpenedOnceWith(Uri image) {
		Intent editor = nextStarted();
		assertEquals(ActivityEdit.class.getName(), editor.getComponent().getClassName());
		assertEquals(image.toString(), editor.getStringExtra("IMAGEURI"));
		// A second null proves the result started the editor exactly once and nothing else.
		assertNull(nextStarted());
	}

	private Intent pickFromGallery() {
		// Granting READ_MEDIA_IMAGES up front, the permission PermissionUtils asks for at TIRAMISU
		// and above, makes the gallery click go straight to the picker.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
		activity.findViewById(R.id.home_gallery).performClick();
		Intent pick = nextStarted();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picker must browse external images, the same collection that ActivityEdit saves
		// into.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		return pick;
	}

	@Test
	public void bannerStaysGoneUntilItsAdHasLoaded() {
		View adView = activity.findViewById(R.id.adView);
		// Gone before any idle shows the banner stays hidden until its listener hears onAdLoaded;
		// idling runs the posted load, after which the banner must be visible.
		assertEquals(View.GONE, adView.getVisibility());
		idle();
		assertEquals(View.VISIBLE, adView.getVisibility());
	}

	@Test
	public void cameraResultOpensEditorWithTheCapturedUri() {
		activity.findViewById(R.id.home_camera).performClick();
		Intent capture = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The Uri the camera was told to write to is what the editor must receive, since the
		// capture result below carries no data.
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

		// A cancelled capture must start nothing.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
		assertNull(nextStarted());

		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		assertEditorOpenedOnceWith(output);
	}

	@Test
	public void galleryPickOpensEditorAtOnceWhileNoInterstitialHasLoaded() {
		Intent pick = pickFromGallery();
		// With no idle yet, the interstitial has not loaded, so the pick result goes straight to
		// the editor.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
		assertEditorOpenedOnceWith(PICKED);
	}

	@Test
	public void loadedInterstitialOpensEditorWhenItCloses() {
		Intent pick = pickFromGallery();
		// Idling first lets the interstitial load. The pick result then shows the ad instead of
		// opening the editor, and the editor starts only once the posted close runs on the next
		// idle.
		idle();
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
		assertNull(nextStarted());
		idle();
		assertEditorOpenedOnceWith(PICKED);
	}

	/** The user answers the system's permission request, which comes back as its result. */
	private void answerPermissionRequest(int answer) {
		// The system's request arrives as a started activity that carries the requested names.
		// Feeding back a result with the same names and one result code is how the answer reaches
		// onRequestPermissionsResult.
		Intent request = nextStarted();
		String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		assertArrayEquals(new String[] { Manifest.permission.READ_MEDIA_IMAGES }, names);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { answer }));
	}

	@Test
	public void galleryAsksForPermissionAndOpensPickerOnlyWhenGranted() {
		View gallery = activity.findViewById(R.id.home_gallery);
		gallery.performClick();
		// A denial must not open the picker, and the second click must ask again because nothing
		// was granted.
		answerPermissionRequest(PackageManager.PERMISSION_DENIED);
		assertNull(nextStarted());

		gallery.performClick();
		answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
		assertEquals(Intent.ACTION_PICK, nextStarted().getAction());
	}

	@Test
	public void tappedControlIsDisabledFor1500Ms() {
		View settings = activity.findViewById(R.id.home_settings);
		settings.performClick();
		assertFalse(settings.isEnabled());
		// 1400 ms later the control is still off; 100 ms more reaches 1500 and it is back on, so
		// the lockout ends after 1400 ms and by 1500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertFalse(settings.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(settings.isEnabled());
	}

	private Dialog openSettings() {
		activity.findViewById(R.id.home_settings).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private Intent clickInSettings(int id) {
		Dialog dialog = openSettings();
		dialog.findViewById(id).performClick();
		assertFalse(dialog.isShowing());
		Intent link = nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		return link;
	}

	@Test
	public void settingsDialogTakesThreeQuartersByAThirdAndItsLinksCloseIt() {
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		Dialog dialog = openSettings();
		// Integer division, so on a 320 by 470 pixel screen the dialog is 240 by 156.
		assertEquals(screen.widthPixels * 3 / 4, dialog.getWindow().getAttributes().width);
		assertEquals(screen.heightPixels / 3, dialog.getWindow().getAttributes().height);
		dialog.cancel();

		// Each link opens a fresh dialog and checks that it closes before the view intent is read;
		// the rate link carries the package name after details?id=.
		assertEquals("market://details?id=com.teltator.bild.auswirkungen",
				clickInSettings(R.id.ll_st_rate).getDataString());
		assertEquals("market", clickInSettings(R.id.ll_st_more).getData().getScheme());
		assertEquals("www.facebook.com", clickInSettings(R.id.ll_st_like).getData().getHost());
	}

	@Test
	public void backAsksBeforeLeaving() {
		// Back does not finish at once; it shows the alert dialog with the exit message.
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = (TextView) dialog.findViewById(R.id.tv_dialog_alert_message);
		assertEquals(activity.getString(R.string.alt_message_exit), message.getText().toString());

		// Cancel closes the dialog and keeps the screen. The second back shows the dialog again,
		// and done then closes it and finishes the activity.
		dialog.findViewById(R.id.ll_dialog_alert_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		dialog.findViewById(R.id.ll_dialog_alert_done).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

}
