/*
 * A GLMemory handed out by a reader; closing it returns it to the reader on the reader's handler,
 * unless the reader is already released.
 */
package com.navercorp.vtech.opengl

import android.util.Log

internal class AcquiredGLMemory constructor(
  val reader: GLMemoryReader,
  texture2d: GLTextureImage2D,
  eglImageTexture2d: GLEglImageTexture2D,
  eglSync: EglSync,
  override val timestamp: Long,
  transform: FloatArray
) : GLMemoryBase(texture2d, eglImageTexture2d, eglSync, transform) {

  override var isValid: Boolean = true

  override fun close() {
    synchronized(reader.lock) {
      if (reader.released) {
        return
      }
    }
    withHandler(reader.handler) {
      reader.releaseGLMemory(this)
    }
  }

  override val height: Int
    get() = texture2d.height

  override val width: Int
    get() = texture2d.width

  /**
   * When a memory that is still valid is garbage collected, this logs a warning and closes it.
   */
  fun finalize() {
    if (isValid) {
      Log.w("GLMemory", "need to close")
      close()
    }
  }
}
