/*
 * Compiles a GLSL program that samples a texture, scales its RGB by two to the power of an
 * exposure value and keeps alpha, then draws a triangle strip with it. init builds the Effect and
 * then caches its attribute and uniform handles. drawSampler binds the program, sets those handles
 * from its arguments, draws and unbinds. draw only wraps a Texture in a Sampler first. init must
 * run before any draw, and after release the effect is null, so draws throw IllegalStateException.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.nio.FloatBuffer;

public class ExposureEffect {
    protected Effect effect;
    private Effect.Uniform exposureUniform;
    private Effect.VertexAttribute positionAttribute;
    private Effect.Uniform textureTransformUniform;
    private Effect.Uniform textureUniform;
    protected final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
    private Effect.Uniform mvpMatrixUniform;
    private Effect.VertexAttribute texCoordAttribute;

    public void init() {
        // Positions go through u_mvpMatrix and texture coordinates through
        // u_textureCoordinateTransform. Only the xy of the transformed coordinate reaches the
        // fragment shader.
        String vertexShader = "attribute vec4 a_position;\nattribute vec4 a_texCoord;\n\nuniform mat4 u_textureCoordinateTransform;\nuniform mat4 u_mvpMatrix;\n\nvarying vec2 v_texCoord;\n\nvoid main() {\n    gl_Position = u_mvpMatrix * a_position;\n    v_texCoord = (u_textureCoordinateTransform * a_texCoord).xy;\n}";
        // Exposure acts in stops: 1 doubles each channel, -1 halves it, 0 leaves the pixel
        // unchanged, and 0.3 multiplies by about 1.23. Alpha (textureColor.w) is copied as is.
        this.effect = Effect.createFromSource(vertexShader, "precision highp float;\n\nvarying vec2 v_texCoord;\n\nuniform sampler2D u_diffuseTexture;\nuniform float u_exposure;\n\nvoid main()\n{\n    vec4 textureColor = texture2D(u_diffuseTexture, v_texCoord);\n    \n    gl_FragColor = vec4((textureColor.rgb * pow(2.0, u_exposure)), textureColor.w);\n}\n");
        // The handle lookups use the effect assigned just above, so this call must follow it.
        fetchLocations();
    }

    public void release() {
        // Calling release before init, or twice, only clears the field again.
        Effect effect = this.effect;
        if (effect != null) {
            effect.release();
        }
        this.effect = null;
    }

    /**
     * A new Sampler wraps the texture on every call.
     */
    public void draw(Matrix mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount, int componentCount, int vertexStride, Matrix textureTransform, FloatBuffer texCoordBuffer, Texture texture, int texCoordStride, float exposure) {
        drawSampler(mvpMatrix, vertexBuffer, firstVertex, vertexCount, componentCount, vertexStride, textureTransform, texCoordBuffer, Texture.Sampler.create(texture), texCoordStride, exposure);
    }

    public void drawSampler(Matrix mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount, int componentCount, int vertexStride, Matrix textureTransform, FloatBuffer texCoordBuffer, Texture.Sampler sampler, int texCoordStride, float exposure) {
        if (this.effect != null) {
            this.effect.bind();
            this.effect.setValue(this.textureUniform, sampler);
            this.effect.setValue(this.exposureUniform, exposure);
            this.effect.setValue(this.mvpMatrixUniform, mvpMatrix);
            this.effect.setValue(this.textureTransformUniform, textureTransform);
            // componentCount sets how many floats each position has, while texture coordinates on
            // the next line are always read as two floats per vertex.
            this.effect.setBuffer(this.positionAttribute, Effect.VertexAttribute.Size.valueOf(componentCount), Effect.VertexAttribute.BufferType.FLOAT, false, vertexStride, vertexBuffer);
            this.effect.setBuffer(this.texCoordAttribute, Effect.VertexAttribute.Size.XY, Effect.VertexAttribute.BufferType.FLOAT, false, texCoordStride, texCoordBuffer);
            // Draws vertexCount vertices starting at firstVertex.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
            // GL errors raised by the draw are checked right after it, before the program is
            // unbound.
            GLUtils.checkGlError("glDrawArrays");
            this.effect.unbind();
            return;
        }
        // Reached when init never ran or release already cleared the effect.
        throw new IllegalStateException("not initialized");
    }

    /**
     * These strings must match the identifiers declared in the shader sources passed in init.
     */
    private void fetchLocations() {
        this.positionAttribute = this.effect.getVertexAttribute("a_position");
        this.texCoordAttribute = this.effect.getVertexAttribute("a_texCoord");
        this.mvpMatrixUniform = this.effect.getUniform("u_mvpMatrix");
        this.textureTransformUniform = this.effect.getUniform("u_textureCoordinateTransform");
        this.textureUniform = this.effect.getUniform("u_diffuseTexture");
        this.exposureUniform = this.effect.getUniform("u_exposure");
    }
}
