/*
 * Releases the writer's texture and renderer, then quits its handler thread and returns the result
 * of quit.
 */
package com.navercorp.vtech.opengl

internal class GLMemoryWriterRelease(
  private val writer: GLMemoryWriter
) : () -> Boolean {

  override fun invoke(): Boolean {
    writer.texture.release()
    writer.textureRenderer.release()
    return writer.handlerThread.quit()
  }
}
