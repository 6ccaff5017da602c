/*
 * Draws a texture onto a full-rectangle quad with a mosaic effect: the shader snaps each texture
 * coordinate to a grid cell, rotates the sampling point about a center and, for type 1, clips
 * output to an ellipse. The init block compiles the program and looks up each uniform and
 * attribute handle once. Calls flow from drawTexture to drawSampler to drawBuffers, which binds
 * the program, sets values, issues the GL draw and unbinds. release frees the program after the
 * final draw.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.opengl.GLES20
import com.navercorp.vtech.opengl.GLUtils
import com.navercorp.vtech.vodsdk.renderengine.Effect
import com.navercorp.vtech.vodsdk.renderengine.Matrix
import com.navercorp.vtech.vodsdk.renderengine.Texture
import com.navercorp.vtech.vodsdk.renderengine.Vector2
import java.nio.FloatBuffer

class MosaicRenderer {
    /**
     * Full-rectangle quad whose vertex and texture-coordinate buffers are reused by every
     * drawSampler call.
     */
    private val rectDrawable = QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE)

    private val effect: Effect

    private val mvpMatrixUniform: Effect.Uniform
    private val texMatrixUniform: Effect.Uniform
    private val textureUniform: Effect.Uniform
    private val texSizeUniform: Effect.Uniform
    private val gridUniform: Effect.Uniform
    private val angleUniform: Effect.Uniform
    private val typeUniform: Effect.Uniform
    private val centerUniform: Effect.Uniform
    private val sizeUniform: Effect.Uniform

    private val positionAttribute: Effect.VertexAttribute
    private val texCoordAttribute: Effect.VertexAttribute

    init {
        val vertexShader = """
            uniform mat4 uMVPMatrix;
            uniform mat4 uTexMatrix;
            attribute vec4 aPosition;
            attribute vec4 aTextureCoord;
            varying vec2 vTextureCoord;
            void main() {
                gl_Position = uMVPMatrix * aPosition;
                vTextureCoord = (uTexMatrix * aTextureCoord).xy;
            }
        """

        // Mosaic math for a 720x1280 texture with grid 36x64: x coordinate 0.51 becomes
        // floor(18.36)/36 = 0.5, so every fragment in a cell samples its cell corner. That point
        // is converted to pixels, rotated about uCenter by angle and converted back, so the grid
        // turns with the region. Only type 1 runs the ellipse test: with center (360,640) and size
        // 200x100, a pixel at (440,640) gives (80/100)^2 + 0 = 0.64 and is kept; sums above 1 are
        // discarded. Other type values draw the whole quad.
        val fragmentShader = """
            precision mediump float;
            uniform sampler2D sTexture;
            varying vec2 vTextureCoord;
            uniform vec2 uTexSize;      // 입력 텍스처 크기. ex) 720x1280
            uniform vec2 uGrid;         // 입력 텍스처 크기에 대한 모자이크 rows, cols. 모자이크 영역에 대한 것이 아님!
            uniform float angle;        // 회전 값. in radians. ccw
            uniform int type;           // 0 - rectangle, else - ellipse
            uniform vec2 uCenter;       // 입력 텍스처상의 모자이크 영역의 중심점
            uniform vec2 uSize;         // 입력 텍스처상의 모자이크 영역의 width, height
            
            void main() {
                if (type == 1) {  // 고정값이니까 GPU가 최적화 하지 않을까?
                    // check if pixel is in ellipse
                    // NOTE: 정밀도가 highp가 아닌 경우 영역 검사가 제대로 이루어지지 않는다.
                    highp vec2 test = (vTextureCoord * uTexSize) - uCenter;
                    highp vec2 size = uSize * 0.5;
                    
                    vec2 dist = (test * test) / (size * size);
                    if ((dist.x + dist.y) > 1.0) {
                        discard;
                    }
                }
                
                // 회전에 따라 모자이크 grid 방향이 변경되도록 fragment shader 내에서 회전을 처리한다.
                float c = cos(angle);
                float s = sin(angle);
                mat2 rotMat = mat2(c, s, -s, c);  // 부호 위치에 주의!
                
                vec2 uv = floor(vTextureCoord * uGrid) / uGrid;                  // 모자이크를 처리한다.
                uv = (rotMat * (uv * uTexSize - uCenter) + uCenter) / uTexSize;  // 회전을 처리한다.
                gl_FragColor = texture2D(sTexture, uv);
            }
        """

        // Lookup names must match the shader declarations exactly, including angle and type, which
        // lack the u prefix of the other uniforms.
        effect = Effect.createFromSource(vertexShader, fragmentShader)
        mvpMatrixUniform = effect.getUniform("uMVPMatrix")
        texMatrixUniform = effect.getUniform("uTexMatrix")
        positionAttribute = effect.getVertexAttribute("aPosition")
        texCoordAttribute = effect.getVertexAttribute("aTextureCoord")
        textureUniform = effect.getUniform("sTexture")
        texSizeUniform = effect.getUniform("uTexSize")
        gridUniform = effect.getUniform("uGrid")
        angleUniform = effect.getUniform("angle")
        typeUniform = effect.getUniform("type")
        centerUniform = effect.getUniform("uCenter")
        sizeUniform = effect.getUniform("uSize")
    }

    /**
     * Per the shader comments, texSize is in pixels, center and size place the region in those
     * pixels, angle is counterclockwise radians, and grids counts cells across the whole texture.
     */
    fun drawTexture(
        texture: Texture,
        mvpMatrix: Matrix,
        texMatrix: Matrix,
        texSize: Vector2,
        grids: Vector2,
        angle: Float,
        type: Int,
        center: Vector2,
        size: Vector2) {
        // A new sampler wraps the texture on each call.
        val sampler = Texture.Sampler.create(texture)
        drawSampler(sampler, mvpMatrix, texMatrix, texSize, grids, angle, type, center, size)
    }

    fun drawSampler(
        sampler: Texture.Sampler,
        mvpMatrix: Matrix,
        texMatrix: Matrix,
        texSize: Vector2,
        grids: Vector2,
        angle: Float,
        type: Int,
        center: Vector2,
        size: Vector2) {
        // Buffers and layout come from the fixed quad, and drawing starts at vertex offset 0 so
        // the full mesh is drawn.
        val vertexBuffer = rectDrawable.vertexArray
        val vertexCount = rectDrawable.vertexCount
        val coordsPerVertex = rectDrawable.coordsPerVertex
        val vertexStride = rectDrawable.vertexStride
        val texCoordBuffer = rectDrawable.texCoordArray

        drawBuffers(mvpMatrix, vertexBuffer, 0, vertexCount, coordsPerVertex, vertexStride,
                texMatrix, texCoordBuffer, sampler, rectDrawable.texCoordStride, texSize, grids, angle, type, center, size)
    }

    fun drawBuffers(
        mvpMatrix: Matrix,
        vertexBuffer: FloatBuffer,
        vertexOffset: Int,
        vertexCount: Int,
        coordsPerVertex: Int,
        vertexStride: Int,
        texMatrix: Matrix,
        texBuffer: FloatBuffer,
        sampler: Texture.Sampler,
        texStride: Int,
        texSize: Vector2,
        grids: Vector2,
        angle: Float,
        type: Int,
        center: Vector2,
        size: Vector2) {
        // The program is bound before values are set, because GL uniform updates apply to the
        // bound program.
        effect.bind()
        
        effect.setValue(textureUniform, sampler)
        effect.setValue(mvpMatrixUniform, mvpMatrix)
        effect.setValue(texMatrixUniform, texMatrix)
        effect.setValue(texSizeUniform, texSize)
        effect.setValue(gridUniform, grids)
        effect.setValue(angleUniform, angle)
        effect.setValue(typeUniform, type)
        effect.setValue(centerUniform, center)
        effect.setValue(sizeUniform, size)

        // Position component count follows the caller's coordsPerVertex, while texture coordinates
        // are always read as two floats per vertex.
        val xyz = Effect.VertexAttribute.Size.valueOf(coordsPerVertex)
        val floatType = Effect.VertexAttribute.BufferType.FLOAT
        effect.setBuffer(positionAttribute, xyz, floatType, false, vertexStride, vertexBuffer)

        val xy = Effect.VertexAttribute.Size.XY
        effect.setBuffer(texCoordAttribute, xy, floatType, false, texStride, texBuffer)

        // A triangle strip of N vertices draws N-2 triangles, so four vertices give the two
        // triangles of a rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, vertexOffset, vertexCount)
        GLUtils.checkGlError("glDrawArrays")

        effect.unbind()
    }

    /**
     * Frees the program built in init; call it only after the last draw.
     */
    fun release() {
        effect.release()
    }

    companion object {
    }
}
