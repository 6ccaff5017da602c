/*
 * Renders an external OES texture onto a quad that fills the viewport, using one GLES 2.0 shader
 * program. onCreate builds the index, position and texture-coordinate buffers and links the
 * program, so it must run with a current GL context before draw. Each draw sets the viewport from
 * the last positive size given to onViewportChanged and binds the texture to unit 0. It then
 * applies the supplied 4x4 matrix to the texture coordinates, draws two triangles and disables the
 * attribute arrays again. A queue attached through attachEventQueue lets runOnGlThread post work.
 */
package com.naver.prismplayer.video

import android.opengl.GLES11Ext
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

open class VideoTextureFilter : VideoFilterView.VideoFilter {


    private var vertexBuffer: FloatBuffer? = null

    private var indexBuffer: ShortBuffer? = null

    private var texCoordBuffer: FloatBuffer? = null

    /**
     * Paired with QUAD_VERTICES by index: the clip-space top-left corner gets (0, 1), so v = 1
     * maps to the top of the quad before the transform matrix is applied.
     */
    private val texCoords: FloatArray = floatArrayOf(
        0.0f, 1.0f,
        1.0f, 1.0f,
        0.0f, 0.0f,  //tl,tr,bl,br
        1.0f, 0.0f
    )

    private var texCoordLocation =0

    private var positionLocation =0

    /**
     * Both start at 0, so a draw before the first valid onViewportChanged uses a 0 by 0 viewport.
     */
    var viewWidth =0

    var viewHeight =0

    private var program: Int =0

    /**
     * Set by attachEventQueue; while it is null, runOnGlThread drops its block.
     */
    private var glRunner: ((Runnable)->Unit)?=null

    override fun getFilterId(): Int = program

    override fun onCreate() {

        initVertexBuffers()
        initTexCoordBuffer()
        // setTextureId stores the value in program, which getFilterId returns; a zero id is
        // treated as a failed build.
        setTextureId(GlUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER))

        if (getFilterId() ==0)
            throw RuntimeException("compiled program is zero")
    }

    /**
     * The program must be in use before setupDrawState sets its uniforms, and the attribute arrays
     * are disabled afterwards so that later draws with other programs do not inherit them.
     */
    override fun draw(textureId: Int, timestamp: Long, transformMatrix: FloatArray) {

        GLES20.glViewport(0, 0, viewWidth, viewHeight)
        GLES20.glUseProgram(getFilterId())
        GlUtils.checkGlError("UseProgram")

        setupDrawState(textureId, transformMatrix)

        drawElements()

        disableAttribs()

    }

      override fun setTextureId(id:Int){
          program =  id
      }

    override fun onViewportChanged(width: Int, height: Int) {

        // Non-positive sizes are ignored and the previous viewport is kept.
        if (width >0 && height >0) {
            viewWidth = width
            viewHeight = height
        }

    }

    override fun attachEventQueue(queue: ((Runnable) -> Unit)?) {
        glRunner = queue
    }

    override fun getEventQueue(): ((Runnable) -> Unit)? =glRunner

    override fun release() {
        super.release()
    }

    private fun drawElements() {
        // Six unsigned short indices are read from the client-side indexBuffer.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            QUAD_INDICES.size,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )
    }

    private fun disableAttribs() {
       GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
    }

    /**
     * Wraps the block in a Runnable and posts it; nothing runs if no queue is attached.
     */
    fun runOnGlThread(block: () -> Unit) {
        val eventQueue = getEventQueue()

        if (eventQueue!=null) {
            eventQueue(Runnable {block()})
        }
    }

    private fun setupDrawState(textureId: Int, transformMatrix: FloatArray) {
        var videoTextureLocation: Int = -1
        var videoTextureTransformLocation: Int = -1


        // Locations are looked up by name on every draw, so they stay valid after setTextureId
        // changes the program id.
        videoTextureLocation =
            GLES20.glGetUniformLocation(getFilterId(), "videoTexture")
        videoTextureTransformLocation =
            GLES20.glGetUniformLocation(getFilterId(), "videoTextureTransform")

        //positions
        texCoordLocation =
            GLES20.glGetAttribLocation(getFilterId(), "videoTexCoordinate")

        positionLocation =
            GLES20.glGetAttribLocation(getFilterId(), "position")

        GLES20.glEnableVertexAttribArray(positionLocation)
        // Two floats per vertex with an 8-byte stride; GL fills the missing z and w of the vec4
        // position with 0 and 1.
        GLES20.glVertexAttribPointer(
            positionLocation,
            2,
            GLES20.GL_FLOAT,
            false,
            2*Float.SIZE_BYTES,
            vertexBuffer
        )

        //textures
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            textureId
        )
        // 0 selects GL_TEXTURE0, the unit the texture was just bound to.
        GLES20.glUniform1i(videoTextureLocation, 0)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        // The two-float coordinate arrives as (s, t, 0, 1), so the translation column of the 4x4
        // matrix takes effect in the vertex shader.
        GLES20.glVertexAttribPointer(
            texCoordLocation,
            2,
            GLES20.GL_FLOAT,
            false,
            2 * Float.SIZE_BYTES,
            texCoordBuffer
        )

        //projection/camera matrix
        GLES20.glUniformMatrix4fv(
            videoTextureTransformLocation, 1, false,
            transformMatrix, 0
        )
    }

    private fun initTexCoordBuffer() {
        // GLES20 client-side arrays need direct buffers in native byte order, and position(0)
        // rewinds after put so that GL reads from the first element.
        texCoordBuffer =  ByteBuffer.allocateDirect(texCoords.size * Float.SIZE_BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(texCoords)
                position(0)
            }
    }

    private fun initVertexBuffers() {
        indexBuffer = ByteBuffer.allocateDirect(
            QUAD_INDICES.size *
                    Short.SIZE_BYTES
        )
            .order(ByteOrder.nativeOrder()).asShortBuffer().apply {
            put(QUAD_INDICES)
            position(0)
        }

        vertexBuffer = ByteBuffer.allocateDirect(
            QUAD_VERTICES.size *
                    Float.SIZE_BYTES
        )
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(QUAD_VERTICES)
                position(0)
            }

    }

    companion object {

        const val VERTEX_SHADER = """
//position
attribute vec4 position;

//camera transform and texture
uniform mat4 videoTextureTransform;
attribute vec4 videoTexCoordinate;

//tex coords
varying vec2 v_VideoTexCoordinate;

void main()
{
    v_VideoTexCoordinate = (videoTextureTransform * videoTexCoordinate).xy;
    gl_Position = position;
}
"""

        const val FRAGMENT_SHADER = """
#extension GL_OES_EGL_image_external : require

precision mediump float;
uniform samplerExternalOES videoTexture;

varying vec2 v_VideoTexCoordinate;
varying vec2 v_TexCoordinate;

void main ()
{
    vec4 vColor = texture2D(videoTexture, v_VideoTexCoordinate);
    gl_FragColor = vColor;

}
"""

        const val DEFAULT_SCALE: Float = 1.0f

        private val QUAD_VERTICES: FloatArray =
            floatArrayOf(
                -1f, 1f,
                1f, 1f,
                -1f, -1f,
                1f, -1f
            )

        /**
         * Two triangles cover the quad: 0, 1, 2 is top-left, top-right, bottom-left, and 1, 3, 2
         * is top-right, bottom-right, bottom-left.
         */
        private val QUAD_INDICES: ShortArray = shortArrayOf(0, 1, 2, 1, 3, 2)


    }
}
