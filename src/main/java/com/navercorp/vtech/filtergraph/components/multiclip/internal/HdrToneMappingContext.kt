package com.navercorp.vtech.filtergraph.components.multiclip.internal

import android.opengl.GLES20
import android.util.Size
import com.navercorp.vtech.media.video.ColorInfo
import com.navercorp.vtech.vodsdk.previewer.HdrExternalTextureProgram
import com.navercorp.vtech.vodsdk.previewer.NoOpTexture2dProgram
import com.navercorp.vtech.vodsdk.previewer.ProgramRenderer
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer
import com.navercorp.vtech.vodsdk.renderengine.Matrix
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget
import com.navercorp.vtech.vodsdk.renderengine.Texture

/**
 * Performs tone-mapping for HDR content.
 *
 * The program is determined from the ColorInfo passed to [configure].
 * The source texture to be tone-mapped must be suitable for GL_TEXTURE_EXTERNAL_OES.
 *
 * Users of this class may inspect [isConfigured] to determine whether this class needs
 * to take part in rendering.
 */
internal class HdrToneMappingContext(private val frameBuffer: FrameBuffer) {

    private var renderTarget: RenderTarget? = null
    /**
     * The renderer starts with the no-op program until configure installs an HDR program.
     */
    private val fullFrameRect = ProgramRenderer(NoOpTexture2dProgram)

    /**
     * @return the texture that [render] draws the tone-mapped content into
     * @throws IllegalStateException if [isConfigured] returns false. Calling this when
     * this class is not configured is not allowed.
     */
    val texture: Texture
        get() {
            val rt = renderTarget ?: throw IllegalStateException("Not configured")
            return rt.texture
        }

    /**
     * @return true if the user has called [configure] since the last [reset],
     * otherwise false
     */
    val isConfigured: Boolean
        get() = renderTarget != null

    /**
     * Cleans up resources associated with this class.
     */
    fun reset() {
        releaseRenderTarget()
        // Unlike releaseRenderTarget, this also releases the renderer itself.
        fullFrameRect.release(true)
    }

    /**
     * Cleans up resources associated with the encapsulated render target.
     */
    fun releaseRenderTarget() {
        renderTarget?.release()
        renderTarget = null
        // Resetting to the no-op program means the next configure always creates a fresh HDR
        // program, because the reuse check needs an existing HdrExternalTextureProgram.
        fullFrameRect.setProgram(NoOpTexture2dProgram)
    }

    /**
     * Configures the correct program to use to tone map the source texture when [render]
     * is called and ensures that this class has a [RenderTarget] whose [Texture] has
     * the given size.
     *
     * Must be called with a current GL context.
     *
     * @param colorInfo the color information of the HDR content
     * @param size the size of the render target to draw into when [render] is called
     */
    fun configure(colorInfo: ColorInfo, size: Size) {
        // Rejected before any GL state is touched, so a failed call leaves the target and program
        // unchanged.
        if (!colorInfo.isTransferHdr) {
            throw IllegalArgumentException(
                "Cannot configure a HdrToneMappingContext with a ColorInfo that is not for HDR"
            )
        }
        ensureRenderTarget(size)
        updateToneMapProgram(colorInfo)
    }

    /**
     * @param size the size of the render target to draw the source texture into
     */
    private fun ensureRenderTarget(size: Size) {
        val rt = renderTarget
        // A target of the same size is reused. A different size releases the old target before a
        // new one is created.
        if (rt != null && rt.size == size) {
            return
        }

        rt?.release()
        // Half-float RGBA keeps more precision than 8-bit RGBA for the tone-mapped output.
        var colorTexture = Texture.create(
            Texture.Type.TEXTURE_2D,
            Texture.Format.RGBA16F,
            size.width,
            size.height,
            null
        )
        renderTarget = RenderTarget.create(colorTexture)
    }

    private fun updateToneMapProgram(colorInfo: ColorInfo) {
        val program = fullFrameRect.program
        // The program is rebuilt only when the color info differs from the current HDR program.
        if (program is HdrExternalTextureProgram && program.matchesColorInfo(colorInfo)) {
            return
        }
        fullFrameRect.setProgram(HdrExternalTextureProgram(colorInfo))
    }

    /**
     * Renders the given texture using the configured program to the render target.
     * The configuration is done with [configure].
     *
     * @param externalTexture the hdr texture to tone map (must be created for GL_TEXTURE_EXTERNAL_OES)
     * @param transform the texture transform matrix of the source texture
     * @throws IllegalStateException if [isConfigured] returns false. Calling this when
     * this class is not configured is not allowed.
     */
    fun render(externalTexture: Texture, transform: Matrix) {
        val rt = renderTarget ?: throw IllegalStateException("Not configured")
        // The target stays this context's own: it releases it itself.
        frameBuffer.setRenderTarget(rt, false)
        frameBuffer.attach()
        // Clears the previous content of the target before drawing.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // The viewport must cover the whole render target.
        GLES20.glViewport(0, 0, rt.width, rt.height)
        fullFrameRect.draw(externalTexture, transform)
        // Detached afterwards so that later draws do not land in this render target.
        frameBuffer.detach()
    }
}
