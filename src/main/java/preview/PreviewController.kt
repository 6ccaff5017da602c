/*
 * Drives a video preview player on a texture view and relays its events to registered listeners.
 * The surface-texture listener installed at construction creates the player once the texture is
 * available, or at once if it already is. The player's output goes through a SurfaceAdaptor onto a
 * Surface built from the texture, and destroying the texture releases both. Player callbacks are
 * converted from microseconds to milliseconds and passed to each PreviewListener. Single-pointer
 * touches go to the player and an optional callback. The eosReached flag, set at end of stream and
 * by seeks, suppresses position updates and makes play restart from zero.
 */
package preview

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView.SurfaceTextureListener
import android.view.View
import android.view.View.OnTouchListener
import com.navercorp.cineditor.common.widget.CineditorTextureView
import com.navercorp.cineditor.model.Media
import com.navercorp.cineditor.model.etc.CropEvent
import com.navercorp.vtech.vodsdk.editor.models.data.DoodleLineData
import com.navercorp.vtech.vodsdk.editor.models.data.EventData
import com.navercorp.vtech.vodsdk.editor.models.data.MotionEventData
import com.navercorp.vtech.vodsdk.previewer.Previewer2
import com.navercorp.vtech.vodsdk.previewer.Previewer2.OnPreviewListener
import com.navercorp.vtech.vodsdk.previewer.Previewer2.OnPreviewListener.PlayState
import com.navercorp.vtech.vodsdk.previewer.SurfaceAdaptor
import java.util.UUID

