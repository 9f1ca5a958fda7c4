/*
 * Exercises the sticker editor PasteActivity under Robolectric with a blank 300x200 base photo.
 * Taps on the strip place or swap a sticker. Synthetic MotionEvents sent to the StickerView move,
 * scale and turn it, or double-tap it into a delete dialog. The save dialog writes a PNG the size
 * of the view, and the rest calls StickerView's helpers and layer handling directly.
 */
package com.galtedor.animaleyemask.paste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galtedor.animaleyemask.R;
import com.galtedor.animaleyemask.util.BitmapHandler;
import com.galtedor.animaleyemask.util.BitmapSaveUtil;
import com.galtedor.animaleyemask.util.StickerSaveUtil;
import com.galtedor.animaleyemask.util.ViewAnimationUtility;
import com.galtedor.animaleyemask.view.ImageObject;
import com.galtedor.animaleyemask.view.StickerView;

import java.io.File;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasteActivityTest {

	private PasteActivity activity;
	private StickerView stickerView;
	private long time;

	@Before
	public void setUp() {
		// Set before the activity is built, since setup() runs its onCreate.
		BitmapHandler.bitmapPhoto = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(PasteActivity.class).setup().get();
		stickerView = activity.findViewById(R.id.stickerview);
		// Event times start here and advance 50 ms per event, so two taps in a row fall inside the
		// double-tap timeout.
		time = SystemClock.uptimeMillis();
	}

	private ImageObject tapStrip(int index) {
		((ViewGroup) activity.findViewById(R.id.linearLayout_effects)).getChildAt(index).performClick();
		return stickerView.getImageObject();
	}

	/** Sends one event with the given pointers, each an x and a y. */
	private void touch(int action, float... xy) {
		// Values come in x, y pairs; an odd last value is left out.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		time += 50;
		// Down time and event time are equal, the meta and button states, device, edge flags,
		// source and flags are zero, and both precisions are 1.
		stickerView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void stripTapPlacesStickerThenSwapsItsBitmap() {
		ImageObject sticker = tapStrip(0);
		Bitmap first = sticker.getBitmap();
		// Asserts the top-left corner: centred across the view and a third of the way down.
		// ImageObject.load puts the centre half a bitmap past the corner it is given.
		assertEquals(stickerView.getWidth() / 2 - first.getWidth() / 2, sticker.getCenterX() - first.getWidth() / 2f, 0.01);
		assertEquals(stickerView.getHeight() / 3 - first.getHeight() / 2, sticker.getCenterY() - first.getHeight() / 2f, 0.01);
		assertEquals("double tap to delete sticker!", ShadowToast.getTextOfLatestToast());

		float x = sticker.getCenterX(), y = sticker.getCenterY();
		// A second strip tap keeps the same object and count and swaps only its bitmap, so the
		// centre stays put.
		assertSame(sticker, tapStrip(5));
		assertNotSame(first, sticker.getBitmap());
		assertEquals(1, stickerView.getImages().size());
		assertEquals(x, sticker.getCenterX(), 0.01);
		assertEquals(y, sticker.getCenterY(), 0.01);
	}

	@Test
	public void touchesMoveScaleAndTurnTheSticker() {
		ImageObject sticker = tapStrip(0);
		float x = sticker.getCenterX(), y = sticker.getCenterY();
		// A drag that starts off the sticker selects nothing, so the sticker does not move.
		touch(MotionEvent.ACTION_DOWN, 2, 2);
		touch(MotionEvent.ACTION_MOVE, 40, 40);
		touch(MotionEvent.ACTION_UP, 40, 40);
		assertEquals(x, sticker.getCenterX(), 0.01);

		touch(MotionEvent.ACTION_DOWN, x, y);
		// One finger moves the centre by the finger's own offset, here 30 and 20.
		touch(MotionEvent.ACTION_MOVE, x + 30, y + 20);
		touch(MotionEvent.ACTION_UP, x + 30, y + 20);
		assertEquals(x + 30, sticker.getCenterX(), 0.01);
		assertEquals(y + 20, sticker.getCenterY(), 0.01);

		x += 30;
		y += 20;
		touch(MotionEvent.ACTION_DOWN, x - 20, y);
		// The second finger anchors a pair 40 apart with its midpoint at the centre. Spreading
		// them to 80 gives ratio 2, so scale 1 becomes 2.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, y, x + 20, y);
		touch(MotionEvent.ACTION_MOVE, x - 40, y, x + 40, y);
		assertEquals(2, sticker.getScaleX(), 0.01);
		// Turning the pair upright keeps distance 80 and ratio 2 and adds atan2(80, 0) - 0 = pi/2
		// to the angle; the midpoint stays at the centre.
		touch(MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40);
		assertEquals(Math.PI / 2, sticker.getAngle(), 0.01);
		assertEquals(x, sticker.getCenterX(), 0.01);
		// A distance of 2 would give ratio 2/40 = 0.05 against the anchored scale 1; the view is
		// expected to refuse it and keep scale 2.
		touch(MotionEvent.ACTION_MOVE, x, y - 1, x, y + 1);
		assertEquals("shrinking below a few pixels is refused", 2, sticker.getScaleX(), 0.01);
	}

	@Test
	public void doubleTapAsksBeforeDeleting() {
		ImageObject sticker = tapStrip(0);
		float x = sticker.getCenterX(), y = sticker.getCenterY();
		// The second down lands on the tapped sticker within the timeout, which reports a long
		// click and opens the confirm dialog.
		tap(x, y);
		tap(x, y);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to delete sticker?", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertSame(sticker, stickerView.getImageObject());

		// Pushes the next taps past the timeout so only the new pair counts as a double tap.
		time += 1000;
		tap(x, y);
		tap(x, y);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertNull(stickerView.getImageObject());
	}

	/** Presses a dialog button; the dialog hands the click on through the main looper. */
	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog openSaveDialog(String name) {
		activity.findViewById(R.id.button_save).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText nameText = dialog.findViewById(R.id.save_edittext);
		// A null name keeps the name the dialog offers.
		if (name != null) {
			nameText.setText(name);
		}
		return dialog;
	}

	@Test
	public void saveWritesThePictureAsPng() {
		tapStrip(0);
		AlertDialog dialog = openSaveDialog(null);
		Calendar now = Calendar.getInstance();
		String offered = ((EditText) dialog.findViewById(R.id.save_edittext)).getText().toString();
		// The offered name begins with the year and the month counted from 1, without zero
		// padding.
		assertTrue(offered, offered.startsWith(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-"));
		press(dialog, DialogInterface.BUTTON_POSITIVE);

		File saved = new File(BitmapSaveUtil.getFolder(), offered + ".png");
		Bitmap decoded = BitmapFactory.decodeFile(saved.getPath());
		// The saved picture has the view's size, not the size of the 300x200 photo.
		assertEquals(stickerView.getWidth(), decoded.getWidth());
		assertEquals(stickerView.getHeight(), decoded.getHeight());
		assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getName()));
	}

	@Test
	public void emptyNameOrDiscardSavesNothing() {
		// An empty name saves nothing, and the negative button discards the named save; the folder
		// must exist yet hold no file.
		press(openSaveDialog(""), DialogInterface.BUTTON_POSITIVE);
		press(openSaveDialog("kept"), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(new File(BitmapSaveUtil.getFolder(), "kept.png").exists());
		assertEquals(0, BitmapSaveUtil.getFolder().list().length);
	}

	@Test
	public void utilitiesWorkWhenCalled() {
		ViewAnimationUtility.activityOpenAnim(activity);
		assertEquals(R.anim.activity_open_translate, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		ViewAnimationUtility.activityCloseAnim(activity);
		assertEquals(R.anim.activity_close_translate, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		ViewAnimationUtility.viewScrollDownAnim(activity, stickerView, R.anim.activity_open_scale, null);
		// StickerSaveUtil returns the path of the file it wrote.
		assertTrue(new File(StickerSaveUtil.saveImage(BitmapHandler.bitmapPhoto, 300, 200, "sticker")).exists());

		// FIT keeps the 2:1 aspect inside 300x300, so width 300 gives height 150.
		assertEquals(new Rect(0, 0, 300, 150), StickerView.getScaledRect(new Rect(0, 0, 400, 200), 300, 300, StickerView.ScalingLogic.FIT));
		// CROP to a square takes a 200-wide middle of the 400x200 source, so left is (400 - 200) /
		// 2 = 100.
		assertEquals(new Rect(100, 0, 300, 200), StickerView.calculateSrcRect(400, 200, 100, 100, StickerView.ScalingLogic.CROP));
		ImageObject sticker = tapStrip(0);
		stickerView.trackballClicked();
		stickerView.rearrange(0, 0, sticker);
		stickerView.delete(sticker);
		assertNull(stickerView.getImageObject());
	}

	@Test
	public void imagesThatAreNotStickersGetLayersThatDeleteRemoves() {
		ImageObject[] images = new ImageObject[3];
		for (int i = 0; i < 3; i++) {
			// An image that is not a sticker gets a layer when it is passed to init.
			images[i] = new ImageObject(BitmapHandler.bitmapPhoto, activity.getResources()) {
				@Override
				public boolean isSticker() {
					return false;
				}
			};
			stickerView.init(images[i]);
		}
		assertEquals(3, stickerView.getLayersCount());
		assertEquals(1, stickerView.getLayers().get(1).getPosition());
		stickerView.delete(images[0]);
		stickerView.delete(images[2]);
		assertEquals(1, stickerView.getLayersCount());
		// After the first and third are deleted, the one layer left carries the middle image's
		// position.
		assertEquals(images[1].getPosition(), stickerView.getLayers().get(0).getPosition());
	}
}
