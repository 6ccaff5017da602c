/*
 * Passes each touch event to a pinch detector and a gesture detector, and relays the resulting
 * callbacks to registered GestureListeners. onTouchEvent2 first gives the raw event to every
 * listener, then to the scale detector, then to the gesture detector. Both detectors are created
 * lazily on the first touch. Two inner forwarders turn detector callbacks into listener calls, and
 * ScaleEventForwarder keeps a running scale product across one pinch.
 */
package com.naver.prismplayer.ui.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.GestureDetectorCompat
import java.util.concurrent.CopyOnWriteArraySet

// 터치 이벤트를 스케일/제스처 감지기로 넘기고, 감지된 이벤트를 등록된 리스너들에게 전달
class VideoGestureDetector(private val context: Context) {

    /**
     * A single forwarder instance lives as long as the detector, so its accumulated scale persists
     * between touch events.
     */
    private val scaleDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(context, ScaleEventForwarder())
    }

    private val gestureDetector: GestureDetectorCompat by lazy {
        GestureDetectorFactory(context).createGestureDetector(GestureEventForwarder())
    }

    /**
     * Copy-on-write, so the forwarders' loops see a snapshot and listeners may unregister from
     * inside a callback.
     */
    private var listeners = CopyOnWriteArraySet<GestureListener>()

    fun addListener(listener: GestureListener) {
        // Duplicates are skipped, so each listener is called at most once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Returns true only if the listener was registered.
     */
    fun removeListener(listener: GestureListener): Boolean {
        return listeners.remove(listener)
    }

    fun onTouchEvent2(e: MotionEvent): Boolean {

        listeners.forEach {
            it.onRawTouchEvent(e)
        }

        // Both results are stored before ||, so the gesture detector still sees the event when the
        // scale detector handled it.
        val scaleHandled = scaleDetector.onTouchEvent(e)
        val gestureHandled = gestureDetector.onTouchEvent(e)
        return scaleHandled || gestureHandled
    }

    inner class ScaleEventForwarder : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        /**
         * Product of scale factors since the pinch began: for example, factors 1.1 then 1.2 give
         * 1.32.
         */
        var scale: Float = 1.0f

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale *= detector.scaleFactor
            listeners.forEach {
                it.onPinchZoom(detector, scale)
            }
            // Returning true makes the detector treat this factor as consumed, so the next
            // scaleFactor is measured from the current span.
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            listeners.forEach {
                it.onPinchZoomEnd(detector, scale)
            }
            // Reset only after notifying, so listeners get the final product and the next pinch
            // starts from 1.
            scale = 1.0f
        }
    }

    inner class GestureEventForwarder : GestureDetectorFactory.DefaultGestureCallbacks() {

        /**
         * Each override notifies every listener and ignores their results; the base callbacks
         * decide what the detector gets back.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            listeners.forEach {
                it.onDoubleTap(e)
            }
            return super.onDoubleTap(e)
        }

        override fun onDown(e: MotionEvent): Boolean {
            listeners.forEach {
                it.onDown(e)
            }
            return super.onDown(e)
        }

        /**
         * The first event may be null; it is passed on unchanged.
         */
        override fun onFling(event: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            listeners.forEach {
                it.onFling(event, e2, velocityX, velocityY)
            }
            return super.onFling(event, e2, velocityX, velocityY)
        }

        override fun onScroll(event: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            listeners.forEach {
                it.onScroll(event, e2, distanceX, distanceY)
            }
            return super.onScroll(event, e2, distanceX, distanceY)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listeners.forEach {
                it.onSingleTapConfirmed(e)
            }
            return super.onSingleTapConfirmed(e)
        }
    }

    /**
     * Every callback has a no-op default returning false, so implementers override only what they
     * need. Only down, scroll, fling, single-tap-confirmed and double-tap are relayed by
     * GestureEventForwarder.
     */
    interface GestureListener : GestureDetectorFactory.GestureCallbacks, GestureDetector.OnDoubleTapListener {

        /**
         * Called for every touch event before either detector runs, whether or not a gesture is
         * recognized.
         */
        fun onRawTouchEvent(event: MotionEvent) {}

        fun onPinchZoom(detector: ScaleGestureDetector, scale: Float) {}

        fun onPinchZoomEnd(detector: ScaleGestureDetector, scale: Float) {}

        override fun onDown(event: MotionEvent) = false

        override fun onSingleTapUp(event: MotionEvent) = false

        override fun onScroll(
                event: MotionEvent?, event2: MotionEvent, distanceX: Float,
                distanceY: Float
        ) = false

        override fun onFling(
                event: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float
        ) = false

        override fun onLongPress(event: MotionEvent) {}

        override fun onShowPress(event: MotionEvent) {}

        override fun onSingleTapConfirmed(event: MotionEvent) = false

        override fun onDoubleTap(event: MotionEvent) = false

        override fun onDoubleTapEvent(event: MotionEvent) = false
    }
}
