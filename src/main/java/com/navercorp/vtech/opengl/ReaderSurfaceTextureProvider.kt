/*
 * Exposes the reader's SurfaceTexture, which GLMemoryReaderSetup creates and wires to frame
 * callbacks.
 */
package com.navercorp.vtech.opengl

import android.graphics.SurfaceTexture

internal class ReaderSurfaceTextureProvider(private val reader: GLMemoryReader) : () -> SurfaceTexture {
  override fun invoke(): SurfaceTexture = reader.surfaceTexture
}
