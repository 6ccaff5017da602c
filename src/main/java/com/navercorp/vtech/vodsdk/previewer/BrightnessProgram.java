/*
 * Wraps a shader pair that samples a texture and adds one brightness value to its red, green and
 * blue channels, leaving alpha unchanged. create compiles the sources into an Effect and caches
 * the handles of their attributes and uniforms. draw binds the effect, uploads the matrices, the
 * sampler, the brightness and the vertex buffers, and issues one triangle-strip draw. create must
 * run with a current GL context before draw. release drops the Effect, so a later draw throws
 * until create runs again.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.nio.FloatBuffer;

public class BrightnessProgram {
    private Effect.Uniform brightnessUniform;
    protected Effect effect;
    protected final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);
    private Effect.VertexAttribute positionAttribute;
    private Effect.Uniform mvpMatrixUniform;
    private Effect.VertexAttribute texCoordAttribute;
    private Effect.Uniform textureTransformUniform;
    private Effect.Uniform textureUniform;

    public void draw(Matrix mvpMatrix, FloatBuffer positionBuffer, int positionStart, int positionCount, int positionDimension, int positionStride, Matrix textureMatrix, FloatBuffer textureCoordinateBuffer, Texture texture, int textureCoordinateStride, float brightness) {
        // Wraps the texture in a sampler and delegates to the sampler overload below.
        draw(mvpMatrix, positionBuffer, positionStart, positionCount, positionDimension, positionStride, textureMatrix, textureCoordinateBuffer, Texture.Sampler.create(texture), textureCoordinateStride, brightness);
    }

    public void create() {
        // lookupLocations reads from this effect, so it must follow the compile step.
        this.effect = Effect.createFromSource(VERTEX_SHADER_SRC, FRAGMENT_SHADER_SRC);
        lookupLocations();
    }

    public void release() {
        // There is nothing to free when create never ran or release already ran.
        if (this.effect != null) {
            this.effect.release();
        }
        this.effect = null;
    }

    /**
     * These names must match the variables in the shader sources below exactly.
     */
    private void lookupLocations() {
        this.positionAttribute = this.effect.getVertexAttribute("a_position");
        this.texCoordAttribute = this.effect.getVertexAttribute("a_texCoord");
        this.mvpMatrixUniform = this.effect.getUniform("u_mvpMatrix");
        this.textureTransformUniform = this.effect.getUniform("u_textureCoordinateTransform");
        this.textureUniform = this.effect.getUniform("u_diffuseTexture");
        this.brightnessUniform = this.effect.getUniform("u_brightness");
    }

    /**
     * Positions are transformed by the MVP matrix and texture coordinates by a separate transform;
     * only the xy part of the coordinates reaches the fragment stage.
     */
    private static final String VERTEX_SHADER_SRC =
            "attribute vec4 a_position;\n"
                    + "attribute vec4 a_texCoord;\n"
                    + "\n"
                    + "uniform mat4 u_textureCoordinateTransform;\n"
                    + "uniform mat4 u_mvpMatrix;\n"
                    + "\n"
                    + "varying vec2 v_texCoord;\n"
                    + "\n"
                    + "void main() {\n"
                    + "    gl_Position = u_mvpMatrix * a_position;\n"
                    + "    v_texCoord = (u_textureCoordinateTransform * a_texCoord).xy;\n"
                    + "}";
    /**
     * The brightness is added to each color channel while alpha passes through. For example, 0.05
     * turns a mid-gray of 0.5 into 0.55.
     */
    private static final String FRAGMENT_SHADER_SRC =
            "precision highp float;\n"
                    + "\n"
                    + "varying vec2 v_texCoord;\n"
                    + "\n"
                    + "uniform sampler2D u_diffuseTexture;\n"
                    + "uniform float u_brightness;\n"
                    + "\n"
                    + "void main()\n"
                    + "{\n"
                    + "    vec4 textureColor = texture2D(u_diffuseTexture, v_texCoord);\n"
                    + "    \n"
                    + "    gl_FragColor = vec4((textureColor.rgb + vec3(u_brightness)), textureColor.w);\n"
                    + "}\n";

    public void draw(Matrix mvpMatrix, FloatBuffer positionBuffer, int positionStart, int positionCount, int positionDimension, int positionStride, Matrix textureMatrix, FloatBuffer textureCoordinateBuffer, Texture.Sampler sampler, int textureCoordinateStride, float brightness) {
        Effect effect = this.effect;
        // Thrown when create has not run or when release has already dropped the effect.
        if (effect == null) {
            throw new IllegalStateException("not initialized");
        }

        // Uniforms and buffers are set only after binding, and the effect is unbound again once
        // the draw has been checked.
        effect.bind();
        this.effect.setValue(this.textureUniform, sampler);
        this.effect.setValue(this.brightnessUniform, brightness);
        this.effect.setValue(this.mvpMatrixUniform, mvpMatrix);
        this.effect.setValue(this.textureTransformUniform, textureMatrix);
        // The position size follows positionDimension, while texture coordinates are always read
        // as two floats per vertex.
        this.effect.setBuffer(this.positionAttribute, Effect.VertexAttribute.Size.valueOf(positionDimension), Effect.VertexAttribute.BufferType.FLOAT, false, positionStride, positionBuffer);
        this.effect.setBuffer(this.texCoordAttribute, Effect.VertexAttribute.Size.XY, Effect.VertexAttribute.BufferType.FLOAT, false, textureCoordinateStride, textureCoordinateBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, positionStart, positionCount);
        GLUtils.checkGlError("glDrawArrays");
        this.effect.unbind();
    }
}
