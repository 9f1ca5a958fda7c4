package com.galtedor.animaleyemask.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.galtedor.animaleyemask.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to create Folder into specific location and save image
 */
public class StickerSaveUtil {
	/**
	 * Variable bgchanger sticker dir as Folder stored as FOLDER
	 */
	public static String FOLDER = "bgchanger sticker dir";
	
	/**
	 *Variable .png as image extension is FILE_EXTENSION
	 */
	public static String FILE_EXTENSION = ".png";

	/**
	 * getFolederPath - return full path of the folder
	 */
	public static String getFolederPath(Context context) {
		// The context argument is not used. The path depends only on external storage and the
		// mutable FOLDER.
		return Environment.getExternalStorageDirectory() + "/" + FOLDER + "/";
	}

	/**
	 * saveImage - for saving image into specific folder
	 */
	public static String saveImage(Bitmap bitmapSave, int originalbmpwidth, int originalbmpheight, String filename) {
		File mFile;
		FileOutputStream out = null;

		File mFolder = new File(Environment.getExternalStorageDirectory() + "/"
				+ FOLDER + "/");
		if (!mFolder.exists()) {
			mFolder.mkdirs();
		}
		// A file with the same name is replaced.
		mFile = new File(mFolder, filename + FILE_EXTENSION);

		try {
			out = new FileOutputStream(mFile);
			bitmapSave.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

			// Returns the written path on success and null on any exception, so callers must check
			// for null.
			return mFile.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed write still releases the file.
			try {
				if (out != null)
					out.close();
			} catch (Exception closeFailure) {
			}
			return null;
		}
	}

	public static File getFolder() {
		File folder = new File(Environment.getExternalStorageDirectory() + "/" + FOLDER + "/");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}

	public static Bitmap getBitmap(int resId, Resources res) {
		return BitmapFactory.decodeResource(res, resId);
	}

	/**
	 * Method to load Sticker images from Drawable location
	 */
	public static List<Integer> getStickerList() {
		List<Integer> files = new ArrayList<Integer>();
		// getFolder is called for its side effect of creating the sticker folder; its return value
		// is discarded.
		getFolder();
		// Returns a new mutable list on each call, in STICKERS order, with 19 entries. Callers may
		// change it without affecting STICKERS.
		for (Integer file : STICKERS) {
			files.add(file);
		}
		return files;
	}

	/**
	 * For list of image from Drawable location Store copy of list into STICKERS variable
	 */
	private static final int[] STICKERS = new int[] { 
		R.drawable.cat1, R.drawable.cat2, R.drawable.cat3,
		R.drawable.cat4, R.drawable.cat5, R.drawable.cub1, R.drawable.cub2,
		R.drawable.cub3, R.drawable.cub4, R.drawable.dog1,
		R.drawable.dog2, R.drawable.dog3, R.drawable.dog4, R.drawable.dog5,
		R.drawable.lion1, R.drawable.lion2, R.drawable.tiger1,
		R.drawable.tiger2,
		R.drawable.tiger3 };
}
