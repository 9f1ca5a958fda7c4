/*
 * Declares one callback that passes an image sticker's Integer resource id to its implementer.
 */
package com.galtedor.animaleyemask.util;

public interface StickerSelectListener {
	public void onImageStickerSelected(Integer resId);
}
