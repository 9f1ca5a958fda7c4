/*
 * Writes a bitmap at its own width and height through BitmapSaveUtil on a background thread. It
 * then shows a long toast on the UI thread with either the saved file's path or a failure message.
 */
package com.galtedor.animaleyemask.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Saves a bitmap with BitmapSaveUtil off the UI thread, then tells the user the result
 */
public class SaveImageAsync extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private Bitmap bitmap;
	private String fileName;

	public SaveImageAsync(Context context, Bitmap bitmap, String fileName) {
		this.context = context;
		this.bitmap = bitmap;
		this.fileName = fileName;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return BitmapSaveUtil.saveImage(bitmap, bitmap.getWidth(), bitmap.getHeight(), fileName);
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		// The path shown is the folder path, the name and the extension joined with no separator
		// added.
		String message = saved ? "Image saved at " + BitmapSaveUtil.getFolederPath(context) + fileName
				+ BitmapSaveUtil.FILE_EXTENSION : "Image not saved!";
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
