/*
 * Singleton Texture2dProgram whose draw and release do nothing, for use wherever a program is
 * required but nothing should be drawn; release leaves the shared object usable.
 */
package com.navercorp.vtech.vodsdk.previewer

import com.navercorp.vtech.vodsdk.gles.Texture2dProgram
import com.navercorp.vtech.vodsdk.renderengine.Matrix
import com.navercorp.vtech.vodsdk.renderengine.Texture
import java.nio.FloatBuffer

object NoOpTexture2dProgram: Texture2dProgram {

    override fun draw(
            mvpMatrix: Matrix,
            vertexBuffer: FloatBuffer,
            firstVertex: Int,
            vertexCount: Int,
            coordsPerVertex: Int,
            vertexStride: Int,
            texMatrix: Matrix,
            texBuffer: FloatBuffer,
            texture: Texture,
            texStride: Int
    ) {}

    override fun release() {}
}
