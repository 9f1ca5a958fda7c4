package com.galtedor.animaleyemask.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A text sticker: a bitmap of text, handled as any other sticker but placed inside a rectangle
 */
public class TextObject extends ImageObject {

	public TextObject(Bitmap bitmap, Resources res) {
		super(bitmap, res);
	}

	/**
	 * Places the text at scale k with its left edge at stckrMinx, centred vertically in rectF
	 */
	public void load(Resources res, float k, float stckrMinx, RectF rectF) {
		scaleX = scaleY = k;
		angle = 0;
		centerX = stckrMinx + bitmap.getWidth() * k / 2;
		centerY = rectF.centerY();
	}
}