class PreviewController(
    private val context: Context,
    private val textureView: CineditorTextureView,
    private var media: Media
) {
    /**
     * Listeners are notified in insertion order; destroy clears the list, but release keeps it.
     */
    private val listeners: MutableList<PreviewListener> = mutableListOf()
    /**
     * Null until a surface texture exists and again after release; every use is null-safe, so
     * calls made before creation or after release do nothing.
     */
    private var previewer : Previewer2? = null
    private var surfaceAdaptor: SurfaceAdaptor? = null
    /**
     * True after end of stream or after a seek to a position equal to media.totalDuration; while
     * set, position updates are dropped and play seeks back to zero first.
     */
    private var eosReached = false
    private var touchCallback: ((View, MotionEvent) -> Unit)? = null

    fun getTouchCallback(): ((View, MotionEvent) -> Unit)? = touchCallback

    fun setTouchCallback(callback: ((View, MotionEvent) -> Unit)?) {
        touchCallback = callback
    }

    /**
     * Only events with fewer than two pointers are handled; returning false leaves the event
     * unconsumed, so the view's own handling still runs.
     */
    private val touchListener = OnTouchListener { view: View, event: MotionEvent ->
        if (this.isSinglePointer(event)) {
            // The event is copied with MotionEvent.obtain because the framework recycles the
            // original after dispatch; the position falls back to 0 when no player exists.
            val motionEventData = MotionEventData(
                previewer?.currentPositionUs ?: 0L,
                MotionEvent.obtain(event),
                view.width,
                view.height
            )
            previewer?.dispatchEvent(EventData(motionEventData))
            // The callback runs even when no player exists yet.
            touchCallback?.invoke(view, event)
        }
        false
    }

    fun addListener(listener: PreviewListener) = listeners.add(listener)

    /**
     * Expects textureView.surfaceTexture to be non-null, which both callers check or guarantee.
     */
    private fun createPreviewer() {

        previewer = Previewer2().also {
            it.setPreviewListener(previewListener)
            val adaptor = SurfaceAdaptor()
            // The player renders into the adaptor's input surface, sized to the view's measured
            // size, and the adaptor draws onto a Surface wrapping the view's texture.
            it.setSurface(adaptor.createInputSurface(textureView.measuredWidth, textureView.measuredHeight))
            adaptor.setSurface(Surface(textureView.surfaceTexture))
            surfaceAdaptor = adaptor
            it.updateStoryboard(media.model)
        }
        // onReady fires on every creation, including re-creation after the texture was destroyed
        // and made available again.
        listeners.forEach { listener -> listener.onReady() }
    }

    private val previewListener = object : OnPreviewListener {
        //프리뷰 플레이어의 이벤트 처리
        override fun onPlayStateChanged(playState: PlayState) {
            // Any other play state is ignored.
            when (playState) {
                PlayState.Play -> listeners.forEach { it.onPlay() }
                PlayState.Stop -> listeners.forEach { it.onStop() }
                else -> {}
            }
        }

        override fun onCurrentPositionUs(positionUs: Long) {
            // Positions arrive in microseconds and are passed on in milliseconds by integer
            // division, e.g. 1,234,567 µs becomes 1234 ms.
            if (!eosReached) {
                listeners.forEach { it.onPositionChanged(positionUs / 1000) }
            }
        }

        override fun onCurrentPositionUsUpStreamOrder(positionUs: Long) {

        }

        override fun onFilterCreated(filterClipImmutableUUID: UUID, visible: Boolean) {
        }

        override fun onFilterDestroyed(filterClipImmutableUUID: UUID) {
        }

        override fun onFilterVisibleChanged(filterClipImmutableUUID: UUID, visible: Boolean) {
        }

        override fun onSeekCompletion(positionUs: Long, isPlaying: Boolean) {
            listeners.forEach { it.onSeeked(positionUs / 1000) }
        }

        override fun onMediaTimelineChanged(newPositionUs: Long, newDurationUs: Long) {
            listeners.forEach { it.onTimelineChanged(newPositionUs / 1000, newDurationUs / 1000) }
        }

        override fun onMediaTimelineLoaded(
            positionUs: Long,
            durationUs: Long
        ) {
        }

        override fun onException(exception: Exception) {
            listeners.forEach { it.onError(exception) }
        }

        override fun onEOSReceived() {
            // Set before onEnd is sent, so a listener that calls play from onEnd gets a restart
            // from zero.
            eosReached = true
            listeners.forEach { it.onEnd() }
        }

        override fun onInstantDoodleFinished(positionUs: Long, line: List<DoodleLineData>, videoWidth: Int, videoHeight: Int) {
        }

        override fun onInstantDoodleStarted(positionUs: Long) {
        }

        override fun onInstantDoodleDrawingUpdated(positionUs: Int) {
        }

        override fun onInstantTouchAnimationFinished(positionUs: Long) {
        }

        override fun onInstantTouchAnimationStarted(positionUs: Long, duration: Long) {
        }

        override fun onInstantTouchAnimationInvoked(positionUs: Long, durationUs: Long) {
        }

        override fun onVideoUnderRun(positionUs: Long) {
        }

        override fun onCropFilterGestureFinished(
            clipUid: UUID,
            newScaleX: Float,
            newScaleY: Float,
            newCenterPosition: Float
        ) {
            listeners.forEach {
                it.onCropGesture(
                    CropEvent(newScaleX, newScaleY, newCenterPosition)
                )
            }
        }

        override fun onDelayedRender(positionUs: Int) {
        }
    }

    /**
     * The listener is installed first so that a texture which becomes available later still
     * creates the player; a texture that already exists is handled directly here.
     */
    init {
        installSurfaceListener()
        if(textureView.surfaceTexture != null) createPreviewer()
        textureView.setOnTouchListener(touchListener)
    }

    /**
     * textureView.surfaceTexture의 라이프사이클을 처리하도록 리스너를 등록한다.
     */
    private fun installSurfaceListener() {
        textureView.surfaceTextureListener = object : SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                // Prevents a second player from being created while one is alive.
                if (previewer != null)
                    return
                createPreviewer()
            }

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // The adaptor gets a Surface for the resized texture, and the player gets a fresh
                // input surface at the view's current measured size.
                surfaceAdaptor?.setSurface(Surface(surfaceTexture))
                previewer?.setSurface(
                    surfaceAdaptor?.createInputSurface(
                        textureView.measuredWidth, textureView.measuredHeight
                    )
                )
            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                release()
                // Returning true lets the TextureView release the SurfaceTexture itself once the
                // player and adaptor are gone.
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}

        }
    }

    fun isSinglePointer(event: MotionEvent): Boolean = event.pointerCount < 2

    fun updateMedia(media: Media) {
        this.media = media
        updateStoryboard()
    }

    fun updateStoryboard() {
        previewer?.updateStoryboard(media.model)
    }

    fun pausePreview() = previewer?.pause()

    /**
     * After end of stream, playback seeks to 0 first so it restarts instead of staying at the end.
     */
    fun play() {
        if (eosReached) {
            seekTo(0)
            eosReached = false
        }
        previewer?.play()
    }

    /**
     * Unlike release, this also drops all listeners, so a later texture can no longer notify
     * anyone.
     */
    fun destroy() {
        listeners.clear()
        release()
    }

    /**
     * Listeners are kept, so if the texture becomes available again, createPreviewer builds a new
     * player and calls onReady on them.
     */
    fun release() {
        previewer?.release()
        previewer = null
        surfaceAdaptor?.release()
        surfaceAdaptor = null
    }

    fun removeListener(listener: PreviewListener) = listeners.remove(listener)

    /**
     * The position is in milliseconds and is multiplied by 1000 for the player. A position equal
     * to media.totalDuration sets eosReached, so seekTo(totalDuration) followed by play restarts
     * from 0.
     */
    fun seekTo(position: Long, seekExactly: Boolean = true) {
        eosReached = position == media.totalDuration
        previewer?.seekToScaledUs(position * 1000, seekExactly);
    }

    /**
     * Every callback is a no-op by default, so subclasses override only what they need; all times
     * are in milliseconds.
     */
    abstract class PreviewListener {
        open fun onCropGesture(e: CropEvent) {}
        open fun onError(exception: Exception) {}
        open fun onTimelineChanged(positionMs: Long, newDurationMs: Long) {}
        open fun onStop() {}
        open fun onEnd() {}
        open fun onPlay() {}
        open fun onPositionChanged(position: Long) {}
        open fun onReady() {}
        open fun onSeeked(position: Long) {}
    }

}
