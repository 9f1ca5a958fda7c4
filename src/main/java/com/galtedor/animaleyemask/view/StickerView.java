package com.galtedor.animaleyemask.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galtedor.animaleyemask.view.CustomTouch.PointInfo;

import java.util.ArrayList;

/**
 * This class mainly helps to create sticker sandwich layer
 */
public class StickerView extends View implements CustomTouch.CommonListener {
	public interface ClickListener {
		public void onClickListener(Object object, PointInfo currentPoint);
	}
	/**
	 * Original image as base bitmap is mbitmap
	 */
	private Bitmap mbitmap;
	
	/**
	 * For storing base image as source is rectSource
	 */
	private Rect rectSource;
	
	/**
	 * For storing base image as destination rectDest
	 */
	private Rect rectDest;
	
	/**
	 * UI_MODE_ROTATE is for sticker rotation and UI_MODE_ANISOTROPIC_SCALE is for sticker scale
	 */
	private static final int UI_MODE_ROTATE = 1;
	/**
	 * The modes act as bit flags tested with &. Mode 0 means uniform scale without rotation.
	 */
	private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
	
	/**
	 * Int variable mUIMode as support int value to calculate scale of image and sticker
	 */
	private int mUIMode = UI_MODE_ROTATE;
	
	/**
	 * Paint variable implementation for paint common object
	 */
	private Paint mPaint = new Paint();
	
	/**
	 * mShowDebugInfo enables drawing of touch-point indicators
	 */
	private boolean mShowDebugInfo = true;
	
	/**
	 * array list to handle base images
	 */
	private ArrayList<Layer> mLayers = new ArrayList<Layer>();
	
	/**
	 * Array list to handle base images and stickers
	 */
	private ArrayList<Object> mImages = new ArrayList<Object>();
	
	/**
	 * Variable for Multi touch between layers
	 */
	private CustomTouch multiTouchController = new CustomTouch(this);
	
	/**
	 * Variable for current touch between sandwich layers
	 */
	private PointInfo currTouchPoint = new PointInfo();
	
	private ClickListener mListener;

	/**
	 * To set image as bitmap for Original image
	 * 
	 * @param Bitmap
	 *            bitmap
	 */
	public void setBitmap(Bitmap bitmap) {
		this.mbitmap = bitmap;
	}

	public StickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StickerView(Context context) {
		// Only code-created views get a black background; XML-inflated views keep whatever the
		// layout sets.
		this(context, null);
		this.setBackgroundColor(Color.BLACK);
	}

	public StickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Method to initialize images or sticker from list
	 */
	public void init(Object img) {
		// Stickers and text are appended, so later entries draw on top and are hit-tested first.
		if (((ImageObject) img).isSticker() || img instanceof TextObject) {
			mImages.add(img);
		} else {
			Layer layer = new Layer();
			for (int i = 0; i < mImages.size(); i++) {
				// An image that is not a sticker is inserted before the first sticker, or before the
				// last entry, so stickers stay drawn above it.
				if (((ImageObject) mImages.get(i)).isSticker() || mImages.size() == i  + 1) {
					mImages.add(i, img);
					break;
				}
			}
			if (mImages.size() == 0)
				mImages.add(img);
			// The new layer and its image get the next position, the current layer count.
			layer.setPosition(getLayers().size());
			((ImageObject) img).setPosition(layer.getPosition());
			Bitmap tempBMP = Bitmap.createScaledBitmap(((ImageObject) img).getBitmap(), 50, 50, true);
			layer.setThumb(tempBMP);
			getLayers().add(layer);
		}
	}

