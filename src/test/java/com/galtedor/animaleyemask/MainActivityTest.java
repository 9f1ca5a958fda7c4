/*
 * Drives the home screen MainActivity under Robolectric: buttons open a source picker dialog, and
 * the started picker or camera intent is answered with a result. Each test checks the next
 * activity started, the static bitmaps in BitmapHandler or the latest toast. Photos are served as
 * real PNG bytes through the shadow content resolver, and AsyncTasks run inline, so their results
 * land once the main looper is idled.
 */
package com.galtedor.animaleyemask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adslibrary.AdsActivity;
import com.galtedor.animaleyemask.paste.PasteActivity;
import com.galtedor.animaleyemask.photoviewer.PhotoGridScreen;
import com.galtedor.animaleyemask.util.BitmapHandler;
import com.galtedor.animaleyemask.util.BitmapSaveUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics lets Bitmap compress and decode handle real pixels, which the size checks rely
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// These static fields outlive a test; clearing them keeps one test's bitmap from
		// satisfying another's not-null check.
		BitmapHandler.bitmapPhoto = null;
		BitmapHandler.bitmapThumbnail = null;
		// Runs each AsyncTask's background work at once on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() takes the activity through create, start and resume before each test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/** Clicks an icon of the picker dialog that the last button opened and returns its message. */
	private String pickSource(int iconId) {
		// The message tells which mode opened the dialog, since paste and cut show different
		// prompts.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(R.id.textview)).getText().toString();
		dialog.findViewById(iconId).performClick();
		return message;
	}

	/** Serves a real 800x600 PNG at uri, as the media store would. */
	private void registerPhoto(Uri uri) {
		Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff336699);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] bytes = png.toByteArray();
		// The supplier makes a new stream on each open, so the Uri can be read more than once, for
		// example once for bounds and once for pixels.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
	}

	private void answer(ShadowActivity.IntentForResult request, int resultCode, Intent data) {
		// Delivers the result to the activity, then runs whatever was posted to the main looper.
		shadowOf(activity).receiveResult(request.intent, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String nextStarted() {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Explicit intents give their class name, and view intents such as store links give their
		// data Uri; null means nothing was started.
		return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
	}

	@Test
	public void homeScreenButtonsReachTheirHandlers() {
		assertEquals("Paste", ((Button) activity.findViewById(R.id.button_paste)).getText().toString());
		click(R.id.button_paste);
		assertEquals("Choose background image source to paste stickers.", pickSource(R.id.imageview_gallery));
		// The gallery icon starts a pick for result, and reading it here also consumes it.
		assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		click(R.id.button_view_photos);
		assertEquals(PhotoGridScreen.class.getName(), nextStarted());
		click(R.id.button_more);
		assertEquals("market://developer?id=EXAMPLE+STUDIO", nextStarted());
	}

	@Test
	public void galleryPhotoOpensPasteEditorWithinScreenSize() {
		click(R.id.button_paste);
		pickSource(R.id.imageview_gallery);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("image/*", pick.intent.getType());
		Uri uri = Uri.parse("content://media/external/images/media/7");
		registerPhoto(uri);
		answer(pick, Activity.RESULT_OK, new Intent().setData(uri));

		assertEquals(PasteActivity.class.getName(), nextStarted());
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		// The 800x600 photo must come back no larger than the screen, and its thumbnail within 100
		// by 100.
		assertTrue(BitmapHandler.bitmapPhoto.getWidth() <= screenWidth && BitmapHandler.bitmapPhoto.getHeight() <= screenHeight);
		assertTrue(BitmapHandler.bitmapThumbnail.getWidth() <= 100 && BitmapHandler.bitmapThumbnail.getHeight() <= 100);
	}

	@Test
	public void cameraPhotoOpensPasteEditor() {
		click(R.id.button_paste);
		pickSource(R.id.imageview_camera);
		ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// No camera runs, so the photo is registered at the output Uri that the capture intent
		// named.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("media", output.getAuthority());
		registerPhoto(output);
		answer(capture, Activity.RESULT_OK, null);

		assertEquals(PasteActivity.class.getName(), nextStarted());
		assertNotNull(BitmapHandler.bitmapPhoto);
	}

	@Test
	public void cameraPhotoOpensPasteEditorAfterHomeIsRecreated() {
		click(R.id.button_paste);
		pickSource(R.id.imageview_camera);
		ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		registerPhoto((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// Recreating the home screen starts the ads screen, as leaving home does. The camera
		// result then goes to the new instance, which must still open the editor.
		activity = controller.recreate().get();
		assertEquals(AdsActivity.class.getName(), nextStarted());
		answer(capture, Activity.RESULT_OK, null);

		assertEquals(PasteActivity.class.getName(), nextStarted());
	}

	@Test
	public void cutModeDecodesAndStaysHome() {
		click(R.id.button_cut);
		assertEquals("Choose image source to create stickers.", pickSource(R.id.imageview_gallery));
		Uri uri = Uri.parse("content://media/external/images/media/8");
		registerPhoto(uri);
		answer(shadowOf(activity).getNextStartedActivityForResult(), Activity.RESULT_OK, new Intent().setData(uri));

		assertNotNull(BitmapHandler.bitmapPhoto);
		// Cut mode decodes the photo but starts no other activity.
		assertNull(nextStarted());
	}

	@Test
	public void unusablePickToastsAndCancelDoesNothing() {
		click(R.id.button_paste);
		pickSource(R.id.imageview_gallery);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled pick shows no toast. A Uri with nothing registered behind it fails to load
		// and shows the error toast instead.
		answer(pick, Activity.RESULT_CANCELED, null);
		assertNull(ShadowToast.getLatestToast());

		answer(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.other.files/photo/1")));
		assertEquals("Unable to load image please select another image!", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void appLinksOpenStoreOrWebPage() {
		// With activity checks on, starting an intent that nothing resolves throws, so a resolver
		// is registered for each link before it is clicked.
		shadowOf(activity.getApplication()).checkActivities(true);
		String web = "https://play.google.com/store/apps/details?id=com.examplestudio.sketchme";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		click(R.id.button_ad2);
		assertEquals(web, nextStarted());

		String market = "market://details?id=com.examplestudio.salwarsuitphoto";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), browser);
		click(R.id.button_ad6);
		assertEquals(market, nextStarted());
	}

	@Test
	public void leavingHomeStartsAds() {
		// Taking the activity down to destroyed is enough to start the ads screen.
		controller.pause().stop().destroy();
		assertEquals(AdsActivity.class.getName(), nextStarted());
	}

	@Test
	public void viewPhotosShowsSavedPicturesAsThumbnails() {
		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		// Two saved 400x300 pictures give two cells; each thumbnail is sampled by 2 to 200x150 and
		// scaled to 120x90.
		BitmapSaveUtil.saveImage(picture, 400, 300, "first");
		BitmapSaveUtil.saveImage(picture, 400, 300, "second");
		click(R.id.button_view_photos);

		// The started intent is used to build the grid activity here, because Robolectric does not
		// launch it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		PhotoGridScreen grid = Robolectric.buildActivity(PhotoGridScreen.class, intent).setup().get();
		GridView gridView = grid.findViewById(R.id.gridview_photos);
		assertEquals(2, gridView.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			ImageView thumbnail = (ImageView) gridView.getAdapter().getView(i, null, gridView);
			Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
			assertTrue(bitmap.getWidth() <= 120 && bitmap.getHeight() <= 120);
		}
	}
}
