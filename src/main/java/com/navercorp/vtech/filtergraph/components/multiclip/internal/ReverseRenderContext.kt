/*
 * Groups, as a DecoderState, a surface texture with its readiness ConditionVariable, a frame
 * queue, a GL texture, a frame buffer, an HDR tone mapper, a renderer, a texture pool and a frame
 * list, with no logic of its own.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal

import android.graphics.SurfaceTexture
import android.os.ConditionVariable
import com.navercorp.vtech.filtergraph.MediaFrame
import com.navercorp.vtech.vodsdk.previewer.ProgramRenderer
import com.navercorp.vtech.vodsdk.previewer.TexturePool
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer
import com.navercorp.vtech.vodsdk.renderengine.Texture
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Only mediaFrameQueue and pts can be reassigned; the other fields are fixed references, though
 * reverseBuffer's contents can still change.
 */
internal class ReverseRenderContext(
        val surfaceTexture: SurfaceTexture,
        val surfaceTextureReady: ConditionVariable,
        var mediaFrameQueue: ConcurrentLinkedQueue<MediaFrame>,
        val texture: Texture,
        val frameBuffer: FrameBuffer,
        val hdrToneMappingContext: HdrToneMappingContext,
        val fullFrameRect: ProgramRenderer,
        val texturePool: TexturePool,
        val reverseBuffer: MutableList<MediaFrame>,
        var pts: Long
) : DecoderState() {
}
