/*
 * Compiles a GLSL program that blends each sampled pixel between its grey luminance and its own
 * colour by a saturation factor, keeping alpha, and draws a triangle strip with it. init builds
 * the Effect and caches its handles. drawSampler binds the program, uploads the matrices, sampler,
 * factor and vertex buffers, draws and unbinds. draw wraps a Texture in a new Sampler first. init
 * must come before drawing, and release leaves the effect null, so later draws throw.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.nio.FloatBuffer;

public class SaturationEffect {
    protected Effect effect;
    private Effect.Uniform mvpMatrixUniform;
    private Effect.Uniform saturationUniform;
    private Effect.VertexAttribute texCoordAttribute;
    private Effect.Uniform textureTransformUniform;
    private Effect.Uniform textureUniform;
    protected final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
    private Effect.VertexAttribute positionAttribute;

    public void init() {
        String VERTEX_SHADER = "attribute vec4 a_position;\nattribute vec4 a_texCoord;\n\nuniform mat4 u_textureCoordinateTransform;\nuniform mat4 u_mvpMatrix;\n\nvarying vec2 v_texCoord;\n\nvoid main() {\n    gl_Position = u_mvpMatrix * a_position;\n    v_texCoord = (u_textureCoordinateTransform * a_texCoord).xy;\n}";
        // Luminance is a weighted sum of red, green and blue. mix(grey, colour, s) gives grey at s
        // 0 and the original at s 1, and pushes away from grey above 1. For pure red (1,0,0) the
        // luminance is 0.2125, and s 0.5 yields (0.60625, 0.10625, 0.10625).
        String FRAGMENT_SHADER = "precision highp float;\n\nvarying vec2 v_texCoord;\n\nuniform sampler2D u_diffuseTexture;\nuniform float saturation;\n\nconst vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\n    vec4 textureColor = texture2D(u_diffuseTexture, v_texCoord);\n    float luminance = dot(textureColor.rgb, luminanceWeighting);\n    vec3 greyScaleColor = vec3(luminance);\n    \n    gl_FragColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n    \n}";
        this.effect = Effect.createFromSource(VERTEX_SHADER, FRAGMENT_SHADER);
        // Lookups use the effect assigned just above.
        fetchLocations();
    }

    public void release() {
        Effect effect = this.effect;
        if (effect != null) {
            effect.release();
        }
        // A release before init, or a repeated one, only nulls the field again.
        this.effect = null;
    }

    /**
     * A new Sampler wraps the texture on every call.
     */
    public void draw(Matrix mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount, int componentCount, int vertexStride, Matrix textureTransform, FloatBuffer texCoordBuffer, Texture texture, int texCoordStride, float saturation) {
        drawSampler(mvpMatrix, vertexBuffer, firstVertex, vertexCount, componentCount, vertexStride, textureTransform, texCoordBuffer, Texture.Sampler.create(texture), texCoordStride, saturation);
    }

    public void drawSampler(Matrix mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount, int componentCount, int vertexStride, Matrix textureTransform, FloatBuffer texCoordBuffer, Texture.Sampler sampler, int texCoordStride, float saturation) {
        if (this.effect == null) {
            // Thrown when init never ran or release already cleared the effect.
            throw new IllegalStateException("not initialized");
        }
        this.effect.bind();
        this.effect.setValue(this.textureUniform, sampler);
        this.effect.setValue(this.saturationUniform, saturation);
        this.effect.setValue(this.mvpMatrixUniform, mvpMatrix);
        this.effect.setValue(this.textureTransformUniform, textureTransform);
        // Positions take componentCount floats per vertex, while texture coordinates on the next
        // line are always two floats.
        this.effect.setBuffer(this.positionAttribute, Effect.VertexAttribute.Size.valueOf(componentCount), Effect.VertexAttribute.BufferType.FLOAT, false, vertexStride, vertexBuffer);
        this.effect.setBuffer(this.texCoordAttribute, Effect.VertexAttribute.Size.XY, Effect.VertexAttribute.BufferType.FLOAT, false, texCoordStride, texCoordBuffer);
        // Draws vertexCount vertices starting at firstVertex.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        // Any GL error from the draw is checked before the program is unbound.
        GLUtils.checkGlError("glDrawArrays");
        this.effect.unbind();
    }

    private void fetchLocations() {
        this.positionAttribute = this.effect.getVertexAttribute("a_position");
        this.texCoordAttribute = this.effect.getVertexAttribute("a_texCoord");
        this.mvpMatrixUniform = this.effect.getUniform("u_mvpMatrix");
        this.textureTransformUniform = this.effect.getUniform("u_textureCoordinateTransform");
        this.textureUniform = this.effect.getUniform("u_diffuseTexture");
        // This uniform has no u_ prefix, matching its declaration in the fragment shader text, and
        // both must change together.
        this.saturationUniform = this.effect.getUniform("saturation");
    }
}
