package com.galtedor.animaleyemask.util;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Utility class to bind image object from Gallery to handle image in other classes
 */
public class BitmapHandler {
	/**
	 * Static variable to handle bitmap image object
	 * bitmapPhoto variable used to handle bitmap object for Original image
	 * bitmapThumbnail variable used to handle bitmap object for Thumbnail image
	 */
	public static Bitmap bitmapPhoto;
	public static Bitmap bitmapThumbnail;
	
	/**
	 * Static variable to handle Uri image object
	 * imageUri variable used to handle Uri object of Original image
	 */
	public static Uri imageUri; 
}
