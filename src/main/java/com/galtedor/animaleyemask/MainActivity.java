/*
 * Main menu activity that gets a photo from the gallery or camera, decodes it, and opens the
 * sticker-paste screen. The cut and paste buttons record a mode and then show a picker dialog that
 * launches either the gallery or the camera for a result. onActivityResult decodes the chosen URI
 * off the UI thread into the static BitmapHandler fields, which PasteActivity reads instead of
 * receiving the image through its intent. The selected URI and mode are saved in the instance
 * state so they survive the activity being recreated while the camera is open. The remaining
 * buttons open store pages, with a web fallback.
 */
package com.galtedor.animaleyemask;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adslibrary.AdsActivity;
import com.galtedor.animaleyemask.paste.PasteActivity;
import com.galtedor.animaleyemask.photoviewer.PhotoGridScreen;
import com.galtedor.animaleyemask.util.AdHelper;
import com.galtedor.animaleyemask.util.BitmapHandler;
import com.galtedor.animaleyemask.util.BitmapUtil;

public class MainActivity extends Activity {

	/**
	 * Holds the gallery pick or the camera output URI; for the camera it is set before launch,
	 * because the result is read from this field rather than from the returned intent.
	 */
	private Uri mUriSelectedImage;

	// request codes
	private static final int FILE_REQUEST = 1000;
	/**
	 * Request codes tell the two results apart in onActivityResult.
	 */
	private static final int OPEN_CAMERA_REQUEST = 1001;

	/**
	 * Pixel size of the display, used as the decode bound for the full-size photo.
	 */
	private int screenWidth, screenHeight;

	private static final int MODE_CUT = 0, MODE_PASTE = 1;

	/**
	 * Set by the cut or paste handler before the picker opens, and read only after the image has
	 * loaded.
	 */
	private int modeSelection = MODE_CUT;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		AdHelper.showIntreistal(this);

		// Must run before any result arrives, since the decode tasks read screenWidth and
		// screenHeight.
		updateScreenDimension();

		// The camera app may outlive this activity; its output URI and the mode come back here.
		if (savedInstanceState != null) {
			mUriSelectedImage = savedInstanceState.getParcelable("uriSelectedImage");
			modeSelection = savedInstanceState.getInt("modeSelection", MODE_CUT);
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("uriSelectedImage", mUriSelectedImage);
		outState.putInt("modeSelection", modeSelection);
	}

	private void updateScreenDimension() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * The result comes back under FILE_REQUEST, with the picked image's URI in the intent data.
	 */
	public void onClickSelectImageFromGallery(View v) {
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("image/*");
		startActivityForResult(i, FILE_REQUEST);
	}

