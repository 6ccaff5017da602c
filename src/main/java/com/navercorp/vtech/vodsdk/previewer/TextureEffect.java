/*
 * Wraps a shader Effect loaded from the default texture shader files to draw a textured triangle
 * strip with an opacity factor, for 2D or external textures. The constructor picks the define list
 * by texture type and resolves every uniform and attribute up front. Each draw overload ends in
 * the sampler form, which binds the effect, sets the values, draws and unbinds. release discards
 * the effect, so no draw may follow it.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.nio.FloatBuffer;

public class TextureEffect {
    private Effect effect;
    private Effect.Uniform mvpUniform;
    private Effect.Uniform texMatrixUniform;
    private Effect.Uniform opacityUniform;
    private Effect.Uniform samplerUniform;
    private Effect.VertexAttribute positionAttribute;
    private Effect.VertexAttribute texCoordAttribute;

    public TextureEffect(Texture.Type type) {
        String vertexShaderPath = "res/shaders/default_texture.vert";
        String fragmentShaderPath = "res/shaders/default_texture.frag";

        switch (type) {
            case TEXTURE_2D:
                // Both types share the same shader files. The semicolon-separated define list adds
                // VIDEO_TEXTURE for external textures, and both enable OPACITY.
                effect = Effect.createFromFile(vertexShaderPath, fragmentShaderPath, "OPACITY", true);
                break;
            case TEXTURE_EXT:
                effect = Effect.createFromFile(vertexShaderPath, fragmentShaderPath, "VIDEO_TEXTURE;OPACITY", true);
                break;
            default:
                throw new IllegalArgumentException("Invalid texture type: " + type);
        }

        mvpUniform = effect.getUniform("uMVPMatrix");
        texMatrixUniform = effect.getUniform("uTexMatrix");
        opacityUniform = effect.getUniform("uOpacity");
        samplerUniform = effect.getUniform("sTexture");
        positionAttribute = effect.getVertexAttribute("aPosition");
        texCoordAttribute = effect.getVertexAttribute("aTextureCoord");

        // All six handles must resolve; if the loaded shaders lack any of them, the constructor
        // throws instead of leaving draw to fail later.
        if (mvpUniform == null || texMatrixUniform == null || samplerUniform == null || positionAttribute == null || texCoordAttribute == null || opacityUniform == null) {
            throw new RuntimeException("Fail to create shader from " + vertexShaderPath + " and " + fragmentShaderPath);
        }
    }

    public void release() {
        effect.release();
        effect = null;
    }

    public void draw(Matrix mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount, int coordsPerVertex, int vertexStride,
            Matrix texMatrix, FloatBuffer texBuffer, Texture tex, int texStride) {
        // Draws fully opaque by passing opacity 1.0.
        draw(mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, tex, texStride, 1.0f);
    }

    public void draw(Matrix mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount, int coordsPerVertex, int vertexStride,
            Matrix texMatrix, FloatBuffer texBuffer, Texture tex, int texStride, float opacity) {
        draw(mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, Texture.Sampler.create(tex), texStride, opacity);
    }

    public void draw(Matrix mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount, int coordsPerVertex, int vertexStride,
            Matrix texMatrix, FloatBuffer texBuffer, Texture.Sampler sampler, int texStride, float opacity) {

        GLUtils.checkGlError("draw start");

        effect.bind();

        effect.setValue(mvpUniform, mvpMatrix);
        effect.setValue(texMatrixUniform, texMatrix);
        effect.setValue(opacityUniform, opacity);
        effect.setValue(samplerUniform, sampler);
        // coordsPerVertex is mapped to an attribute size enum, texture coordinates are always two
        // floats, and strides are in bytes.
        effect.setBuffer(positionAttribute, Effect.VertexAttribute.Size.valueOf(coordsPerVertex), Effect.VertexAttribute.BufferType.FLOAT, false, vertexStride, vertexBuffer);
        effect.setBuffer(texCoordAttribute, Effect.VertexAttribute.Size.XY, Effect.VertexAttribute.BufferType.FLOAT, false, texStride, texBuffer);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        GLUtils.checkGlError("glDrawArrays");

        // bind and unbind bracket each draw, so the effect is never left bound between calls.
        effect.unbind();
    }
}
