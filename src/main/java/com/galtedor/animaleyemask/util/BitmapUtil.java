package com.galtedor.animaleyemask.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class to decode images from the gallery, the camera or a file into bitmaps of a bounded
 * size
 */
public class BitmapUtil {

	/**
	 * getBitmapFromUri - decodes an image with an inSampleSize that brings it near width x height
	 * 
	 * @param context
	 *            its ContentResolver opens the Uri
	 * @param width
	 *            wanted width in pixels
	 * @param height
	 *            wanted height in pixels
	 * @param scaleToFit
	 *            when true, the sampled bitmap is scaled down, keeping its aspect, to fit inside
	 *            width x height
	 * @param uri
	 *            the image to read when filePath is null
	 * @param filePath
	 *            when not null, the image file read instead of the Uri
	 * @return the bitmap, or null when the source can't be opened or decoded
	 */
	public static Bitmap getBitmapFromUri(Context context, int width, int height, boolean scaleToFit, Uri uri,
			String filePath) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(context, uri, filePath, options);
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return null;
			}
			// The largest power of two that keeps both sides at least as large as asked.
			options.inSampleSize = 1;
			while (options.outWidth / (options.inSampleSize * 2) >= width
					&& options.outHeight / (options.inSampleSize * 2) >= height) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = decode(context, uri, filePath, options);
			if (bitmap == null || !scaleToFit) {
				return bitmap;
			}
			float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
			if (ratio >= 1) {
				return bitmap;
			}
			return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
					Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap decode(Context context, Uri uri, String filePath, BitmapFactory.Options options)
			throws IOException {
		if (filePath != null) {
			return BitmapFactory.decodeFile(filePath, options);
		}
		InputStream in = context.getContentResolver().openInputStream(uri);
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
