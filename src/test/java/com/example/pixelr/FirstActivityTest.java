/*
 * Drives the home screen under Robolectric, with DeviceMedia as the gallery: the start picture,
 * the newest saved picture, and the camera, gallery, backgrounds, share and back buttons. start
 * builds the activity through setup and lets Ui.settle run pending work before any check. Results
 * of started activities are fed back with receiveResult, and the next started intent shows what a
 * button opened.
 */
package com.example.pixelr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telradex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

	@Before
	public void gallery() {
		// Registered before each test, so the home screen reads the one-colour gallery picture.
		DeviceMedia.register();
	}

	FirstActivity start() throws InterruptedException {
		FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		Ui.settle();
		return activity;
	}

	@Test
	public void startShowsGalleryPictureAndAsksForBanner() throws Exception {
		FirstActivity activity = start();
		ImageView home = (ImageView) activity.findViewById(R.id.backimage);
		// The middle pixel of the home image has the colour that DeviceMedia serves.
		assertEquals(Color.rgb(255, 183, 77), Ui.pixel(home, home.getWidth() / 2, home.getHeight() / 2));
		// The ad stand-in answers no fill: the banner stays out of the layout, and is let go so
		// that the next start asks again.
		ApplicatonClass app = (ApplicatonClass) activity.getApplication();
		assertNull(app.myAdView);
		assertFalse(app.isAdLoaded);
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildCount());
	}

	@Test
	public void homeShowsNewestSavedPicture() throws Exception {
		String name = RuntimeEnvironment.getApplication().getString(R.string.app_name);
		File dir = new File(Environment.getExternalStorageDirectory(), name);
		dir.mkdirs();
		int[] colors = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA };
		for (int i = 0; i < colors.length; i++) {
			Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			picture.eraseColor(colors[i]);
			// Names take the form save writes, app name, number, app name; MAGENTA's file has the
			// largest number, and the home screen is expected to show it.
			FileOutputStream out = new FileOutputStream(new File(dir, name + (1700000000000L + i) + name));
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		ImageView home = (ImageView) start().findViewById(R.id.backimage);
		assertEquals(Color.MAGENTA, Ui.pixel(home, home.getWidth() / 2, home.getHeight() / 2));
	}

	@Test
	public void cameraOpensEditorOnCapturedFile() throws Exception {
		FirstActivity activity = start();
		activity.findViewById(R.id.cam).performClick();
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// mainimageuri already points at the capture's output uri before any result arrives.
		assertEquals(output, FirstActivity.mainimageuri);

		// A RESULT_OK with no data intent still opens the editor, because the picture was written
		// to the output uri, which stays set.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		// Resolved through the package manager, since the editor intent need not name MainActivity
		// by class.
		assertEquals(MainActivity.class.getName(),
				activity.getPackageManager().resolveActivity(editor, 0).activityInfo.name);
		assertEquals(output, FirstActivity.mainimageuri);
	}

	@Test
	public void galleryOpensEditorOnPickedPicture() throws Exception {
		FirstActivity activity = start();
		activity.findViewById(R.id.gal).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked uri arrives as the result's data and becomes mainimageuri before the editor
		// opens.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, FirstActivity.mainimageuri);
		assertEquals("com.example.pixelr.MainActivity", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void cancelledPickOpensNothing() throws Exception {
		FirstActivity activity = start();
		activity.findViewById(R.id.gal).performClick();
		// Cancelling hands back no data intent.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		// The pick is the last activity started.
		assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void backgroundsButtonOpensGrid() throws Exception {
		FirstActivity activity = start();
		activity.findViewById(R.id.grid).performClick();
		// The grid is started by explicit component, so its class name is checked.
		assertEquals(GridActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareOffersTheShareText() throws Exception {
		FirstActivity activity = start();
		activity.findViewById(R.id.button1).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent as its EXTRA_INTENT, and the shared text is the
		// app_name4 string.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.app_name4), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		FirstActivity activity = start();
		activity.onBackPressed();
		// The exit dialog is the latest one shown; its negative button keeps the activity running.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets the dismissal run before isShowing is read.
		Ui.settle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.settle();
		// The positive button finishes the activity and lets go of the app's banner view.
		assertTrue(activity.isFinishing());
		assertNull(((ApplicatonClass) activity.getApplication()).myAdView);
	}
}
