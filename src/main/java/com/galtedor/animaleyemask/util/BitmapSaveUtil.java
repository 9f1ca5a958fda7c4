package com.galtedor.animaleyemask.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Utility class to create Folder into specific location and save image
 */
public class BitmapSaveUtil {
	/**
	 * getFolederPath - return full path of the folder
	 */
	public static String getFolederPath(Context context) {
		// The path is built from the external storage root plus FOLDER. FOLDER is public and not
		// final, so changing it moves every save.
		return Environment.getExternalStorageDirectory() + "/" + FOLDER + "/";
	}
	
	/**
	 * saveImage - for saving image into specific folder
	 */
	public static boolean saveImage(Bitmap bitmapSave, int originalbmpwidth, 
			int originalbmpheight, String filename) {

		File mFile;
		FileOutputStream out = null;
		boolean isSaved = true;
		// The mkdirs result is not checked. If the folder is still missing, the FileOutputStream
		// below throws and the method returns false.
		File mFolder = new File(Environment.getExternalStorageDirectory() + "/"
				+ FOLDER + "/");
		if (!mFolder.exists()) {
			mFolder.mkdirs();
		}
		// An existing file with the same name is overwritten, because FileOutputStream truncates
		// it.
		mFile = new File(mFolder, filename + FILE_EXTENSION);

		try {
			out = new FileOutputStream(mFile);
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmapSave.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			isSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed write still releases the file.
			try {
				if (out != null)
					out.close();
			} catch (Exception closeFailure) {
			}
			isSaved = false;
		}
		return isSaved;
	}

	public static File getFolder() {
		File folder = new File(Environment.getExternalStorageDirectory() + "/"
				+ FOLDER + "/");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}

	public static Bitmap getBitmap(int resId, Resources res) {
		return BitmapFactory.decodeResource(res, resId);
	}
	
	/**
	 * Variable Folder name created as FOLDER
	 */
	public static String FOLDER = "Animal eye mask";
	
	/**
	 *Variable .png as image extension is FILE_EXTENSION
	 */
	public static String FILE_EXTENSION = ".png";
}