	/**
	 * Method to collect the sticker image from resource into list
	 */
	public void loadImages(Context context, boolean isSticker, int[] savedImageDimension) {
		Resources res = context.getResources();
		int n = this.mImages.size();
		// Expects at least one entry; an empty list throws IndexOutOfBoundsException. Only the
		// most recently added sticker is loaded.
		if (isSticker) {
			// loading new added sticker
			if (this.mImages.get(n - 1) instanceof ImageObject)
				((ImageObject) this.mImages.get(n - 1)).load(res, savedImageDimension);
		} else {
			for (int i = 0; i < this.mImages.size(); i++) {
				if (this.mImages.get(i) instanceof ImageObject) {
					// This loads the entry just before the first sticker or the last entry, which
					// is where init places the base image. A match at index 0 loads index 0.
					if (((ImageObject) this.mImages.get(i)).isSticker() || mImages.size() == i + 1) {
						((ImageObject) this.mImages.get(i != 0 ? i - 1 : i)).load(res, savedImageDimension);
						break;
					}
				} else {
					if (((TextObject) this.mImages.get(i)).isSticker() || mImages.size() == i + 1) {
						((ImageObject) this.mImages.get(i != 0 ? i - 1 : i)).load(res,savedImageDimension);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Get image Object
	 */
	public ImageObject getImageObject() {
		if (mImages != null && mImages.size() > 0) {
			for (int i = 0; i < mImages.size(); i++) {
				if (mImages.get(i) instanceof ImageObject)
					return (ImageObject) mImages.get(i);
			}
		}
		return null;
	}

	/**
	 * Method to collect the text sticker image into list
	 */
	public void loadImages(Context context, float k, float stckrMinx, RectF rectF) {
		Resources res = context.getResources();
		int n = this.mImages.size();
		// Only the last entry is loaded, and only when it is text; an empty list throws.
		if (this.mImages.get(n - 1) instanceof TextObject)
			((TextObject) this.mImages.get(n - 1)).load(res, k, stckrMinx, rectF);
	}

	@Deprecated
	public int getStickersCount() {
		// Counts every entry, including base images and text, not only stickers.
		return mImages.size();
	}
	
	/**
	 * Method to count number of layer between images and sticker
	 */
	public int getLayersCount() {
		return mLayers.size();
	}

	public void setOnLongClickListener(ClickListener listener) {
		this.mListener = listener;
	}
	
	/**
	 * Method to draw image and sticker on canvas sandwich layer
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mbitmap != null) {
			// create Rect from bitmap for offset
			rectSource = new Rect(0, 0, mbitmap.getWidth(), mbitmap.getHeight()); // Rect(left, top, right, bottom)
			rectDest = getScaledRect(rectSource, getWidth(), getHeight(), ScalingLogic.FIT);
			// Centers the fitted rect. For a 300x300 view and a 300x150 rect the offset is (0,
			// 75).
			rectDest.offsetTo((getWidth() - rectDest.width()) / 2, (getHeight() - rectDest.height()) / 2);
			canvas.drawBitmap(mbitmap, null, rectDest, null);
		}
		int n = mImages.size();
		// List order is draw order: the last entry is painted on top.
		for (int i = 0; i < n; i++) {
			if (mImages.get(i) instanceof TextObject)
				((TextObject) mImages.get(i)).draw(canvas);
			else
				((ImageObject) mImages.get(i)).draw(canvas);
		}
		if (mShowDebugInfo)
			printOnScreen(canvas);
	}
	
	/**
	 * trackballClicked - for manage tracking between trackball click event
	 */
	public void trackballClicked() {
		// Cycles the mode 0, 1, 2, 0. Value 3, rotate plus anisotropic scale, is never reached.
		mUIMode = (mUIMode + 1) % 3;
		invalidate();
	}
	
	/**
	 * Method to display on screen
	 */
	private void printOnScreen(Canvas canvas) {
		// multi-touch visual feedback
		if (currTouchPoint.isDown()) {
			mPaint.setColor(Color.GREEN);
			mPaint.setStrokeWidth(1);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setAntiAlias(true);

			// draw indicators for each touch-point
			float xs[] = currTouchPoint.getXs();
			float ys[] = currTouchPoint.getYs();
			float pressures[] = currTouchPoint.getPressures();
			// At most two touch points are drawn. The radius is 40 times the pressure, so pressure
			// 0.5 gives 20 px.
			int n = Math.min(currTouchPoint.getNumTouchPoints(), 2);
			for (int i = 0; i < n; i++) {
				canvas.drawCircle(xs[i], ys[i], 20 * pressures[i] * 2, mPaint);
			}

			if (n == 2) {
				// if there are two touch points, draw line between them
				mPaint.setStrokeWidth(2);
				canvas.drawLine(xs[0], ys[0], xs[1], ys[1], mPaint);
			}
		}
	}

	/**
	 * ScalingLogic defines how scaling should be carried out if source and
	 * destination image has different aspect ratio.
	 * 
	 * CROP: Scales the image the minimum amount while making sure that at least
	 * one of the two dimensions fit inside the requested destination area.
	 * Parts of the source image will be cropped to realize this.
	 * 
	 * FIT: Scales the image the minimum amount while making sure both
	 * dimensions fit inside the requested destination area. The resulting
	 * destination dimensions might be adjusted to a smaller size than
	 * requested.
	 */
	public static enum ScalingLogic {
		CROP, FIT
	}

	/**
	 * Calculates the destination rectangle for a source rectangle
	 */
	public static Rect getScaledRect(Rect rectSource, int dstWidth,
			int dstHeight, ScalingLogic scalingLogic) {
		return calculateDstRect(rectSource.width(), rectSource.height(),
				dstWidth, dstHeight, scalingLogic);
	}

	/**
	 * Calculates source rectangle for scaling bitmap
	 * 
	 * @param srcWidth
	 *            Width of source image
	 * @param srcHeight
	 *            Height of source image
	 * @param dstWidth
	 *            Width of destination area
	 * @param dstHeight
	 *            Height of destination area
	 * @param scalingLogic
	 *            Logic to use to avoid image stretching
	 * @return Optimal source rectangle
	 */
	public static Rect calculateSrcRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		// Example: a 400x200 source (aspect 2) cropped for a 100x100 destination (aspect 1) gives
		// the centered Rect(100, 0, 300, 200).
		if (scalingLogic == ScalingLogic.CROP) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				final int srcRectWidth = (int) (srcHeight * dstAspect);
				final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth,
						srcHeight);
			} else {
				final int srcRectHeight = (int) (srcWidth / dstAspect);
				final int scrRectTop = (srcHeight - srcRectHeight) / 2;
				return new Rect(0, scrRectTop, srcWidth, scrRectTop
						+ srcRectHeight);
			}
		} else {
			return new Rect(0, 0, srcWidth, srcHeight);
		}
	}

	/**
	 * Calculates destination rectangle for scaling bitmap
	 * 
	 * @param srcWidth
	 *            Width of source image
	 * @param srcHeight
	 *            Height of source image
	 * @param dstWidth
	 *            Width of destination area
	 * @param dstHeight
	 *            Height of destination area
	 * @param scalingLogic
	 *            Logic to use to avoid image stretching
	 * @return Optimal destination rectangle
	 */
	public static Rect calculateDstRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		// Example: a 400x200 source in a 300x300 area gives 300x150. A zero source height makes
		// the aspect infinite, so the height becomes 0 and nothing throws.
		if (scalingLogic == ScalingLogic.FIT) {
			final float srcAspect = (float) srcWidth / (float) srcHeight;
			final float dstAspect = (float) dstWidth / (float) dstHeight;

			if (srcAspect > dstAspect) {
				return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			} else {
				return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
			}
		} else {
			return new Rect(0, 0, dstWidth, dstHeight);
		}
	}

