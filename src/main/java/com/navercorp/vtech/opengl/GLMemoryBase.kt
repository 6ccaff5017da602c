/*
 * Shared base of GLMemory that holds a frame's 2D texture, its EGL image texture, a sync fence and
 * a transform matrix.
 */
package com.navercorp.vtech.opengl

import android.opengl.GLES20

abstract class GLMemoryBase(
  val texture2d: GLTextureImage2D,
  val eglImageTexture2d: GLEglImageTexture2D,
  val eglSync: EglSync,
  val transform: FloatArray
) : GLMemory {

  final override fun getTransformMatrix(matrix: FloatArray) {
    require(transform.size == matrix.size)
    transform.copyInto(matrix)
  }

  final override fun toString(): String =
    "GLMemoryBase(${texture2d.width}x${texture2d.height}, ${(this as AcquiredGLMemory).timestamp})"

  final override fun updateTexImage(texture: Int) {
    check((this as AcquiredGLMemory).isValid) { "This glMemory is already closed" }
    // Waits on the sync so GL work already queued on the image finishes before the caller samples
    // it, then attaches the EGL image to the caller's texture.
    eglSync.waitSync()
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
    eglImageTexture2d.bindToTargetTexture(GLES20.GL_TEXTURE_2D)
  }
}
