package com.galtedor.animaleyemask.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.galtedor.animaleyemask.util.BitmapUtil;

/**
 * Puts image files into ImageViews, decoded down to the width and height given at construction
 */
public class ImageLoader {

	private Context context;
	private int width;
	private int height;

	public ImageLoader(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	/**
	 * displayImage - decodes the file at path and shows it in imageView
	 */
	public void displayImage(String path, ImageView imageView) {
		imageView.setImageBitmap(BitmapUtil.getBitmapFromUri(context, width, height, true, null, path));
	}
}
