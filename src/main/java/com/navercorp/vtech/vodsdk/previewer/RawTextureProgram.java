/*
 * Builds a raw GLES 2.0 program that copies a texture onto geometry unchanged, for either a 2D or
 * an external OES texture. The constructor compiles the shaders and caches the locations of the
 * two matrices and the two attributes. draw binds everything, issues one triangle strip and
 * unbinds again. Every call needs a current GL context, and draw must not run after release has
 * deleted the program.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.renderengine.Effect;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.nio.FloatBuffer;

public class RawTextureProgram {
    private final int programId;
    /**
     * GL binding target taken from the texture type and used by both texture binds in draw.
     */
    private final int textureTarget;
    private final int mvpMatrixLocation;
    private final int texMatrixLocation;
    private final int positionLocation;
    private final int texCoordLocation;


    public RawTextureProgram(Texture.Type type) {
        String vertexShader;
        String fragmentShader;
        // Both branches share the vertex shader. The external branch needs the OES extension
        // directive and a samplerExternalOES, because a sampler2D cannot read an external texture.
        switch (type) {
            case TEXTURE_2D:
                vertexShader = "uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}";
                fragmentShader = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\n\nvoid main() {\n" +
                        "    mediump vec4 colorInfo = texture2D(sTexture, vTextureCoord);\n" +
                        "    gl_FragColor = colorInfo;\n" +
                        "}";
                break;
            case TEXTURE_EXT:
                vertexShader = "uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n}";
                fragmentShader = "#extension GL_OES_EGL_image_external : require\n\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\n\nvoid main() {\n" +
                        "    mediump vec4 colorInfo = texture2D(sTexture, vTextureCoord);\n" +
                        "    gl_FragColor = colorInfo;\n" +
                        "}";
                break;
            default:
                throw new IllegalArgumentException("Invalid texture type: " + type);
        }

        this.programId = GLUtils.createProgram(vertexShader, fragmentShader);
        this.textureTarget = type.getValue();

        // The GL lookup calls return -1 for a name that is absent or unused by the linked shader,
        // so each result goes to checkLocation before it is cached.
        this.mvpMatrixLocation = GLES20.glGetUniformLocation(this.programId, "uMVPMatrix");
        GLUtils.checkLocation(this.programId, "uMVPMatrix");

        this.texMatrixLocation = GLES20.glGetUniformLocation(this.programId, "uTexMatrix");
        GLUtils.checkLocation(this.programId, "uTexMatrix");

        this.positionLocation = GLES20.glGetAttribLocation(this.programId, "aPosition");
        GLUtils.checkLocation(this.programId, "aPosition");

        this.texCoordLocation = GLES20.glGetAttribLocation(this.programId, "aTextureCoord");
        GLUtils.checkLocation(this.programId, "aTextureCoord");
    }

    public void release() {
        GLES20.glDeleteProgram(programId);
    }

    public void draw(Matrix mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount, int coordsPerVertex, int vertexStride,
            Matrix texMatrix, FloatBuffer texBuffer, Texture tex, int texStride) {
        // Wraps the texture in a sampler and delegates, so both overloads share one drawing path.
        draw(mvpMatrix, vertexBuffer, firstVertex, vertexCount, coordsPerVertex, vertexStride, texMatrix, texBuffer, Texture.Sampler.create(tex), texStride);
    }

    public void draw(Matrix mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount, int coordsPerVertex, int vertexStride,
            Matrix texMatrix, FloatBuffer texBuffer, Texture.Sampler sampler, int texStride) {

        GLUtils.checkGlError("draw start");

        GLES20.glUseProgram(programId);
        GLUtils.checkGlError("glUseProgram");

        // sTexture is never assigned, so it keeps its default value 0; binding on texture unit 0
        // is what makes the shader read this texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, sampler.getTexture().getHandle());
        GLUtils.checkGlError("glBindTexture");

        // GLES 2.0 requires transpose to be false, so the 16 floats in Matrix.m are read as
        // column-major.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix.m, 0);
        GLUtils.checkGlError("glUniformMatrix4fv");

        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix.m, 0);
        GLUtils.checkGlError("glUniformMatrix4fv");

        GLES20.glEnableVertexAttribArray(positionLocation);
        GLUtils.checkGlError("glEnableVertexAttribArray");
        // Strides are in bytes, and a stride of 0 means tightly packed.
        GLES20.glVertexAttribPointer(positionLocation, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLUtils.checkGlError("glVertexAttribPointer");

        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLUtils.checkGlError("glEnableVertexAttribArray");
        // Texture coordinates always use two floats per vertex, whatever coordsPerVertex is for
        // positions.
        GLES20.glVertexAttribPointer(texCoordLocation, Effect.VertexAttribute.Size.XY.getValue(), GLES20.GL_FLOAT, false, texStride, texBuffer);
        GLUtils.checkGlError("glVertexAttribPointer");

        // Draws vertexCount vertices from firstVertex as a triangle strip, so four vertices make
        // one quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, firstVertex, vertexCount);
        GLUtils.checkGlError("glDrawArrays");

        // Disables the arrays and unbinds the texture and the program, so later GL code does not
        // inherit this state.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindTexture(textureTarget, 0);
        GLES20.glUseProgram(0);
    }
}
