/*
 * Wraps a decoded texture as a TextureEvent whose reported size comes from the frame's FrameInfo
 * width and height.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal

import android.util.Size
import com.navercorp.vtech.media.codec.FrameInfo
import com.navercorp.vtech.vodsdk.previewer.TextureEvent
import com.navercorp.vtech.vodsdk.renderengine.Texture

/**
 * A [TextureEvent] whose size is taken from the [FrameInfo] of the decoded frame.
 */
internal class FrameTexture(
        texture: Texture,
        private val mInfo: FrameInfo,
        ptsUs: Long,
        data: Any?,
        closeFunc: Runnable)
    : TextureEvent(texture, ptsUs, data, closeFunc) {

    /**
     * Builds a new Size on every call from the FrameInfo dimensions.
     */
    override fun getSize(): Size {
        return Size(mInfo.width, mInfo.height)
    }

    /**
     * Prints only the timestamp.
     */
    override fun toString(): String {
        return "ptsUs=${timestamp}"
    }
}
