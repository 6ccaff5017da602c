/*
 * Draws an external-texture HDR frame with a shader pair. At construction it loads the effect,
 * looks up the attribute and uniform handles, picks a YUV-to-RGB matrix from the color range and
 * keeps the platform transfer constant. draw binds the effect, uploads matrices, buffers, sampler,
 * color matrix and transfer, draws a triangle strip and unbinds. matchesColorInfo lets a caller
 * keep an instance while range and transfer are unchanged.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.opengl.GLES20
import com.navercorp.vtech.media.video.ColorInfo
import com.navercorp.vtech.media.video.ColorRange
import com.navercorp.vtech.opengl.GLUtils
import com.navercorp.vtech.vodsdk.gles.Texture2dProgram
import com.navercorp.vtech.vodsdk.renderengine.Effect
import com.navercorp.vtech.vodsdk.renderengine.Matrix
import com.navercorp.vtech.vodsdk.renderengine.Matrix3
import com.navercorp.vtech.vodsdk.renderengine.Texture
import java.nio.FloatBuffer

/**
 * A Texture2dProgram that knows how to render HDR frames in OES textures.
 * Only one color range and transfer are supported per program instance.
 */
internal class HdrExternalTextureProgram(
    colorInfo: ColorInfo
): Texture2dProgram {

    /**
     * Kept together with colorTransfer so that matchesColorInfo can compare later ColorInfo
     * values.
     */
    private val colorRange = colorInfo.colorRange

    private val effect = Effect.createFromFile(
        "shaders/hdr_external_yuv_texture_es3.vert",
        "shaders/hdr_external_yuv_texture_es3.frag",
        true
    )
    private val positionAttribute = EffectLookup.getVertexAttribute(
        effect,  "aFramePosition"
    )
    private val texturePositionAttribute = EffectLookup.getVertexAttribute(
        effect,  "aTexturePosition"
    )
    private val mvpMatrixUniform = EffectLookup.getUniform(
        effect,  "uMvpMatrix"
    )
    private val textureMatrixUniform = EffectLookup.getUniform(
        effect,  "uTextureMatrix"
    )
    private val samplerUniform = EffectLookup.getUniform(
        effect,  "uTexSampler"
    )
    private val yuvToRgbUniform = EffectLookup.getUniform(
        effect,  "uYuvToRgbColorTransform"
    )
    private val inputColorTransferUniform = EffectLookup.getUniform(
        effect,  "uInputColorTransfer"
    )

    /**
     * Any range other than Limited or Full throws during construction, so no instance exists with
     * an unsupported range.
     */
    private val yuvToRgbMatrix: Matrix3 = when (colorRange) {
        ColorRange.Limited -> limitedRangeYuvToRgb
        ColorRange.Full -> fullRangeYuvToRgb
        else -> throw IllegalArgumentException("Unsupported color range: ${colorInfo.colorRange.name}")
    }

    /**
     * Stored and uploaded as the platform constant rather than the enum value.
     */
    private val colorTransfer = colorInfo.colorTransfer.platformConstant

    fun matchesColorInfo(info: ColorInfo): Boolean {
        // Both range and transfer must match; every other ColorInfo field is ignored.
        return info.colorRange == colorRange &&
                info.colorTransfer.platformConstant == colorTransfer
    }

    override fun release() {
        effect.release()
    }

    override fun draw(
        mvpMatrix: Matrix,
        vertexBuffer: FloatBuffer,
        firstVertex: Int,
        vertexCount: Int,
        coordsPerVertex: Int,
        vertexStride: Int,
        texMatrix: Matrix,
        texBuffer: FloatBuffer,
        texture: Texture,
        texStride: Int
    ) {
        // Runs before any of this program's GL calls, so whatever it reports comes from earlier
        // work.
        GLUtils.checkGlError("HdrExternalTexture2dProgram.draw()")

        effect.bind()

        effect.setValue(mvpMatrixUniform, mvpMatrix)

        // The position size follows coordsPerVertex, while texture coordinates are fixed at XY, so
        // texBuffer must hold two floats per vertex.
        effect.setBuffer(
            positionAttribute, Effect.VertexAttribute.Size.valueOf(coordsPerVertex),
            Effect.VertexAttribute.BufferType.FLOAT, false, vertexStride, vertexBuffer
        )

        effect.setValue(textureMatrixUniform, texMatrix);

        effect.setBuffer(
            texturePositionAttribute, Effect.VertexAttribute.Size.XY,
            Effect.VertexAttribute.BufferType.FLOAT, false, texStride, texBuffer
        )

        effect.setValue(samplerUniform, Texture.Sampler.create(texture))

        effect.setValue(yuvToRgbUniform, yuvToRgbMatrix)

        effect.setValue(inputColorTransferUniform, colorTransfer)

        // Vertices firstVertex through firstVertex + vertexCount - 1 form a strip, the same corner
        // order that FloatRect.putQuadVertices writes.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount)

        effect.unbind()
    }

    companion object {
        /**
         * Shared by every instance; yuvToRgbMatrix selects this one for Limited range and the next
         * for Full.
         */
        private val limitedRangeYuvToRgb = Matrix3(floatArrayOf(1.1689f, 1.1689f, 1.1689f,
            0.0000f, -0.1881f, 2.1502f,
            1.6853f, -0.6530f, 0.0000f))

        private val fullRangeYuvToRgb = Matrix3(floatArrayOf(1.0000f, 1.0000f, 1.0000f,
            0.0000f, -0.1646f, 1.8814f,
            1.4746f, -0.5714f, 0.0000f))
    }
}