	/**
	 * Using multi touch controller for actions
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return multiTouchController.onTouchEvent(event);
	}

	/**
	 * Get the currently selected image.
	 */
	public Object getDraggableObjectAtPoint(PointInfo touchPoint) {
		float x = touchPoint.getX(), y = touchPoint.getY();
		int n = mImages.size();
		Object im;
		// Walks from the end so the topmost drawn object wins when objects overlap.
		for (int i = n - 1; i >= 0; i--) {
			im = mImages.get(i);
			if (im instanceof TextObject) {
				if (((TextObject) im).containsPoint(x, y)) {
					return im;
				}
			} else if (im instanceof ImageObject) {
				if (((ImageObject) im).containsPoint(x, y)) {
					return im;
				}
			}
		}
		return null;
	}

	/**
	 * Called from custom touch
	 */
	public void selectObject(Object img, PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		invalidate();
	}

	/**
	 * Called from custom touch
	 */
	public void getPositionAndScale(Object img,
			ImageObject.PositionAndScale objPosAndScaleOut) {
		if (img instanceof TextObject) {
			TextObject obj = (TextObject) img;
			// The uniform scale is the average of both axes: scaleX 1.0 and scaleY 2.0 give 1.5.
			objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(),
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0, (obj.getScaleX() + obj.getScaleY()) / 2,
							(mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, obj.getScaleX(), obj.getScaleY(), 
							(mUIMode & UI_MODE_ROTATE) != 0, obj.getAngle());
		} else {
			ImageObject obj = (ImageObject) img;
			objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(),
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0, (obj.getScaleX() + obj.getScaleY()) / 2,
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, obj.getScaleX(), obj.getScaleY(),
					(mUIMode & UI_MODE_ROTATE) != 0, obj.getAngle());
		}

	}

	/**
	 * Called from custom touch
	 */
	public boolean setPositionAndScale(Object img, ImageObject.PositionAndScale newImgPosAndScale, PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		boolean ok = false;
		if (img instanceof ImageObject)
			ok = ((ImageObject) img).setPos(newImgPosAndScale);
		else
			ok = ((TextObject) img).setPos(newImgPosAndScale);
		// Redraws only when the object accepted the new position and scale.
		if (ok) {
			invalidate();
		}
		return ok;
	}

	/**
	 * When clicked on sticker it will show option for deletion dialog.
	 * And also passes view object to custom menu.
	 */
	@Override
	public void onLongClick(Object img, PointInfo touchPoint) {
		showStickerDeleteDialog(getContext(), (ImageObject) img);
		if (mListener != null)
			mListener.onClickListener(img, touchPoint);
	}

	public void rearrange(int position, int newPosition, ImageObject currentObject) { 
		mImages.remove(currentObject);
		mImages.add(newPosition, currentObject);
		// Renumbers only the first N entries of mImages, where N is the layer count, so image and
		// layer positions match index by index. Those entries must be ImageObject.
		for (int i = 0; i < getLayers().size(); i++) {
			((ImageObject) mImages.get(i)).setPosition(i);
			getLayers().get(i).setPosition(i);
		}
		invalidate();
	}

	/**
	 * Delete method for sticker view
	 */
	public void delete(ImageObject currentObject) {
		Log.e("View", "******delete********");
		mImages.remove(currentObject);
		Log.e("View", "removed from stickers also!");
		for (int i = 0; i < getLayers().size(); i++) {
			if (getLayers().get(i).getPosition() == currentObject.getPosition()) {
				getLayers().remove(i);
				Log.e("View", "removed from layers also!");
				break;
			}
		}
		invalidate();
	}

	public Bitmap getBitmap() {
		return mbitmap;
	}

	public ArrayList<Object> getImages() {
		return mImages;
	}

	public ArrayList<Layer> getLayers() {
		return mLayers;
	}

	/**
	 * Replaces the list of layers
	 */
	public void setLayers(ArrayList<Layer> mLayers) {
		this.mLayers = mLayers;
	}

	public int[] getSavedImageDimension() {
		int dimension[] = new int[2];
		// Requires a base bitmap; after setBitmap(null) or detach this throws
		// NullPointerException.
		dimension[0] = mbitmap.getWidth();
		dimension[1] = mbitmap.getHeight();
		return dimension;
	}

	public int[] getViewDimension() {
		int dimension[] = new int[2];
		dimension[0] = getWidth();
		dimension[1] = getHeight();
		return dimension;
	}

	/**
	 * Recycles the base bitmap when the view is detached
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (mbitmap != null) {
			mbitmap.recycle();
			// Nulling the field makes onDraw skip the recycled bitmap if the view draws again.
			mbitmap = null;
		}
		System.gc();
		super.onDetachedFromWindow();
	}

	/**
	 * Renders the whole view into a new ARGB_4444 bitmap for saving
	 */
	public Bitmap getBitmapForSave() {
		// The size is the view's, not the base bitmap's. Before layout the width is 0 and
		// createBitmap throws. ARGB_4444 uses 2 bytes per pixel.
		Bitmap mSave = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
		Canvas mCanvas = new Canvas(mSave);
		// This captures exactly what onDraw paints, including the background and any touch
		// indicators drawn at that moment.
		this.draw(mCanvas);
		return mSave;
	}

	/**
	 * Shows a confirmation dialog for deleting a sticker
	 */
	public void showStickerDeleteDialog(Context mContext, final ImageObject object) {
		// create a Dialog component
		AlertDialog.Builder aletDialogBuilder = new AlertDialog.Builder(mContext);

		aletDialogBuilder.setMessage("Are you sure want to delete sticker?");
		// Not cancelable, so the dialog closes only through YES or NO.
		aletDialogBuilder.setCancelable(false);
		aletDialogBuilder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				mImages.remove(object);
				invalidate();
				dialog.dismiss();
			}
		});

		aletDialogBuilder.setNegativeButton("NO",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog deleteAlert = aletDialogBuilder.create();

		deleteAlert.show();
	}
}