	/**
	 * The camera gets a fresh MediaStore row to write into; if the insert returns null, no camera
	 * is launched.
	 */
	public void onClickSelectImageFromCamera(View v) {
		mUriSelectedImage = getNewUriForCameraPhoto();

		if (mUriSelectedImage != null) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriSelectedImage);
			startActivityForResult(intent, OPEN_CAMERA_REQUEST);
		}
	}

	public void onClickViewPhotos(View v) {
		Intent intent = new Intent(this, PhotoGridScreen.class);
		startActivity(intent);
	}

	/**
	 * Results other than RESULT_OK, such as a cancelled pick, are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			if (requestCode == FILE_REQUEST) {
				mUriSelectedImage = intent.getData();
				if (mUriSelectedImage != null) {
					// Only URIs whose authority is "media" are decoded; any other source gets the
					// toast instead.
					if ("media".equals(mUriSelectedImage.getAuthority())) {
						new AsyncTask<Uri, Integer, String>() {
							// Runs off the UI thread and makes two decodes of the same URI: one
							// bounded by the screen size and a 100 by 100 thumbnail, both stored
							// in static fields shared with other screens.
							@Override
							protected String doInBackground(Uri... params) {
								// Main Bitmap ...
								BitmapHandler.bitmapPhoto = BitmapUtil
										.getBitmapFromUri(getApplicationContext(), screenWidth, screenHeight, true,
												params[0], null);
								// Thumbnail bitmap ...
								BitmapHandler.bitmapThumbnail = BitmapUtil
										.getBitmapFromUri(getApplicationContext(), 100, 100, true, params[0], null);

								return null;
							}

							@Override
							protected void onPostExecute(String result) {
								// If either decode returned null, nothing happens and no message
								// is shown.
								if (BitmapHandler.bitmapPhoto != null && BitmapHandler.bitmapThumbnail != null) {
									startNextScreen(mUriSelectedImage);
								}
							}
						}.execute(mUriSelectedImage);
					} else {
						Toast.makeText(this, "Unable to load image please select another image!", Toast.LENGTH_LONG)
								.show();
					}
				}
			} else if (requestCode == OPEN_CAMERA_REQUEST) {
				// The stored URI is used here because the camera wrote to it through EXTRA_OUTPUT.
				if (resultCode == RESULT_OK && mUriSelectedImage != null) {
					new AsyncTask<Uri, Integer, String>() {
						@Override
						protected String doInBackground(Uri... params) {
							// Main Bitmap ...
							BitmapHandler.bitmapPhoto = BitmapUtil
									.getBitmapFromUri(getApplicationContext(), screenWidth, screenHeight, true,
											params[0], null);
							// Thumbnail bitmap ...
							BitmapHandler.bitmapThumbnail = BitmapUtil
									.getBitmapFromUri(getApplicationContext(), 100, 100, true, params[0], null);

							return null;
						}

						@Override
						protected void onPostExecute(String result) {
							if (BitmapHandler.bitmapPhoto != null && BitmapHandler.bitmapThumbnail != null) {
								startNextScreen(mUriSelectedImage);
							}
						}
					}.execute(mUriSelectedImage);
				}
			}
		}
	}

	/**
	 * Only paste mode starts a screen, and PasteActivity takes the photo from
	 * BitmapHandler.bitmapPhoto rather than from the intent.
	 */
	private void startNextScreen(Uri uri) {
		if (modeSelection == MODE_PASTE) {
			Intent intent = new Intent(this, PasteActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Every call inserts a new row with the same title and description; the returned content URI
	 * is where the camera saves its picture.
	 */
	private Uri getNewUriForCameraPhoto() {
		String fileName = "Camera_Example.jpg";
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, fileName);
		values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
		return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * AdsActivity is started before the superclass teardown, each time this activity is destroyed.
	 */
	protected void onDestroy() {
		Intent intent = new Intent(this, AdsActivity.class);
		startActivity(intent);
		super.onDestroy();
	}

	/**
	 * Each ad button opens the store listing of one fixed package through startPlayStore.
	 */
	public void onClickAd1(View v) {
		startPlayStore("com.examplestudio.womennightwearphotosuit");
	}
	
	public void onClickAd2(View v) {
		startPlayStore("com.examplestudio.sketchme");
	}
	
	public void onClickAd3(View v) {
		startPlayStore("com.examplestudio.skylovephotocollage");
	}
	
	public void onClickAd4(View v) {
		startPlayStore("com.examplestudio.valentinephotoframe");
	}
	
	public void onClickAd5(View v) {
		startPlayStore("com.examplestudio.photonegativeeffecttouch");
	}
	
	public void onClickAd6(View v) {
		startPlayStore("com.examplestudio.salwarsuitphoto");
	}
	
	/**
	 * The market: scheme is tried first; if no app can handle it, the same developer page opens in
	 * a browser.
	 */
	public void onClickMore(View v) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://developer?id=EXAMPLE+STUDIO")));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/developer?id=EXAMPLE+STUDIO")));

		}
	}

	/**
	 * Same fallback as onClickMore: the store app first, then the web page when
	 * ActivityNotFoundException is thrown.
	 */
	private void startPlayStore(String packageName) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
					+ packageName)));
		}
	}

	/**
	 * The mode is set before the dialog so it is already in place when the decoded image comes
	 * back.
	 */
	public void onClickPastePhoto(View v) {
		modeSelection = MODE_PASTE;
		showImagePickerDialog("Choose background image source to paste stickers.");
	}

	public void onClickCutPhoto(View v) {
		modeSelection = MODE_CUT;
		showImagePickerDialog("Choose image source to create stickers.");
	}

	/**
	 * Each source icon calls its handler with a null view, which those handlers never read, and
	 * then closes the dialog.
	 */
	private void showImagePickerDialog(String msg) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.layout_image_picker_dialog);
		dialog.setTitle("Image Source");
		TextView textView = (TextView) dialog.findViewById(R.id.textview);
		textView.setText(msg);

		ImageView imageViewGallery = (ImageView) dialog.findViewById(R.id.imageview_gallery);
		ImageView imageViewCamera = (ImageView) dialog.findViewById(R.id.imageview_camera);

		imageViewGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickSelectImageFromGallery(null);
				dialog.dismiss();
			}
		});
		imageViewCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickSelectImageFromCamera(null);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
