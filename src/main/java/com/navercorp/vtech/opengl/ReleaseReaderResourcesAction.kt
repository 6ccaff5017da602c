/*
 * Tears down a reader: stops frame delivery, returns acquired memories, frees the textures, GL
 * objects and SurfaceTexture, then quits the handler thread.
 */
package com.navercorp.vtech.opengl

internal class ReleaseReaderResourcesAction(private val reader: GLMemoryReader) : () -> Boolean {

  override fun invoke(): Boolean {
    // The frame callback is detached first so no new frame is rendered into textures that are
    // being freed.
    reader.surfaceTexture.setOnFrameAvailableListener(null)
    reader.setOnGLMemoryAvailableListenerInternal(null, null)
    // Iterates over a snapshot so that releasing can change acquiredMemories without breaking the
    // loop.
    reader.acquiredMemories.toList().forEach {
      reader.releaseGLMemory(it)
    }
    reader.acquiredMemories.clear()
    reader.preparedTextures.forEach { (textureRef, _, _) ->
      textureRef.first.release()
      textureRef.second.release()
    }
    reader.preparedTextures.clear()
    reader.texturePool.forEach {
      it.first.release()
      it.second.release()
    }
    reader.texturePool.clear()
    reader.frameBuffer.release()
    reader.fullFrameRenderer.release()
    reader.texExt.release()
    reader.surfaceTexture.release()
    return reader.handlerThread.quit()
  }
}
