package com.galtedor.animaleyemask.view;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns touch events into moves, scales and turns of the object under the first finger. One
 * finger moves it; two fingers scale it by the change of their distance and turn it by the change
 * of their angle, its centre following their midpoint. A double tap on an object is reported as a
 * long click.
 */
public class CustomTouch {

	/**
	 * Implemented by the view whose objects are handled
	 */
	public interface CommonListener {
		public Object getDraggableObjectAtPoint(PointInfo touchPoint);

		public void selectObject(Object obj, PointInfo touchPoint);

		public void getPositionAndScale(Object obj, ImageObject.PositionAndScale objPosAndScaleOut);

		public boolean setPositionAndScale(Object obj, ImageObject.PositionAndScale newObjPosAndScale,
				PointInfo touchPoint);

		public void onLongClick(Object obj, PointInfo touchPoint);
	}

	/**
	 * The touch points of one event, at most MAX_TOUCH_POINTS of them
	 */
	public static class PointInfo {
		private static final int MAX_TOUCH_POINTS = 2;
		private float[] xs = new float[MAX_TOUCH_POINTS];
		private float[] ys = new float[MAX_TOUCH_POINTS];
		private float[] pressures = new float[MAX_TOUCH_POINTS];
		private int numPoints;
		private boolean down;

		public void set(PointInfo other) {
			System.arraycopy(other.xs, 0, xs, 0, MAX_TOUCH_POINTS);
			System.arraycopy(other.ys, 0, ys, 0, MAX_TOUCH_POINTS);
			System.arraycopy(other.pressures, 0, pressures, 0, MAX_TOUCH_POINTS);
			numPoints = other.numPoints;
			down = other.down;
		}

		/**
		 * Takes the points of the event, leaving out the pointer at index skip
		 */
		private void set(MotionEvent event, int skip, boolean isDown) {
			numPoints = 0;
			for (int i = 0; i < event.getPointerCount() && numPoints < MAX_TOUCH_POINTS; i++) {
				if (i != skip) {
					xs[numPoints] = event.getX(i);
					ys[numPoints] = event.getY(i);
					pressures[numPoints] = event.getPressure(i);
					numPoints++;
				}
			}
			down = isDown && numPoints > 0;
		}

		public boolean isDown() {
			return down;
		}

		/**
		 * The first point, or the midpoint of two
		 */
		public float getX() {
			return numPoints > 1 ? (xs[0] + xs[1]) / 2 : xs[0];
		}

		public float getY() {
			return numPoints > 1 ? (ys[0] + ys[1]) / 2 : ys[0];
		}

		public float[] getXs() {
			return xs;
		}

		public float[] getYs() {
			return ys;
		}

		public float[] getPressures() {
			return pressures;
		}

		public int getNumTouchPoints() {
			return numPoints;
		}

		private float getDistance() {
			return (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
		}

		private float getAngle() {
			return (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]);
		}
	}

	/**
	 * Two fingers closer than this do not scale or turn the object, and one that moves less is a tap
	 */
	private static final float MIN_DISTANCE = 10;

	private CommonListener listener;
	private PointInfo current = new PointInfo();
	private PointInfo start = new PointInfo();
	private ImageObject.PositionAndScale startPos = new ImageObject.PositionAndScale();
	private ImageObject.PositionAndScale newPos = new ImageObject.PositionAndScale();
	private Object selected;
	private boolean moved;
	private Object lastTapObject;
	private long lastTapTime;

	public CustomTouch(CommonListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			current.set(event, -1, true);
			selected = listener.getDraggableObjectAtPoint(current);
			moved = false;
			if (selected != null && selected == lastTapObject
					&& event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
				lastTapObject = null;
				Object tapped = selected;
				selected = null;
				listener.onLongClick(tapped, current);
				return true;
			}
			listener.selectObject(selected, current);
			anchor();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			current.set(event, -1, true);
			anchor();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			current.set(event, event.getActionIndex(), true);
			anchor();
			break;
		case MotionEvent.ACTION_MOVE:
			current.set(event, -1, true);
			if (selected != null) {
				moveSelected();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			current.set(event, -1, false);
			boolean tap = action == MotionEvent.ACTION_UP && selected != null && !moved;
			lastTapObject = tap ? selected : null;
			lastTapTime = event.getEventTime();
			selected = null;
			listener.selectObject(null, current);
			break;
		}
		return true;
	}

	/**
	 * Remembers the object's state and the touch points from which the next moves count
	 */
	private void anchor() {
		start.set(current);
		if (selected != null) {
			listener.getPositionAndScale(selected, startPos);
		}
	}

	private void moveSelected() {
		float x = startPos.xOff + current.getX() - start.getX();
		float y = startPos.yOff + current.getY() - start.getY();
		float ratio = 1, turn = 0;
		if (current.getNumTouchPoints() > 1 && start.getNumTouchPoints() > 1 && start.getDistance() >= MIN_DISTANCE) {
			ratio = current.getDistance() / start.getDistance();
			turn = current.getAngle() - start.getAngle();
		}
		// A touch that moves less than MIN_DISTANCE with one finger is still a tap.
		moved |= current.getNumTouchPoints() > 1 || Math.hypot(x - startPos.xOff, y - startPos.yOff) >= MIN_DISTANCE;
		newPos.set(x, y, startPos.updateScale, startPos.scale * ratio, startPos.updateScaleXY,
				startPos.scaleX * ratio, startPos.scaleY * ratio, startPos.updateAngle, startPos.angle + turn);
		listener.setPositionAndScale(selected, newPos, current);
	}
}
