/*
 * Builds a GLES 2 shader program that shifts an image's tint and warmth, and draws a textured quad
 * through it. createEffect compiles the vertex and fragment source and then caches the attribute
 * and uniform handles, so it must run before either draw overload; draw throws
 * IllegalStateException otherwise. The Texture overload wraps its argument in a Sampler and
 * delegates to the Sampler overload. That overload binds the program, uploads uniforms and vertex
 * buffers, issues the draw and unbinds. release drops the program, so a later draw fails until
 * createEffect runs again.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.Effect.Uniform;
import com.navercorp.vtech.vodsdk.renderengine.Effect.VertexAttribute;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;
import com.navercorp.vtech.vodsdk.renderengine.Texture.Sampler;

import java.nio.FloatBuffer;

public class TemperatureTintEffect {
    private VertexAttribute positionAttribute;
    private VertexAttribute texCoordAttribute;
    private Uniform mvpMatrixUniform;
    private Uniform textureTransformUniform;
    private Uniform diffuseTextureUniform;

    private Uniform temperatureUniform;
    private Uniform tintUniform; 

    protected final QuadMesh quad = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);

    protected Effect effect;

    public void createEffect(){
        // The fragment stage converts the sampled colour with RGBtoYIQ, adds tint * 0.05226 to the
        // third component clamped to ±0.5226, and converts back. It then blends each channel with
        // warmFilter by overlay: 2*c*w below 0.5, else 1-2*(1-c)*(1-w). Example: a red channel of
        // 0.25 becomes 2*0.25*0.93 = 0.465. temperature mixes linearly between the tint-adjusted
        // and warmed colour, so 0 leaves warmth unchanged. Alpha passes through from the source.
        this.effect = Effect.createFromSource(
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
                        "}",
                "precision highp float;\n" +
                        "\n" +
                        "uniform sampler2D u_diffuseTexture;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "\n" +
                        "uniform float temperature;\n" +
                        "uniform float tint;\n" +
                        "\n" +
                        "const vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n" +
                        "\n" +
                        "const mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311);\n" +
                        "const mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702);\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "    vec4 source = texture2D(u_diffuseTexture, v_texCoord);\n" +
                        "\n" +
                        "    vec3 yiq = RGBtoYIQ * source.rgb; //adjusting tint\n" +
                        "    yiq.b = clamp(yiq.b + tint*0.5226*0.1, -0.5226, 0.5226);\n" +
                        "    vec3 rgb = YIQtoRGB * yiq;\n" +
                        "    \n" +
                        "    vec3 processed = vec3(\n" +
                        "        (rgb.r < 0.5 ? (2.0 * rgb.r * warmFilter.r) : (1.0 - 2.0 * (1.0 - rgb.r) * (1.0 - warmFilter.r))), //adjusting temperature\n" +
                        "        (rgb.g < 0.5 ? (2.0 * rgb.g * warmFilter.g) : (1.0 - 2.0 * (1.0 - rgb.g) * (1.0 - warmFilter.g))),\n" +
                        "        (rgb.b < 0.5 ? (2.0 * rgb.b * warmFilter.b) : (1.0 - 2.0 * (1.0 - rgb.b) * (1.0 - warmFilter.b))));\n" +
                        "\n" +
                        "    gl_FragColor = vec4(mix(rgb, processed, temperature), source.a);\n" +
                        "}");
        // Handles are looked up by the exact variable names in the shader source above, so
        // renaming a variable there needs the same change in lookupHandles.
        lookupHandles();
}

public void release() {
        if (this.effect != null) {
        this.effect.release();
        }
        // The field is cleared even when already null, so release can be called repeatedly, and a
        // draw afterwards reports not initialized.
        this.effect = null;
        }

public void draw(Matrix mvpMatrix,
        FloatBuffer vertexSrc,
        int vertexOffset,
        int vertexCount,
        int coordinatesPerVertex,
        int vertexStride,
        Matrix texMatrix,
        FloatBuffer texSrc,
        Sampler texture,
        int texStride,
        float temperature,
        float tint
        ) {
        if (effect == null) {
        throw new IllegalStateException("not initialized");
        }

        // Values are set only after bind so they go to this program; the matching unbind follows
        // the draw.
        effect.bind();

        effect.setValue(diffuseTextureUniform, texture);
        effect.setValue(temperatureUniform, temperature);
        effect.setValue(tintUniform, tint);
        effect.setValue(mvpMatrixUniform, mvpMatrix);
        effect.setValue(textureTransformUniform, texMatrix);

        // The position component count comes from coordinatesPerVertex via Size.valueOf. Texture
        // coordinates are always read as two floats per vertex.
        effect.setBuffer(positionAttribute,
        VertexAttribute.Size.valueOf(coordinatesPerVertex),
        VertexAttribute.BufferType.FLOAT,
        false,
        vertexStride,
        vertexSrc);
        effect.setBuffer(texCoordAttribute,
        VertexAttribute.Size.XY,
        VertexAttribute.BufferType.FLOAT,
        false,
        texStride,
        texSrc);

        // vertexOffset and vertexCount select the range of the triangle strip to draw.
        // checkGlError then reports any GL error raised by the draw.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, vertexOffset, vertexCount);
        GLUtils.checkGlError("glDrawArrays");

        effect.unbind();
        }

public void draw(Matrix mvpMatrix,
        FloatBuffer vertexSrc,
        int vertexOffset,
        int vertexCount,
        int coordinatesPerVertex,
        int vertexStride,
        Matrix texMatrix,
        FloatBuffer texSrc,
        Texture texture,
        int texStride,
        float temperature,
        float tint) {
        // Wraps the texture in a new Sampler on each call and forwards every other argument
        // unchanged.
        draw(mvpMatrix, vertexSrc, vertexOffset, vertexCount, coordinatesPerVertex, vertexStride, texMatrix, texSrc, Sampler.create(texture), texStride, temperature, tint);
        }

/**
 * Must run after effect is created, because each handle is resolved from the compiled program by
 * the name declared in the shader source.
 */
private void lookupHandles() {
        positionAttribute = effect.getVertexAttribute("a_position");
        texCoordAttribute = effect.getVertexAttribute("a_texCoord");

        mvpMatrixUniform = effect.getUniform("u_mvpMatrix");
        textureTransformUniform = effect.getUniform("u_textureCoordinateTransform");
        diffuseTextureUniform = effect.getUniform("u_diffuseTexture");
        temperatureUniform = effect.getUniform("temperature");
        tintUniform = effect.getUniform("tint");
}
}
