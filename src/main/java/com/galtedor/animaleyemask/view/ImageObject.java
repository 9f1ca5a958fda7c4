package com.galtedor.animaleyemask.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A sticker bitmap drawn about its centre, scaled and rotated
 */
public class ImageObject {

	/**
	 * Smallest width or height in pixels that a sticker may be scaled down to
	 */
	private static final float MIN_SIZE = 10;

	protected Bitmap bitmap;
	protected float centerX, centerY;
	protected float scaleX = 1, scaleY = 1;
	/**
	 * Rotation in radians, clockwise on screen
	 */
	protected float angle;
	private int position;

	/**
	 * The bitmap comes decoded, so res is not needed; it is kept in the callers' signature
	 */
	public ImageObject(Bitmap bitmap, Resources res) {
		this.bitmap = bitmap;
	}

	/**
	 * Places the sticker at scale 1 and angle 0 with its top-left corner at pos
	 */
	public void load(Resources res, int[] pos) {
		scaleX = scaleY = 1;
		angle = 0;
		centerX = pos[0] + bitmap.getWidth() / 2f;
		centerY = pos[1] + bitmap.getHeight() / 2f;
	}

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.rotate((float) Math.toDegrees(angle));
		canvas.scale(scaleX, scaleY);
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, null);
		canvas.restore();
	}

	/**
	 * True when (x, y) lies on the drawn, scaled and rotated rectangle
	 */
	public boolean containsPoint(float x, float y) {
		float dx = x - centerX, dy = y - centerY;
		double cos = Math.cos(angle), sin = Math.sin(angle);
		double localX = dx * cos + dy * sin;
		double localY = -dx * sin + dy * cos;
		return Math.abs(localX) <= bitmap.getWidth() * scaleX / 2 && Math.abs(localY) <= bitmap.getHeight() * scaleY / 2;
	}

	/**
	 * Takes the new centre, and the scale or scales and the angle as the flags say. Returns false,
	 * changing nothing, when the sticker would shrink below MIN_SIZE.
	 */
	public boolean setPos(PositionAndScale pos) {
		float newScaleX = pos.updateScaleXY ? pos.scaleX : pos.updateScale ? pos.scale : scaleX;
		float newScaleY = pos.updateScaleXY ? pos.scaleY : pos.updateScale ? pos.scale : scaleY;
		if (bitmap.getWidth() * newScaleX < MIN_SIZE || bitmap.getHeight() * newScaleY < MIN_SIZE) {
			return false;
		}
		centerX = pos.xOff;
		centerY = pos.yOff;
		scaleX = newScaleX;
		scaleY = newScaleY;
		if (pos.updateAngle) {
			angle = pos.angle;
		}
		return true;
	}

	/**
	 * Swaps the bitmap and keeps centre, scale and angle
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Every ImageObject is a sticker: StickerView draws the base photo itself
	 */
	public boolean isSticker() {
		return true;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * A centre, scales and angle, with flags that tell which of them are to be taken
	 */
	public static class PositionAndScale {
		float xOff, yOff, scale, scaleX, scaleY, angle;
		boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
				float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.xOff = xOff;
			this.yOff = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}
	}
}
