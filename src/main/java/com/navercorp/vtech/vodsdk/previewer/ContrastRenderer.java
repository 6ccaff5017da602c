/*
 * Draws a textured triangle strip through a small GLSL program that moves each color channel
 * toward or away from mid-gray by a contrast factor and keeps alpha. init compiles the program and
 * caches its handles, and draw binds it, uploads the matrices, sampler, contrast and vertex
 * buffers, then draws. release frees the program. Calls need the GL context current, and draw
 * before init or after release throws.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.nio.FloatBuffer;

public class ContrastRenderer {
    protected final QuadMesh shape = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
    protected Effect effect;
    private Effect.VertexAttribute positionAttribute;
    private Effect.VertexAttribute texCoordAttribute;
    private Effect.Uniform mvpMatrixUniform;
    private Effect.Uniform textureTransformUniform;
    private Effect.Uniform textureUniform;
    private Effect.Uniform contrastUniform;

    /**
     * Wraps the texture with Texture.Sampler.create and passes it to the sampler overload, so both
     * entry points share one draw sequence.
     */
    public void draw(final Matrix mvp,
                     final FloatBuffer positions, final int drawOffset, final int drawCount, final int positionPointSize, final int positionStride,
                     final Matrix textureCoordinateTransform, final FloatBuffer textureCoordinates, final Texture texSampler, final int texCoordStride, final float contrast) {
        draw(mvp, positions, drawOffset, drawCount, positionPointSize, positionStride, textureCoordinateTransform, textureCoordinates, Texture.Sampler.create(texSampler), texCoordStride, contrast);
    }

    public void init() {
        // Texture coordinates are fed as two floats per vertex, so the vec4 attribute gets z = 0
        // and w = 1 before the transform, and only the resulting xy is sampled.
        String vertexSrc =
                "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "\n" +
                        "uniform mat4 u_textureCoordinateTransform;\n" +
                        "uniform mat4 u_mvpMatrix;\n" +
                        "\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    gl_Position = u_mvpMatrix * a_position;\n" +
                        "    v_texCoord = (u_textureCoordinateTransform * a_texCoord).xy;\n" +
                        "}";

        // Each channel c becomes (c - 0.5) * contrast + 0.5. With contrast 2, 0.75 gives 1.0 and
        // 0.25 gives 0.0, contrast 1 leaves the image unchanged, and 0 gives flat 0.5 gray. The
        // shader does not clamp the result.
        String fragmentSrc =
                "precision highp float;\n" +
                        "\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "uniform sampler2D u_diffuseTexture;\n" +
                        "uniform float contrast;\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "    vec4 textureColor = texture2D(u_diffuseTexture, v_texCoord);\n" +
                        "    \n" +
                        "    gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), textureColor.w);\n" +
                        "}";
        effect = Effect.createFromSource(vertexSrc, fragmentSrc);
        // Handles are looked up by the variable names in the sources above, so renaming a shader
        // variable needs the matching string changed in fetchLocations.
        fetchLocations();
    }

    public void release() {
        if (effect != null) {
            effect.release();
        }
        // Clearing the field makes a second release do nothing and makes draw throw until init
        // runs again.
        effect = null;
    }

    public void draw(final Matrix mvp,
                     final FloatBuffer positions, final int drawOffset, final int drawCount, final int positionPointSize, final int positionStride,
                     final Matrix textureCoordinateTransform, final FloatBuffer textureCoordinates, final Texture.Sampler texSampler, final int texCoordStride, float contrast) {
        if (effect == null) {
            throw new IllegalStateException("not initialized");
        }

        // The program must be bound before its uniforms and attributes are set, and it is unbound
        // only after the draw has used them.
        effect.bind();
        effect.setValue(textureUniform, texSampler);
        effect.setValue(contrastUniform, contrast);
        effect.setValue(mvpMatrixUniform, mvp);
        effect.setValue(textureTransformUniform, textureCoordinateTransform);
        // positionPointSize sets how many floats make up each position, while texture coordinates
        // are always read as XY pairs.
        effect.setBuffer(positionAttribute, Effect.VertexAttribute.Size.valueOf(positionPointSize),
                Effect.VertexAttribute.BufferType.FLOAT, false, positionStride, positions);
        effect.setBuffer(texCoordAttribute, Effect.VertexAttribute.Size.XY,
                Effect.VertexAttribute.BufferType.FLOAT, false, texCoordStride, textureCoordinates);
        // Draws drawCount vertices starting at index drawOffset as one strip, so four vertices
        // give a two-triangle quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, drawOffset, drawCount);
        GLUtils.checkGlError("glDrawArrays");
        effect.unbind();
    }

    private void fetchLocations() {
        positionAttribute = effect.getVertexAttribute("a_position");
        texCoordAttribute = effect.getVertexAttribute("a_texCoord");
        mvpMatrixUniform = effect.getUniform("u_mvpMatrix");
        textureTransformUniform = effect.getUniform("u_textureCoordinateTransform");
        textureUniform = effect.getUniform("u_diffuseTexture");
        contrastUniform = effect.getUniform("contrast");
    }
}
