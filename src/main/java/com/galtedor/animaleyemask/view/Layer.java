package com.galtedor.animaleyemask.view;

import android.graphics.Bitmap;

/**
 * One layer of the sticker sandwich: its position in the stack and its thumbnail
 */
public class Layer {

	private int position;
	private Bitmap thumb;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}
}
