package com.navercorp.vtech.vodsdk.filter.engine;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * FIFO queue of pending touch events in which consecutive moves collapse into one.
 */
public class TouchEventRecycler {

	private BlockingDeque<PooledTouchEvent> events;

	private TouchEventRecycler() {
		this.events = new LinkedBlockingDeque<>();
	}

	public static TouchEventRecycler create() {
		return new TouchEventRecycler();
	}

	/*
	 * - Enqueued event is appended at the end of queue.
	 * - When the last queued event and the new event are both moves,
	 *   the last one is replaced by the new one.
	 */
	public void recycle(PooledTouchEvent event) {
		PooledTouchEvent e = events.pollLast(); // Get the last element
		if(e == null) {
			events.add(event);
		} else {
			// When both are moves, the polled older event is recycled and only the newer one is
			// queued.
			if(isMergeable(e, event)) {
				e.recycle();
				events.add(event);
			} else {
				// Put the polled element back
				events.add(e);
				events.add(event);
			}
		}
	}

	public PooledTouchEvent obtain() {
		// Returns the oldest event, or null when the queue is empty.
		return events.poll();
	}

	/**
	 * Safe to call twice. Afterwards the queue is null, so recycle(), obtain() and clear() must
	 * not be called.
	 */
	public void close() {
		if (events != null) {
			for (PooledTouchEvent e : events) {
				e.recycle();
			}
			this.events.clear();
			this.events = null;
		}
	}

	private boolean isMergeable(PooledTouchEvent prev, PooledTouchEvent curr) {
		if (prev == null || curr == null) return false;
		if ((prev.getAction() == PooledTouchEvent.TouchAction.MOVE) &&
				(curr.getAction() == PooledTouchEvent.TouchAction.MOVE)) {
			return true;
		}
		return false;
	}

	public void clear() {
		events.clear();
	}
}
