/*
 * Contract for a shader program that draws a texture from caller-supplied vertex and
 * texture-coordinate buffers, as HdrExternalTextureProgram and NoOpTexture2dProgram implement it.
 */
package com.navercorp.vtech.vodsdk.gles

import com.navercorp.vtech.vodsdk.renderengine.Matrix
import com.navercorp.vtech.vodsdk.renderengine.Texture
import java.nio.FloatBuffer

interface Texture2dProgram {

    fun release()

    /**
     * The transforms come in as matrices, the geometry as buffers, and draw covers vertexCount
     * vertices starting at firstVertex.
     */
    fun draw(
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
    )
}
