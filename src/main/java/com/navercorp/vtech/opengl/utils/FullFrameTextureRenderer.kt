package com.navercorp.vtech.opengl.utils

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import com.navercorp.vtech.opengl.GLTexture
import com.navercorp.vtech.opengl.GLUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Draws a texture (2D or external) over the whole current viewport, its coordinates taken through a
 * transform matrix (identity when none is given). GL calls must run on the thread whose context
 * is current; programs are built there on first use.
 */
class FullFrameTextureRenderer private constructor() {

    companion object {
        @JvmStatic
        fun create(): FullFrameTextureRenderer = FullFrameTextureRenderer()

        private const val VERTEX_SHADER = """
            uniform mat4 uTexMatrix;
            attribute vec4 aPosition;
            attribute vec4 aTextureCoord;
            varying vec2 vTextureCoord;
            void main() {
                gl_Position = aPosition;
                vTextureCoord = (uTexMatrix * aTextureCoord).xy;
            }
        """

        private const val FRAGMENT_SHADER_2D = """
            precision mediump float;
            varying vec2 vTextureCoord;
            uniform sampler2D sTexture;
            void main() {
                gl_FragColor = texture2D(sTexture, vTextureCoord);
            }
        """

        private const val FRAGMENT_SHADER_EXT = """#extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTextureCoord;
            uniform samplerExternalOES sTexture;
            void main() {
                gl_FragColor = texture2D(sTexture, vTextureCoord);
            }
        """

        // A triangle strip over the full frame, and the texture coordinates of its corners.
        private val FULL_FRAME = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        private val FULL_TEXTURE = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

        private fun floatBufferOf(values: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }
    }

    private val vertices = floatBufferOf(FULL_FRAME)
    private val texCoords = floatBufferOf(FULL_TEXTURE)
    private val identity = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }
    private val programs = HashMap<Int, Int>()

    fun renderTexture(texture: GLTexture) = renderTexture(texture, identity)

    fun renderTexture(texture: GLTexture, transform: FloatArray) {
        val target = texture.target
        val program = programs.getOrPut(target) {
            GLUtils.createProgram(
                VERTEX_SHADER,
                if (target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) FRAGMENT_SHADER_EXT else FRAGMENT_SHADER_2D
            )
        }
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(target, texture.handle)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, transform, 0)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aTextureCoord")
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertices)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 8, texCoords)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(coord)
        GLES20.glBindTexture(target, 0)
        GLES20.glUseProgram(0)
        GLUtils.checkGlError("FullFrameTextureRenderer.renderTexture")
    }

    fun release() {
        programs.values.forEach { GLES20.glDeleteProgram(it) }
        programs.clear()
    }
}
