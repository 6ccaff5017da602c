/*
 * Creates the writer's full-frame renderer and 2D texture, the same two objects that
 * GLMemoryWriterRelease later releases.
 */
package com.navercorp.vtech.opengl

import com.navercorp.vtech.opengl.utils.FullFrameTextureRenderer

internal class GLMemoryWriterSetup(
  private val writer: GLMemoryWriter
) : () -> Unit {

  override fun invoke() {
    writer.textureRenderer = FullFrameTextureRenderer.create()
    writer.texture = GLTexture.createTexture2D()
  }
}
