/*
 * Links a VideoView to a PrismUiContext in both directions. Render size and scale-mode changes
 * from the view are written into the context, and the context's scale mode, rotation mode and
 * rotation degree are pushed into the view. Writes into the context happen only between bind and
 * unbind, while uiContext is set. Dimension events from the player refresh the VR and TextureView
 * flags.
 */
package com.naver.prismplayer.ui.render

import android.view.TextureView
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.video.VideoView

class VideoViewBinder(val videoView: VideoView) {
    /**
     * Last size reported without rotation or pixel change; stays 0 until the first such callback,
     * so bind can replay it.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private val eventListener: EventListener
    private var uiContext: PrismUiContext? = null

    init {
        // Registered in init so sizes are recorded even before bind; the context write is skipped
        // while uiContext is null.
        videoView.renderView.onSizeChangeCallback = { width, height, isRotated, isPixelChange ->
            if (!isRotated && !isPixelChange) {
                videoWidth = width
                videoHeight = height
                uiContext?.renderViewSize?.writeValue(width to height)
            }
        }
        videoView.scaleModeChangeCallback = { scaleMode ->
            uiContext?.scaleMode?.writeValue(scaleMode)
        }
        eventListener = object : EventListener {
            override fun onDimensionChanged(dimension: MediaDimension) {
                updateProperties()
            }
        }
    }

    fun bind(uiContext: PrismUiContext) = with(uiContext) {
        this@VideoViewBinder.uiContext = uiContext
        scaleMode.subscribe { newScaleMode ->
            if (videoView.scaleMode != newScaleMode) {
                videoView.scaleMode = newScaleMode
                dispatch { onScaleModeChanged(newScaleMode) }
            }
        }
        rotationMode.subscribe { newRotationMode ->
            videoView.rotationMode = newRotationMode
        }
        rotationDegree.subscribe { rotationDegree ->
            videoView.rotationDegree = rotationDegree
        }
        // Replays a size seen before bind; a 0 width or height means none was seen.
        if (videoWidth != 0 && videoHeight != 0) {
            renderViewSize.writeValue(videoWidth to videoHeight)
        }
        videoView.attachPlayer(player)
        player?.addEventListener(eventListener)
        // Sets the flags once now, since onDimensionChanged only fires on later changes.
        updateProperties()
    }

    fun unbind() {
        uiContext?.player?.removeEventListener(eventListener)
        videoView.release()
        uiContext = null
    }

    /**
     * Does nothing when unbound.
     */
    private fun updateProperties() {
        val uiContext = uiContext ?: return
        uiContext.isVrRendering.writeValue(videoView.isRotated)
        uiContext.isRenderTextureView.writeValue((videoView.findDescendant { it is TextureView } != null))
    }
}
