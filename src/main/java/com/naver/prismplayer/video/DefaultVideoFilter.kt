/*
 * Renders each video frame as a full-screen quad that blends the decoder's external texture with a
 * 512x256 ARGB overlay bitmap, which is uploaded as a second texture. initialize must run first,
 * with a GL context current: it compiles the shader pair, collects the program's attributes and
 * uniforms, fills the quad buffers and allocates the overlay texture. onSurfaceChanged sets the
 * overlay scale. Each drawFrame clears and redraws the bitmap, uploads it again, sets the uniforms
 * by name and draws. Calling drawFrame before initialize fails in requireNotNull.
 */
package com.naver.prismplayer.video

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.opengl.GLES20
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glClear
import android.opengl.GLES20.glDrawArrays
import android.opengl.GLES20.glGenTextures
import android.opengl.GLES20.glGetProgramiv
import android.opengl.GLES20.glTexParameterf
import android.opengl.GLES20.glUseProgram
import android.opengl.GLUtils

import gl.GlAttribute
import gl.GlUniform
import gl.GlUtil

import java.util.Locale

class DefaultVideoFilter(
    private val debug: Boolean = false
) : VideoFilterView.VideoFilter {
    /**
     * Slot 0 gets the overlay texture name from glGenTextures in initialize, and every drawFrame
     * binds it.
     */
    private val textures: IntArray by lazy {
        IntArray(1)
    }
    /**
     * Program handle set by initialize; it is 0 until then.
     */
    private var program: Int = 0
    private var attributes: Array<GlAttribute>? = null
    private var uniforms: Array<GlUniform>? = null
    /**
     * Scale factors for the shader's scaleX and scaleY uniforms; 1.0 leaves the overlay unscaled
     * until onSurfaceChanged gets a positive size.
     */
    private var scaleX = 1.0f
    private var scaleY = 1.0f
    /**
     * The bitmap must keep the size it had in initialize, because drawFrame overwrites the texture
     * with texSubImage2D and does not reallocate it.
     */
    private val overlayBitmap: Bitmap by lazy {
        Bitmap.createBitmap(OVERLAY_WIDTH, OVERLAY_HEIGHT, Bitmap.Config.ARGB_8888)
    }
    private val overlayCanvas: Canvas by lazy {
        Canvas(overlayBitmap)
    }
    private val paint: Paint by lazy {
        Paint().apply {
            textSize = 32.0f
            isAntiAlias = true
            setARGB(0xff, 0xff, 0xff, 0xff)
        }
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            // Example: a 1024x512 surface gives scaleX = 2.0 and scaleY = 2.0, so the shader
            // doubles the overlay texture coordinate. A zero or negative size keeps the previous
            // scales.
            scaleX = width.toFloat() / OVERLAY_WIDTH
            scaleY = height.toFloat() / OVERLAY_HEIGHT
        }
    }

    override fun drawFrame(frameTexture: Int, frameTimestampUs: Long, transformMatrix: FloatArray) {
        // Clearing to fully transparent makes the overlay alpha 0, so the shader's blend shows
        // only video wherever nothing was drawn.
        overlayBitmap.eraseColor(0)
        if (debug) {
            // Converts microseconds to seconds with two decimals; for example, 1,500,000 us gives
            // "1.50".
            val text = String.format(Locale.US, "%.02f", frameTimestampUs / 1_000_000f)
            overlayCanvas.drawText(text, 32.0f, 130.0f, paint)
        }

        glBindTexture(GL_TEXTURE_2D, textures[0])

        // Uploads the whole bitmap again into the storage that texImage2D allocated in initialize.
        GLUtils.texSubImage2D(GL_TEXTURE_2D, 0, 0, 0, overlayBitmap)

        // Draw using the shader pair.
        GlUtil.checkGlError()
        val uniforms = requireNotNull(this.uniforms)
        val attributes = requireNotNull(this.attributes)
        glUseProgram(program)

        // This loop only stores values, matched by uniform name, and any uniform whose name is not
        // listed stays unset. The bind loops below then send attributes and uniforms to the active
        // program.
        for (uniform in uniforms) {
            when (uniform.getName()) {
                "scaleX" -> {
                    uniform.setFloat(scaleX)
                }
                "scaleY" -> {
                    uniform.setFloat(scaleY)
                }
                "tex_transform" -> {
                    uniform.setFloats(transformMatrix)
                }
                "tex_sampler_0" -> {
                    // Video goes on texture unit 0 and the overlay on unit 1, matching the two
                    // samplers in the fragment shader.
                    uniform.setSamplerTexId(frameTexture, 0)
                }
                "tex_sampler_1" -> {
                    uniform.setSamplerTexId(textures[0], 1)
                }
            }
        }
        for (attribute in attributes) {
            attribute.bind()
        }
        for (uniform in uniforms) {
            uniform.bind()
        }

        // Clears, then draws a four-vertex triangle strip over the quad that initialize set up.
        glClear(GLES20.GL_COLOR_BUFFER_BIT)
        glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GlUtil.checkGlError()
    }

    override fun initialize() {
        program = GlUtil.compileProgram(VERTEX_SHADER_SOURCE, FRAGMENT_SHADER_SOURCE)
        val attributeCount = IntArray(1)
        glGetProgramiv(program, GLES20.GL_ACTIVE_ATTRIBUTES, attributeCount, 0)
        // The vertex shader declares exactly a_position and a_texcoord; any other count throws
        // IllegalStateException.
        check(attributeCount[0] == 2) { "expected two attributes" }
        this.attributes = Array(attributeCount[0]) { index ->
            GlAttribute(program, index)
        }
        val uniformCount = IntArray(1)
        glGetProgramiv(program, GLES20.GL_ACTIVE_UNIFORMS, uniformCount, 0)
        val uniforms = Array(uniformCount[0]) { index ->
            GlUniform(program, index)
        }
        this.uniforms = uniforms

        for (attribute in attributes!!) {
            if (attribute.getName() == "a_position") {
                // Clip-space corners in strip order (bottom-left, bottom-right, top-left,
                // top-right), four components each, so two triangles cover the whole viewport.
                attribute.setBuffer(
                    floatArrayOf(
                        -1f, -1f, 0f, 1f,
                        1f, -1f, 0f, 1f,
                        -1f, 1f, 0f, 1f,
                        1f, 1f, 0f, 1f
                    ), 4
                )
            } else if (attribute.getName() == "a_texcoord") {
                // Texture coordinates 0..1 for the same corners; the vertex shader multiplies them
                // by the tex_transform that drawFrame passes in.
                attribute.setBuffer(
                    floatArrayOf(
                        0f, 0f, 0f, 1f,
                        1f, 0f, 0f, 1f,
                        0f, 1f, 0f, 1f,
                        1f, 1f, 0f, 1f
                    ), 4
                )
            }
        }

        // Generate textures for OpenGL.
        glGenTextures(1, textures, 0)
        glBindTexture(GL_TEXTURE_2D, textures[0])
        glTexParameterf(
            GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_NEAREST.toFloat()
        )
        glTexParameterf(
            GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR.toFloat()
        )
        glTexParameterf(
            GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_REPEAT.toFloat()
        )
        glTexParameterf(
            GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_REPEAT.toFloat()
        )
        // Allocates storage sized to the overlay bitmap (512x256), which later texSubImage2D calls
        // overwrite.
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, overlayBitmap, 0)
    }

    companion object {
        private const val OVERLAY_WIDTH = 512
        private const val OVERLAY_HEIGHT = 256
        private const val VERTEX_SHADER_SOURCE = """
attribute vec4 a_position;
attribute vec4 a_texcoord;
uniform mat4 tex_transform;
varying vec2 v_texcoord;
void main() {
 gl_Position = a_position;
 v_texcoord = (tex_transform * a_texcoord).xy;
}
"""
        /**
         * The output mixes the video color with the overlay by the overlay's alpha: alpha 0 shows
         * only video, and alpha 1 shows only the overlay.
         */
        private const val FRAGMENT_SHADER_SOURCE = """
#extension GL_OES_EGL_image_external : require
precision mediump float;
// External texture containing video decoder output.
uniform samplerExternalOES tex_sampler_0;
// Texture containing the overlap bitmap.
uniform sampler2D tex_sampler_1;
// Horizontal scaling factor for the overlap bitmap.
uniform float scaleX;
// Vertical scaling factory for the overlap bitmap.
uniform float scaleY;
varying vec2 v_texcoord;
void main() {
  vec4 videoColor = texture2D(tex_sampler_0, v_texcoord);
  vec4 overlayColor = texture2D(tex_sampler_1,
                                vec2(v_texcoord.x * scaleX,
                                     v_texcoord.y * scaleY));
  // Blend the video decoder output and the overlay bitmap.
  gl_FragColor = videoColor * (1.0 - overlayColor.a)
      + overlayColor * overlayColor.a;
}
"""

    }
}
