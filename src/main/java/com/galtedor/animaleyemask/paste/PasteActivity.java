/*
 * Sticker editor that shows the loaded photo in a StickerView and lets the user place one sticker
 * on it. onCreate sets the background from BitmapHandler.bitmapPhoto and fills a strip with
 * stickers through MainMenuUtil, which calls back into onImageStickerSelected. The first pick
 * creates an ImageObject placed near the upper middle of the view, and later picks replace that
 * object's bitmap. Saving asks for a file name defaulting to the current time, then hands the
 * composed bitmap to SaveImageAsync.
 */
package com.galtedor.animaleyemask.paste;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtedor.animaleyemask.R;
import com.galtedor.animaleyemask.util.AdHelper;
import com.galtedor.animaleyemask.util.BitmapHandler;
import com.galtedor.animaleyemask.util.BitmapSaveUtil;
import com.galtedor.animaleyemask.util.MainMenuUtil;
import com.galtedor.animaleyemask.util.SaveImageAsync;
import com.galtedor.animaleyemask.util.StickerSaveUtil;
import com.galtedor.animaleyemask.util.StickerSelectListener;
import com.galtedor.animaleyemask.view.ImageObject;
import com.galtedor.animaleyemask.view.StickerView;

import java.util.Calendar;
import java.util.List;

public class PasteActivity extends Activity implements StickerSelectListener {

	private StickerView stickerView;
	private List<Integer> stickerList;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_paste);

		stickerView = (StickerView) findViewById(R.id.stickerview);
		// The photo is the static bitmap decoded by the main screen before this activity was
		// started.
		stickerView.setBitmap(BitmapHandler.bitmapPhoto);

		stickerList = StickerSaveUtil.getStickerList();
		// The sticker strip is filled only when there is at least one sticker.
		if (stickerList != null && stickerList.size() > 0) {
			MainMenuUtil mainMenuUtil = new MainMenuUtil(this);
			// This activity serves as both the context and the StickerSelectListener that gets the
			// taps.
			mainMenuUtil.loadImages(this, (LinearLayout) findViewById(R.id.linearLayout_effects), stickerList, this,
					null);
		}
	}

	@Override
	protected void onResume() {
		stickerView.invalidate();
		super.onResume();
	}

	/**
	 * Decodes the sticker resource at full size each time one is picked.
	 */
	public void onImageStickerSelected(Integer resId) {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
		ImageObject object = stickerView.getImageObject();
		// Once a sticker exists, a new pick swaps its bitmap instead of adding a second object.
		if (object != null) {
			object.setBitmap(bmp);
			stickerView.invalidate();
		} else {
			ImageObject imageObject = new ImageObject(bmp, getResources());
			stickerView.init(imageObject);

			// Centres the sticker horizontally and puts its centre at one third of the height,
			// e.g. a 1080 by 1600 view and a 200 by 300 sticker give x = 540 - 100 = 440 and y =
			// 533 - 150 = 383.
			int[] position = new int[] { (stickerView.getWidth() / 2) - (bmp.getWidth() / 2),
					(stickerView.getHeight() / 3) - (bmp.getHeight() / 2) };
			stickerView.loadImages(this, true, position);
			stickerView.invalidate();
		}
		Toast.makeText(this, "double tap to delete sticker!", Toast.LENGTH_SHORT).show();
	}

	public void onClickSave(View view) {
		// The bitmap passed on is whatever the StickerView returns for saving, not the plain
		// photo.
		fileSaveDialogOnExit(PasteActivity.this, stickerView.getBitmapForSave());
	}

	public void fileSaveDialogOnExit(final Context context, final Bitmap bmp) {
		Calendar calender = Calendar.getInstance();
		// MONTH counts from 0, hence the + 1; no field is zero-padded, so these names are not
		// fixed-width.
		final String fileName = calender.get(Calendar.YEAR) + "-" + (calender.get(Calendar.MONTH) + 1) + "-"
				+ calender.get(Calendar.DAY_OF_MONTH) + "-" + calender.get(Calendar.HOUR_OF_DAY) + "-"
				+ calender.get(Calendar.MINUTE) + "-" + calender.get(Calendar.SECOND);

		AlertDialog.Builder builder = new AlertDialog.Builder(PasteActivity.this);
		builder.setTitle("File Save");

		builder.setMessage("You can rename file. Image will save at below given path ");
		LayoutInflater inflater = getLayoutInflater();
		// Not cancelable, so only SAVE or DISCARD closes the dialog.
		builder.setCancelable(false);
		View view = inflater.inflate(R.layout.save_textview, null);

		final EditText fileNameEdittext = (EditText) view.findViewById(R.id.save_edittext);
		fileNameEdittext.setText(fileName);
		TextView folderTextview = (TextView) view.findViewById(R.id.textview_folder);
		// Shows the user the folder the file will be written to.
		folderTextview.setText(BitmapSaveUtil.getFolederPath(getApplicationContext()));

		builder.setView(view);

		builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				String stringFileName = fileNameEdittext.getText().toString();
				// An empty name, or a null background photo, closes the dialog without saving; the
				// bitmap written is bmp, while only bitmapPhoto is checked.
				if (stringFileName != null && stringFileName.length() > 0 && BitmapHandler.bitmapPhoto != null) {
					new SaveImageAsync(PasteActivity.this, bmp, stringFileName).execute();
					// The interstitial is requested right after the background save starts.
					AdHelper.showIntreistal(PasteActivity.this);
				}
				dialog.dismiss();
			}
		});
		// Discarding only closes the dialog, and the sticker stays on screen.
		builder.setNegativeButton("DISCARD", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog fileSaveAlert = builder.create();
		fileSaveAlert.show();

	}

}
