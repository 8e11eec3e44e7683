/*
 * Runs the home screen: a banner ad, three buttons that start a camera capture, open a gallery
 * pick or show a settings dialog, and an exit prompt on Back. onCreate builds the views and both
 * dialogs once, and the show methods only display them with sizes worked out at build time. Camera
 * and gallery results come back through onActivityResult, which sends the image URI to
 * ActivityEdit as the IMAGEURI extra. When an interstitial is ready, it is shown first. After each
 * hand-off, requestNewInterstitial replaces the interstitial field so the next pick has a fresh ad
 * loading.
 */
package com.teltator.bild.auswirkungen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ais.application.AdApplication;
import com.aispermission.PermissionUtils;
import com.arthisoftlib.AISCommon;
import com.arthisoftlib.ArthisoftActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ActivityHome extends ArthisoftActivity implements View.OnClickListener {

	/**
	 * Holds this activity so that anonymous listeners can pass it to AISCommon, PermissionUtils
	 * and AdApplication.
	 */
	protected ActivityHome context;

	private LinearLayout home_camera, home_gallery, home_settings;
	private AISCommon aisCommon;
	private Dialog dialog_settings, dialog_exit_alert;
	private WindowManager.LayoutParams lp_dialog_settings, lp_dialog_exit_alert;
	private AdView adView;

	/**
	 * PICK_GALLERY and PICK_CAMERA are matched in onActivityResult to tell which picker returned,
	 * so they must stay distinct.
	 */
	private final int PICK_GALLERY = 110, PICK_CAMERA = 120, RESULT_CROP = 115;

	private String imageFilename, TEMP_FOLDERNAME = ".temp",
			ROOT_PATH = Environment.getExternalStorageDirectory() + "";
	/**
	 * The interstitial that is loading or loaded now. requestNewInterstitial reassigns it, so
	 * listeners set in onActivityResult attach to whichever instance is current at that moment.
	 */
	private InterstitialAd interstitial;
	AdApplication myApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Must be set before DialogSettings and DialogExitAlert, since both pass context to
		// AISCommon for the screen size.
		context = ActivityHome.this;
		aisCommon = new AISCommon(context);

		// DefineViews also sets myApp and the first interstitial, which the click handlers and
		// onActivityResult read later.
		DefineViews();
		DialogSettings();
		DialogExitAlert();
		loadAd();
	}

	public void PrivacyPolicy(View view) {
		Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("#"));
		startActivity(viewIntent);
	}

	private void DefineViews() {
		/* ads code start */
		myApp = (AdApplication) getApplication();
		loadAd();
		/* ads code end */

		requestNewInterstitial();

		home_camera = findViewById(R.id.home_camera);
		home_gallery = findViewById(R.id.home_gallery);
		home_settings = findViewById(R.id.home_settings);

		// All three buttons go to onClick, which dispatches by view id.
		home_camera.setOnClickListener(this);
		home_gallery.setOnClickListener(this);
		home_settings.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {

		// Block repeated taps for a short while
		v.setEnabled(false);
		// The Handler is created on the UI thread, so the re-enable runs there 1500 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				v.setEnabled(true);

			}
		}, 1500L);

		switch (v.getId()) {

		case R.id.home_camera:
			// The capture result arrives under PICK_CAMERA. There the image URI is read back from
			// AISCommon.getContentUriForCamera rather than from the returned Intent.
			new AISCommon(context).getImageFromCamera(PICK_CAMERA);
			break;

		case R.id.home_gallery:

			// The gallery opens only when the callback reports the same code 24 as granted. A
			// denial does nothing.
			PermissionUtils.requestPermission(context,
					24,
					new PermissionUtils.OnRequestedPermissionListener() {

						@Override
						public void onPermissionResult(int responsePermission,
								boolean isPermissionGranted) {

							if (responsePermission == 24
									&& isPermissionGranted) {

								Intent i = new Intent(Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								// The picked image comes back in onActivityResult under
								// PICK_GALLERY.
								startActivityForResult(i, PICK_GALLERY);
							}
						}
					});

			break;

		case R.id.home_settings:

			ShowSettings();

			break;

		}
	}

	void loadAd() {
		// Looks the banner up on every call, so activity_home must already be the content view.
		adView = findViewById(R.id.adView);
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The banner becomes visible only once an ad has actually arrived.
				adView.setVisibility(View.VISIBLE);
			}

		});
	}

	// Setting dialog
	private void DialogSettings() {

		// Built once in onCreate. Each of the three rows calls one AdApplication action with this
		// activity and then cancels the dialog.
		dialog_settings = new Dialog(this);
		dialog_settings.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_settings.setContentView(R.layout.dialog_settings);

		LinearLayout ll_st_more = dialog_settings
				.findViewById(R.id.ll_st_more);
		LinearLayout ll_st_like = dialog_settings
				.findViewById(R.id.ll_st_like);
		LinearLayout ll_st_rate = dialog_settings
				.findViewById(R.id.ll_st_rate);

		int[] tvID = { R.id.tv_setting_title };

		// The font is applied to every id in tvID, so another styled text view needs its id added
		// to the array.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"Font/ARLRDBD.ttf");
		for (int i = 0; i < tvID.length; i++) {
			TextView tv = dialog_settings.findViewById(tvID[i]);
			tv.setTypeface(tf);
		}

		ll_st_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myApp.showMoreApps(context);
				dialog_settings.cancel();
			}
		});

		ll_st_like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myApp.likeOnFacebook(context);
				dialog_settings.cancel();
			}
		});

		ll_st_rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myApp.rateApp(context);
				dialog_settings.cancel();
			}
		});

		lp_dialog_settings = new WindowManager.LayoutParams();
		lp_dialog_settings.copyFrom(dialog_settings.getWindow()
				.getAttributes());

		// Worked example: a 1080x1920 screen gives a width of 1080 - 270 = 810 and a height of
		// 1920 / 3 = 640. Integer division truncates.
		int[] size = new AISCommon(context).getScreenSizeInPixels();

		lp_dialog_settings.width = size[0] - (size[0] / 4);
		lp_dialog_settings.height = size[1] / 3;
	}

	private void ShowSettings() {

		dialog_settings.show();
		// Background and size are reapplied on each show from lp_dialog_settings, which is
		// computed once in DialogSettings.
		dialog_settings.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog_settings.getWindow().setAttributes(lp_dialog_settings);
	}

	@Override
	public void onBackPressed() {
		// Back never finishes the activity directly. Leaving happens only through the prompt's
		// done button.
		ShowExitAlert();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		// Relies on DefineViews having assigned myApp during onCreate.
		myApp.destroy();
	}

	private void DialogExitAlert() {

		dialog_exit_alert = new Dialog(this);
		dialog_exit_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_exit_alert.setContentView(R.layout.dialog_exit_alert);

		TextView tv_dialog_alert_message = dialog_exit_alert
				.findViewById(R.id.tv_dialog_alert_message);
		tv_dialog_alert_message
				.setText(getResources().getString(R.string.alt_message_exit));

		LinearLayout ll_dialog_alert_done = dialog_exit_alert
				.findViewById(R.id.ll_dialog_alert_done);

		LinearLayout ll_dialog_alert_cancel = dialog_exit_alert
				.findViewById(R.id.ll_dialog_alert_cancel);

		int[] tvID = { R.id.tv_dialog_alert };

		Typeface tf = Typeface.createFromAsset(getAssets(),
				"Font/ARLRDBD.ttf");
		for (int i = 0; i < tvID.length; i++) {
			TextView tv = dialog_exit_alert.findViewById(tvID[i]);
			tv.setTypeface(tf);
		}

		ll_dialog_alert_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish ends the activity, and the dialog is then cancelled so its window is
				// dismissed along with it.
				finish();
				dialog_exit_alert.cancel();

			}
		});

		ll_dialog_alert_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog_exit_alert.cancel();
			}
		});

		lp_dialog_exit_alert = new WindowManager.LayoutParams();
		lp_dialog_exit_alert.copyFrom(dialog_exit_alert.getWindow()
				.getAttributes());

		int[] size = new AISCommon(context).getScreenSizeInPixels();

		lp_dialog_exit_alert.width = size[0] - (size[0] / 4);
		lp_dialog_exit_alert.height = size[1] / 3;

	}

	private void ShowExitAlert() {
		dialog_exit_alert.show();
		dialog_exit_alert.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog_exit_alert.getWindow().setAttributes(lp_dialog_exit_alert);

	}

	/***
	 * For call on activity of result
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri selectedImage;
		Log.e("CHECK_ONACTIVITY", "ON_ACTIVITY_FOR_RESULT");
		// A cancelled or failed pick skips the switch, and nothing happens.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case PICK_GALLERY:
				// get selected image from photo gallery

				selectedImage = data.getData();

				final Intent intent = new Intent(this, ActivityEdit.class);
				intent.putExtra("IMAGEURI",
						selectedImage.toString());
				// The listener is set before show, so closing the ad continues to ActivityEdit and
				// starts loading the next ad. The else branch runs the same two steps when no ad
				// is ready.
				interstitial.setAdListener(new AdListener() {
					public void onAdClosed() {
						super.onAdClosed();
						startActivity(intent);
						requestNewInterstitial();
					}
				});

				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					startActivity(intent);
					requestNewInterstitial();
				}
				break;

			case PICK_CAMERA:

				Log.e("NOTNULL", "NOT_NULL_CAMERA");
				// The camera result is read from AISCommon, not from data, so the returned Intent
				// is never touched in this branch.
				selectedImage = new AISCommon(context).getContentUriForCamera();

				final Intent intentCamera = new Intent(this, ActivityEdit.class);
				intentCamera.putExtra("IMAGEURI",
						selectedImage.toString());
				interstitial.setAdListener(new AdListener() {
					public void onAdClosed() {
						super.onAdClosed();
						startActivity(intentCamera);
						requestNewInterstitial();
					}
				});

				if (interstitial.isLoaded()) {
					interstitial.show();
				} else {
					startActivity(intentCamera);
					requestNewInterstitial();
				}
				break;

			default:
				break;
			}

		}
	}

	public void requestNewInterstitial() {
		// Each call creates a new instance that starts loading at once. isLoaded stays false until
		// that load completes, so a pick made right after this skips the ad.
		interstitial = new InterstitialAd(ActivityHome.this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.interstitial_unit_id));
		interstitial.loadAd(new AdRequest.Builder().build());
	}

}
