/*
 * Renders one decoded frame: it requires a GLMemoryBase, latches its image into the writer's
 * texture, clears to transparent black, draws the texture, stamps the surface with the frame
 * timestamp, swaps, then closes the memory before flushing.
 */
package com.navercorp.vtech.opengl

import android.opengl.GLES20

internal class RenderFrameAction(
    private val memory: GLMemory,
    private val writer: GLMemoryWriter
) : () -> Unit {

    override fun invoke() {
        // Any other GLMemory type fails here, before any GL call is made.
        if (memory !is GLMemoryBase) throw IllegalArgumentException()
        memory.updateTexImage(writer.texture.handle)

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        writer.textureRenderer.renderTexture(writer.texture)
        writer.eglSurface.setPresentationTimeNs(memory.timestamp)
        writer.eglSurface.swapBuffers()
        memory.close()
        GLES20.glFlush()
    }
}
