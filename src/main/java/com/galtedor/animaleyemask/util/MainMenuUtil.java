package com.galtedor.animaleyemask.util;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtedor.animaleyemask.R;
import com.galtedor.animaleyemask.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for managing sticker icons in the bottom menu bar
 */
public class MainMenuUtil {
	/**
	 * The ImageLoader is kept per instance, but eyeBallImage is static and shared by every
	 * MainMenuUtil.
	 */
	private ImageLoader imageLoader;
	
	/**
	 * Constructor Method to initialize imageLoader 
	 * imageLoader helps to load Application resource image into view
	 */
	public MainMenuUtil(Context context) {
		imageLoader = new ImageLoader(context, 70, 70);
	}
	
	/**
	 * Variable eyeBallImage helps to handle eyeBall image from Layout
	 */
	public static ArrayList<ImageView> eyeBallImage = new ArrayList<ImageView>();
	
	/**
	 * Method to load images into BottomMenu bar 
	 */
	public void loadImages(Context context, LinearLayout linearLayout, final List<Integer> stickerList, final StickerSelectListener listener, Uri uri){
		// Only the static list is cleared; linearLayout keeps any views added before. A second
		// call therefore appends more icons, while eyeBallImage holds only the newest ones.
		eyeBallImage.clear();
		for (int i = 0; i < stickerList.size(); i++) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null root ignores the layout params declared on the inflated root
			// view.
			View v1 = inflater.inflate(R.layout.layout_bottom_bar_for_effect, null);
			final ImageView shapeImage = (ImageView) v1.findViewById(R.id.imageShapes);
			// The tag carries the resource id so the click handler can report it without capturing
			// the loop index.
			shapeImage.setTag(stickerList.get(i));
			shapeImage.setImageResource(stickerList.get(i));
			shapeImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.onImageStickerSelected((Integer) shapeImage.getTag());
				}
			});
			eyeBallImage.add(shapeImage);
			linearLayout.addView(v1);
		}
	}
}
