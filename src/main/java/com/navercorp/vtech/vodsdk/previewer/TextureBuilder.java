/*
 * Builds one shader Effect from a shared vertex shader and a fragment shader picked by the target,
 * then draws a textured triangle strip with it. The constructor compiles the effect and looks up
 * the uniform and attribute handles once. draw binds the effect, sets both matrices, both vertex
 * buffers and the sampler, issues the draw, and unbinds. draw samples the texture passed to it,
 * not necessarily the one getTexture made, and release frees the effect and only the texture this
 * object made.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.gles.Texture2dProgram;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.nio.FloatBuffer;

/**
 * A Texture2dProgram that draws one texture of the given target: a 2D texture, or an external
 * (OES) texture such as a SurfaceTexture's. {@link #getTexture()} gives the texture this program
 * samples, created on first use on the calling GL thread.
 */
public class TextureBuilder implements Texture2dProgram {

    public enum TextureTarget {
        TEXTURE_2D,
        TEXTURE_EXT
    }

    /**
     * Positions go through uMVPMatrix, and texture coordinates go through uTexMatrix with only xy
     * reaching the fragment shader, so the caller can flip or crop sampling without changing the
     * vertex data.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * The extension directive must come before any other statement, or samplerExternalOES fails to
     * compile.
     */
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private final TextureTarget textureTarget;
    private final Effect effect;
    private final Effect.Uniform mvpUniform;
    private final Effect.Uniform texMatrixUniform;
    private final Effect.Uniform textureUniform;
    private final Effect.VertexAttribute positionAttribute;
    private final Effect.VertexAttribute texCoordAttribute;
    private Texture texture;

    public TextureBuilder(TextureTarget textureTarget) {
        this.textureTarget = textureTarget;
        // Only TEXTURE_EXT gets the external shader; any other target uses the sampler2D one.
        this.effect = Effect.createFromSource(VERTEX_SHADER,
                textureTarget == TextureTarget.TEXTURE_EXT ? FRAGMENT_SHADER_EXT : FRAGMENT_SHADER_2D);
        // These names must match the shader sources exactly, so renaming a uniform or attribute in
        // only one place breaks the lookup.
        this.mvpUniform = effect.getUniform("uMVPMatrix");
        this.texMatrixUniform = effect.getUniform("uTexMatrix");
        this.textureUniform = effect.getUniform("sTexture");
        this.positionAttribute = effect.getVertexAttribute("aPosition");
        this.texCoordAttribute = effect.getVertexAttribute("aTextureCoord");
    }

    public TextureTarget getTextureTarget() {
        return textureTarget;
    }

    /** The texture of this program's target; its size is set by whoever fills it. */
    public Texture getTexture() {
        // The texture is created lazily with size 0 x 0; once release() clears the field, the next
        // call makes a fresh texture.
        if (texture == null) {
            texture = Texture.create(textureTarget == TextureTarget.TEXTURE_EXT ? Texture.Type.TEXTURE_EXT : Texture.Type.TEXTURE_2D, 0, 0);
        }
        return texture;
    }

    @Override
    public void release() {
        effect.release();
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }

    @Override
    public void draw(Matrix mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount, int coordsPerVertex,
                     int vertexStride, Matrix texMatrix, FloatBuffer texBuffer, Texture texture, int texStride) {
        GLUtils.checkGlError("TextureBuilder.draw()");
        effect.bind();
        effect.setValue(mvpUniform, mvpMatrix);
        effect.setValue(texMatrixUniform, texMatrix);
        // The position size follows coordsPerVertex (2 for QuadMesh), while texture coordinates
        // are always two floats. Strides are in bytes, e.g. 2 floats x 4 = 8.
        effect.setBuffer(positionAttribute, Effect.VertexAttribute.Size.valueOf(coordsPerVertex),
                Effect.VertexAttribute.BufferType.FLOAT, false, vertexStride, vertexBuffer);
        effect.setBuffer(texCoordAttribute, Effect.VertexAttribute.Size.XY,
                Effect.VertexAttribute.BufferType.FLOAT, false, texStride, texBuffer);
        effect.setValue(textureUniform, Texture.Sampler.create(texture));
        // With QuadMesh's four vertices from firstVertex 0, the strip draws triangles (0,1,2) and
        // (1,2,3). These are bottom-left, bottom-right, top-left and then bottom-right, top-left,
        // top-right, which together cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        effect.unbind();
    }
}
