/*
 * Wraps a private copy of an Android MotionEvent together with the inverse of a view's width and
 * height, so touch positions can be read as normalized coordinates. Instances come from one shared
 * static pool: obtain or obtainFromAction takes an instance and copies the event into it, and
 * recycle frees that copy and gives the instance back. A recycled instance must not be read
 * afterwards, because its event reference is then null.
 */
package com.navercorp.vtech.vodsdk.filter.engine;

import android.view.MotionEvent;

import com.navercorp.vtech.vodsdk.previewer.SimplePool;

public class PooledTouchEvent {
	/**
	 * Maps each supported masked MotionEvent action to a constant, with INVALID standing for any
	 * other value.
	 */
	public enum TouchAction {
		DOWN(MotionEvent.ACTION_DOWN),
		UP(MotionEvent.ACTION_UP),
		MOVE(MotionEvent.ACTION_MOVE),
		CANCEL(MotionEvent.ACTION_CANCEL),
		OUTSIDE(MotionEvent.ACTION_OUTSIDE),
		POINT_DOWN(MotionEvent.ACTION_POINTER_DOWN),
		POINT_UP(MotionEvent.ACTION_POINTER_UP),
		INVALID(-1);

		private final int value;

		TouchAction(int value) {
			this.value = value;
		}

		private int getValue() {
			return value;
		}

		public static int toInt(TouchAction ta) {
			return ta.getValue();
		}

		/**
		 * Linear scan over the constants; a value with no match, such as a hover action, returns
		 * INVALID rather than null.
		 */
		public static TouchAction fromValue(int value) {
			for(TouchAction ta : TouchAction.values()) {
				if(ta.getValue() == value) return ta;
			}
			return INVALID;
		}
	}

	public static class PooledTouchEventPool extends SimplePool {
		private PooledTouchEventPool() {
		}

		public static PooledTouchEvent obtainEvent(PooledTouchEventPool pool, MotionEvent event, int width, int height) {
			return pool.acquire(event, width, height);
		}

		@Override
		public PooledTouchEvent create() {
			return new PooledTouchEvent();
		}

		public static void releaseEvent(PooledTouchEventPool pool, PooledTouchEvent event) {
			pool.release(event);
		}

		/**
		 * Synchronized on the pool so acquire and release calls from different threads do not
		 * interleave; the instance is filled with a copy of the event before it is handed out.
		 */
		private synchronized PooledTouchEvent acquire(MotionEvent event, int width, int height) {
			PooledTouchEvent touchEvent = (PooledTouchEvent) super.acquire();
			initialize(touchEvent, event, width, height);
			return touchEvent;
		}

		private synchronized void release(PooledTouchEvent event) {
			super.release(event);
		}
	}

	/**
	 * A single pool shared by every obtain call and every recycle in the process.
	 */
	private static PooledTouchEventPool pool = new PooledTouchEventPool();

	private MotionEvent event;

	private float invWidth;
	private float invHeight;

	// Do not call constructor. Use obtain()
	private PooledTouchEvent() {

	}

	public static void initialize(PooledTouchEvent event, MotionEvent motionEvent, int width, int height) {
		event.setEvent(motionEvent, width, height);
	}

	/**
	 * MotionEvent.obtain(other) makes a new copy, so the caller may recycle its own event right
	 * away. Width and height must be non-zero for finite scales; a width of 1080 stores about
	 * 0.000926.
	 */
	private void setEvent(MotionEvent motionEvent, int width, int height) {
		this.event = MotionEvent.obtain(motionEvent);
		this.invWidth = 1.0f / width;
		this.invHeight = 1.0f / height;
	}

	public static PooledTouchEvent obtain(MotionEvent motionEvent, int width, int height) {
		return PooledTouchEventPool.obtainEvent(pool, motionEvent, width, height);
	}

	public static PooledTouchEvent obtainFromAction(long downTime, long eventTime,
												TouchAction action, float x, float y) {
		MotionEvent motionEvent = obtainMotionEvent(downTime, eventTime, TouchAction.toInt(action),x,y);
		// A width and height of 1 make both scales 1, so the normalized getters return the raw x
		// and 1 - y.
		PooledTouchEvent touchEvent = PooledTouchEventPool.obtainEvent(pool, motionEvent, 1, 1);
		// The pooled instance keeps its own copy, so the temporary event is recycled here and not
		// held twice.
		motionEvent.recycle();
		return touchEvent;
	}

	private static MotionEvent obtainMotionEvent(long downTime, long eventTime, int action, float x, float y) {
		return MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
	}

	public void recycle() {
		// The null check makes a second recycle do nothing, so one instance is never returned to
		// the pool twice.
		if(event != null) {
			event.recycle();
			event = null;
			PooledTouchEventPool.releaseEvent(pool, this);
		}
	}

	public TouchAction getAction() {
		// getActionMasked strips the pointer index bits, so a second finger going down still reads
		// as POINT_DOWN.
		return TouchAction.fromValue(event.getActionMasked());
	}

	public int getActionIndex() {
		return event.getActionIndex();
	}

	public long getEventTime() {
		return event.getEventTime();
	}

	public int findPointerIndex(int pointerId) {
		return event.findPointerIndex(pointerId);
	}

	public int getPointerId(int pointerIndex) {
		return event.getPointerId(pointerIndex);
	}

	public float getNormalizedXAt(int pointerIndex) {
		// Example: x 540 with width 1080 gives 540 * (1/1080) = 0.5.
		return event.getX(pointerIndex) * invWidth;
	}

	public float getNormalizedYAt(int pointerIndex) {
		// Y is flipped so the origin is at the bottom edge: with height 1920, y 480 gives 1 - 0.25
		// = 0.75.
		return 1.0f - event.getY(pointerIndex) * invHeight;
	}

	public int getPointerCount() {
		return event.getPointerCount();
	}

	public float getNormalizedX() {
		return event.getX() * invWidth;
	}

	public float getNormalizedY() {
		return 1.0f - event.getY() * invHeight;
	}

	public int getHistorySize() {
		return event.getHistorySize();
	}

	/**
	 * Same scaling applied to an earlier batched sample; historyPos must be below
	 * getHistorySize().
	 */
	public float getHistoricalNormalizedXAt(int historyPos) {
		return event.getHistoricalX(historyPos) * invWidth;
	}

	public float getHistoricalNormalizedYAt(int historyPos) {
		return 1.0f - event.getHistoricalY(historyPos) * invHeight;
	}
}
