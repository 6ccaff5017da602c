/*
 * Sharpens a texture on the GPU with a five-tap filter: each output pixel is the center sample
 * weighted up, minus its four direct neighbors weighted by the sharpness. init builds the shader
 * program and caches its uniform and attribute handles. draw binds the program, sets the texture,
 * sharpness and texel size, feeds the vertex and texture coordinate buffers and draws a triangle
 * strip. release frees the program. init must come before any draw, and after release draw fails
 * until init runs again.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.nio.FloatBuffer;

public class SharpenEffect {

    /**
     * Null before init and after release; draw checks it to detect either state.
     */
    protected Effect effect;
    protected final QuadMesh rectangle = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);

    // uniform
    private Effect.Uniform sharpnessUniform;
    private Effect.Uniform widthUniform;
    private Effect.Uniform heightUniform;
    private Effect.Uniform textureUniform;

    // attribute
    private Effect.VertexAttribute positionAttribute;
    private Effect.VertexAttribute texCoordAttribute;

    public void init() {
        // The vertex stage finds the four neighbor coordinates one texel away; a width of 1920
        // gives a horizontal step of 1/1920. It also computes the weights, 1 + 4s for the center
        // and s for each neighbor, so the fragment stage only samples and combines.
        final String vertexShader = "" +
                "precision highp float;\n" +
                "\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "\n" +
                "uniform float u_sharpness;\n" +  // sharpness param
                "uniform float u_width;\n" +  // width
                "uniform float u_height;\n" +  // height
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 leftTextureCoordinate;\n" +
                "varying vec2 rightTextureCoordinate;\n" +
                "varying vec2 topTextureCoordinate;\n" +
                "varying vec2 bottomTextureCoordinate;\n" +
                "\n" +
                "varying float centerMultiplier;\n" +
                "varying float edgeMultiplier;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = a_position;\n" +
                "\n" +
                "    vec2 widthStep = vec2(1.0 / u_width, 0.0);\n" +
                "    vec2 heightStep = vec2(0.0, 1.0 / u_height);\n" +
                "\n" +
                "    textureCoordinate = a_texCoord.xy;\n" +
                "    leftTextureCoordinate = a_texCoord.xy - widthStep;\n" +
                "    rightTextureCoordinate = a_texCoord.xy + widthStep;\n" +
                "    topTextureCoordinate = a_texCoord.xy + heightStep;\n" +
                "    bottomTextureCoordinate = a_texCoord.xy - heightStep;\n" +
                "\n" +
                "    centerMultiplier = 1.0 + 4.0 * u_sharpness;\n" +
                "    edgeMultiplier = u_sharpness;\n" +
                "}";

        // The weights sum to 1, so flat areas keep their color. With s = 1 and every sample at
        // 0.5, the result is 0.5 × 5 − 4 × 0.5 = 0.5. With s = 0 the source color passes through
        // unchanged.
        final String fragmentShader = "" +
                "precision highp float;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 leftTextureCoordinate;\n" +
                "varying vec2 rightTextureCoordinate;\n" +
                "varying vec2 topTextureCoordinate;\n" +
                "varying vec2 bottomTextureCoordinate;\n" +
                "\n" +
                "varying float centerMultiplier;\n" +
                "varying float edgeMultiplier;\n" +
                "\n" +
                "uniform sampler2D u_diffuseTexture;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    vec3 textureColor = texture2D(u_diffuseTexture, textureCoordinate).rgb;\n" +
                "    vec3 leftTextureColor = texture2D(u_diffuseTexture, leftTextureCoordinate).rgb;\n" +
                "    vec3 rightTextureColor = texture2D(u_diffuseTexture, rightTextureCoordinate).rgb;\n" +
                "    vec3 topTextureColor = texture2D(u_diffuseTexture, topTextureCoordinate).rgb;\n" +
                "    vec3 bottomTextureColor = texture2D(u_diffuseTexture, bottomTextureCoordinate).rgb;\n" +
                "\n" +
                "    gl_FragColor = vec4((textureColor * centerMultiplier" +
                "            - (leftTextureColor * edgeMultiplier" +
                "                + rightTextureColor * edgeMultiplier" +
                "                + topTextureColor * edgeMultiplier" +
                "                + bottomTextureColor * edgeMultiplier))," +
                "           texture2D(u_diffuseTexture, bottomTextureCoordinate).w);\n" +
                "}";

        effect = Effect.createFromSource(vertexShader, fragmentShader);
        // The handles belong to the program just created, so they are looked up right after it is
        // built.
        lookupHandles();
    }

    /**
     * <p>
     * Release the effect.
     * </p>
     */
    public void release() {
        // A second call finds effect null and does nothing more.
        if (effect != null) {
            effect.release();
        }
        effect = null;
    }

    /**
     * <p>
     * Render the effect into render target.
     * Same as {@link #draw(FloatBuffer, int, int, int, int, FloatBuffer, Texture.Sampler, int, float, float, float)}
     * except it takes Texture instead of Texture.Sampler
     * </p>
     */
    public void drawTexture(final FloatBuffer vertices, final int posOffset, final int posCount, final int posSize,
                            final int posStrideBytes,
                            final FloatBuffer texCoords, final Texture texture, final int texCoordStrideBytes,
                            final float width, final float height, final float sharpness) {

        // A new sampler is made from the texture on every call, and the work is then delegated to
        // draw.
        final Texture.Sampler sampler = Texture.Sampler.create(texture);
        draw(vertices, posOffset, posCount, posSize,
                posStrideBytes,
                texCoords, sampler, texCoordStrideBytes,
                width, height, sharpness);
    }

    /**
     * <p>
     * Render the effect into render target.
     * </p>
     *
     * @param vertices            positions of vertices
     * @param posOffset           index of the first vertex to draw
     * @param posCount            count of vertices
     * @param posSize             size of positions
     * @param posStrideBytes      stride of vertices
     * @param texCoords           texture coordinates
     * @param sampler             source texture
     * @param texCoordStrideBytes stride of texture coordinates
     * @param width               width of the texture
     * @param height              height of the texture
     * @param sharpness           sharpness intensity
     */
    public void draw(final FloatBuffer vertices, final int posOffset, final int posCount, final int posSize, final int posStrideBytes,
                     final FloatBuffer texCoords, final Texture.Sampler sampler, final int texCoordStrideBytes,
                     final float width, final float height, final float sharpness) {
        // Fails fast when init never ran or release already ran.
        if (effect == null) {
            throw new IllegalStateException("not initialized");
        }
        // Values are set between bind and unbind, and the draw happens before unbind, so all of
        // them apply to this program.
        effect.bind();
        effect.setValue(textureUniform, sampler);
        effect.setValue(sharpnessUniform, sharpness);
        // Width and height are the texture size in pixels. The vertex shader divides 1 by them to
        // get one texel, so a zero would give an infinite step.
        effect.setValue(widthUniform, width);
        effect.setValue(heightUniform, height);
        // Positions take posSize components per vertex, while texture coordinates below are always
        // two floats per vertex.
        effect.setBuffer(positionAttribute,
                Effect.VertexAttribute.Size.valueOf(posSize),
                Effect.VertexAttribute.BufferType.FLOAT,
                false,
                posStrideBytes,
                vertices);
        effect.setBuffer(texCoordAttribute,
                Effect.VertexAttribute.Size.XY,
                Effect.VertexAttribute.BufferType.FLOAT,
                false,
                texCoordStrideBytes,
                texCoords);
        // Draws posCount vertices as one triangle strip, starting at index posOffset. GL errors
        // are checked right after the draw, before the program is unbound.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, posOffset, posCount);
        GLUtils.checkGlError("glDrawArrays");
        effect.unbind();
    }

    /**
     * <p>
     * Look up handles for uniform and vertex attributes.
     * </p>
     */
    private void lookupHandles() {
        // These names must match the declarations in the shader strings in init; renaming one side
        // requires renaming the other.
        positionAttribute = effect.getVertexAttribute("a_position");
        texCoordAttribute = effect.getVertexAttribute("a_texCoord");
        sharpnessUniform = effect.getUniform("u_sharpness");
        widthUniform = effect.getUniform("u_width");
        heightUniform = effect.getUniform("u_height");
        textureUniform = effect.getUniform("u_diffuseTexture");
    }
}
