/*
 * Lists the files in BitmapSaveUtil's folder whose names end in its extension and shows them in a
 * grid. One shared ImageLoader decodes each cell into a bitmap no larger than 120 by 120.
 */
package com.galtedor.animaleyemask.photoviewer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galtedor.animaleyemask.R;
import com.galtedor.animaleyemask.imageloader.ImageLoader;
import com.galtedor.animaleyemask.util.BitmapSaveUtil;

import java.io.File;
import java.io.FileFilter;

/**
 * Shows the pictures saved in BitmapSaveUtil's folder in a grid of thumbnails
 */
public class PhotoGridScreen extends Activity {

	/**
	 * With scaling on, a 400x300 picture is sampled by 2 to 200x150, then scaled by min(0.6, 0.8)
	 * to 120x90.
	 */
	private static final int THUMBNAIL_SIZE = 120;

	private ImageLoader imageLoader;
	private File[] photos;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_grid);
		imageLoader = new ImageLoader(this, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
		photos = BitmapSaveUtil.getFolder().listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.getName().endsWith(BitmapSaveUtil.FILE_EXTENSION);
			}
		});
		// listFiles returns null when the folder is missing or can't be read; an empty array then
		// makes the grid show nothing.
		if (photos == null) {
			photos = new File[0];
		}
		GridView gridView = (GridView) findViewById(R.id.gridview_photos);
		gridView.setAdapter(new BaseAdapter() {
			public int getCount() {
				return photos.length;
			}

			public Object getItem(int position) {
				return photos[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused, but its picture is decoded again on every call, on
				// the UI thread.
				ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(PhotoGridScreen.this);
				imageLoader.displayImage(photos[position].getPath(), imageView);
				return imageView;
			}
		});
	}
}
