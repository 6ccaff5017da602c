/*
 * Coordinates the local video source, the stream it feeds, and the render views attached for sent
 * and received video. frameRotator links these parts: setVideoStream points its native side at the
 * stream, startSource and setVideoSource register it on the source, and a display-rotation
 * listener feeds it the device orientation. Source and stream changes share one lock and a
 * released flag, and once release has run, every method that checks the flag returns early.
 * Swapping sources replays the old source's started, paused or stopped state onto the new one.
 */
package com.linecorp.planetkit

import com.linecorp.andromeda.render.common.RenderRotation

import android.content.Context
import com.linecorp.planetkit.internal.jni.VideoFrameListenerJNI
import com.linecorp.planetkit.ui.PlanetKitVideoView
import com.linecorp.planetkit.video.VideoSource
import com.linecorp.planetkit.video.VideoSource.VideoSourceStopReason
import com.linecorp.planetkit.video.VideoSource.VideoSourceStopReason.BY_USER

internal class VideoController
    constructor(context: Context) {
    // Tracks the tx and rx render views and the stream they draw from; setVideoStream and release
    // keep its stream in step with videoStream.
    private val outputRegistry = VideoRenderManager()
    private var videoStream: VideoStream? = null
    private var currentSource: VideoSource? = null
    // Set only at the very end of release; after that, the guarded methods stop touching the
    // source, the stream or native state.
    private var released = false

    // Listener registered on each video source. Its native instance is wired to the current
    // stream's native address, or to 0 when there is none.
    private val frameRotator = VideoFrameListener()

    fun setVideoStream(stream: VideoStream?) {
        // Locks on this, the same monitor that the @Synchronized methods use, so stream changes
        // cannot interleave with source changes or with release.
        synchronized(this) {
            if (released) return

            videoStream = stream
            outputRegistry.setStream(stream)

            if (stream != null) {
                VideoFrameListenerJNI
                    .nSetVideoStream(frameRotator.nativeInstance.address, stream.nativeInstance.address)
            } else {
                VideoFrameListenerJNI
                    .nSetVideoStream(frameRotator.nativeInstance.address, 0)
            }
        }
    }

    // Attaches the view's renderView to the registry's tx side. It takes neither the lock nor the
    // released check.
    fun addTxOutput(output: PlanetKitVideoView) {
        outputRegistry.attachTx(output.renderView)
        PlanetKitLogger.debugInternal(TAG, this, "Add tx output : $output")
    }

    // Rx views are keyed by id, so the same id is needed to detach them here or to drop them in
    // clearUserCache.
    fun addRxOutput(
        output: PlanetKitVideoView,
        id: String
    ) {
        outputRegistry.attachRx(output.renderView, id)
        PlanetKitLogger.debugInternal(TAG, this, "Add rx output : $output of $id")
    }

    fun removeTxOutput(output: PlanetKitVideoView) {
        outputRegistry.detachTx(output.renderView)
        PlanetKitLogger.debugInternal(TAG, this, "Remove tx output : $output")
    }

    fun removeRxOutput(
        output: PlanetKitVideoView,
        id: String
    ) {
        outputRegistry.detachRx(output.renderView, id)
        PlanetKitLogger.debugInternal(TAG, this, "Remove rx output : $output of $id")
    }

    @Synchronized
    fun stop() {
        stopSource(BY_USER)
    }

    @Synchronized
    fun pauseSource() {
        if (released) return

        this.currentSource?.pause()
    }

    @Synchronized
    fun stopSource(reason: VideoSourceStopReason) {
        if (released) return

        this.currentSource?.stopWithReason(reason)
    }

    // The listener is set again before each start so that the source delivers frames to
    // frameRotator; with no current source, both calls are skipped.
    @Synchronized
    fun startSource() {
        if (released) return

        this.currentSource?.setListener(frameRotator)
        this.currentSource?.start()
    }

    // Releases the current source but leaves currentSource set; setVideoSource clears it right
    // afterwards. It is only called from setVideoSource, which already holds the lock.
    fun detachSource() {
        if (released) return

        this.currentSource?.release()
    }

    @Synchronized
    fun setVideoSource(source: VideoSource?) {
        if (released) return

        // Passing the source that is already current does nothing, so its state is not replayed;
        // passing null just detaches the old source.
        if (currentSource != source) {
            PlanetKitLogger.debugInternal(
                TAG,
                this,
                "setVideoSource source($source) currentSource($currentSource)"
            )

            // These defaults apply when there was no previous source: IDLED triggers no replay
            // below, and BY_USER becomes the stop reason when the old source reports none.
            var prevSourceState: VideoSource.State = VideoSource.State.IDLED
            var prevSourceStopReason = BY_USER

            val tmpCurrentSource = currentSource
            if (tmpCurrentSource != null) {
                prevSourceState = tmpCurrentSource.state
                // State and stop reason are read before detachSource releases the old source, so
                // they reflect the source as it was in use.
                tmpCurrentSource.getLastStopReason()?.let { prevSourceStopReason = it }
                detachSource()
                currentSource = null
            }

            if (source != null) {
                this.currentSource = source
                // Bring the new source into the state the previous source was in
                when (prevSourceState) {
                    VideoSource.State.STARTED -> {
                        startSource()
                    }
                    VideoSource.State.STOPPED -> {
                        // Started and then stopped with the old source's last stop reason, so the
                        // new source also ends up STOPPED for that same reason.
                        startSource()
                        stopSource(prevSourceStopReason)
                    }
                    // For example, if the old source was PAUSED, the new one is started and then
                    // paused, so it ends up PAUSED as well.
                    VideoSource.State.PAUSED -> {
                        startSource()
                        pauseSource()
                    }
                    else -> {
                    }
                }

                // Registers frameRotator even in the IDLED case, where startSource was never
                // called.
                source.setListener(frameRotator)
            }
        }
    }

    // Drops the cached remote frame for this id from the stream, if a stream exists, and removes
    // the id's rx views from the registry. It takes neither the lock nor the released check.
    fun clearUserCache(id: String) {
        videoStream?.clearRemoteUserFrame(id)
        outputRegistry.removeRx(id)

        PlanetKitLogger.debugInternal(TAG, this, "clear user cache of $id")
    }

    @Synchronized
    fun release() {
        if (released) return

        // The source is released first, while released is still false; if the flag were set
        // earlier, setVideoSource would return early and the source would stay attached.
        setVideoSource(null)

        this.outputRegistry.setStream(null)
        this.outputRegistry.release()

        // Points the native rotator at no stream, the same as setVideoStream(null) does, without
        // going through that method's released check.
        VideoFrameListenerJNI.nSetVideoStream(frameRotator.nativeInstance.address, 0)

        // Stops the display-rotation callbacks, which have been enabled since construction.
        this.orientationListener.disable()

        videoStream = null
        this.released = true
    }

    // Built during construction after frameRotator and enabled right away, so rotation updates
    // reach frameRotator from creation until release.
    private val orientationListener =
        DisplayRotationListener(context) { rotation ->
            val r =
                when (rotation) {
                    // Maps 1 to ORIENTATION_90, 2 to ORIENTATION_180 and 3 to ORIENTATION_270; any
                    // other value, including 0, falls to ORIENTATION_0.
                    1 -> RenderRotation.ORIENTATION_90
                    2 -> RenderRotation.ORIENTATION_180
                    3 -> RenderRotation.ORIENTATION_270
                    else -> RenderRotation.ORIENTATION_0
                }
            frameRotator.setDeviceRotation(r)
        }.apply {
            enable()
        }

    companion object {
        private const val TAG = "VideoController"
    }
}
