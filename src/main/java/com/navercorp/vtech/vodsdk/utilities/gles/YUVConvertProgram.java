/*
 * Draws a planar YUV frame held in a byte array (a full Y plane, then U, then V, each a quarter of
 * Y's size) onto the current GL framebuffer, converting it to RGB in the fragment shader. The
 * constructor compiles the shader pair and caches attribute and uniform locations.
 * drawFromI420Frame sizes three direct buffers and three single-channel textures, copies and
 * uploads the planes, then hands everything to drawPlanes, which sets GL state, draws one
 * full-viewport quad and unbinds. Plane sizes, buffers and texture ids persist between frames and
 * are rebuilt only when the aligned frame size changes. Every method issues GLES20 calls, so each
 * needs a current GL context on the calling thread.
 */
package com.navercorp.vtech.vodsdk.utilities.gles;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.gl3.GlTexture;
import com.navercorp.vtech.opengl.GLUtils;
import com.navercorp.vtech.vodsdk.renderengine.BufferFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class YUVConvertProgram {
    /**
     * Column-major, as glUniformMatrix4fv reads it with transpose false: each of the first three
     * columns weights Y, U or V, and the fourth column is a constant offset that applies because
     * the shader sets the fourth input to 1.0. For Y=1.0 and U=V=0.5, red is 1.164 + 1.596*0.5 -
     * 0.8708 = 1.0912, clamped to 1 when written to a normalized color buffer.
     */
    public static final float[] BT601_COLORMATRIX = new float[] {
            1.164f,  1.164f, 1.164f, 0.0f,
            0.0f  , -0.392f, 2.017f, 0.0f,
            1.596f, -0.813f, 0.0f  , 0.0f,
            -0.8708f, 0.5296f, -1.081f, 1.0f
    };

    /**
     * Corners in triangle-strip order, so four vertices form two triangles that cover the whole
     * clip-space square.
     */
    private static final float[] VERTEX_COORDS = {
            -1.0f, -1.0f,   // 0 bottom left
            1.0f, -1.0f,   // 1 bottom right
            -1.0f,  1.0f,   // 2 top left
            1.0f,  1.0f    // 3 top right
    };

    /**
     * Paired with VERTEX_COORDS by index; texMatrix scales these down so the aligned padding is
     * not sampled.
     */
    private static final float[] TEXTURE_COORDS = {
            0.0f, 0.0f,     // 0 bottom left
            1.0f, 0.0f,     // 1 bottom right
            0.0f, 1.0f,     // 2 top left
            1.0f, 1.0f      // 3 top right
    };

    /**
     * Shared by every instance; glVertexAttribPointer reads from the buffer's current position,
     * which nothing here moves from 0.
     */
    private static final FloatBuffer vertexBuffer = BufferFactory.createFloatBuffer(VERTEX_COORDS);
    private static final FloatBuffer textureBuffer = BufferFactory.createFloatBuffer(TEXTURE_COORDS);

    private int programHandle;

    private int positionLocation;
    private int texCoordLocation;
    private int mvpMatrixLocation;
    private int texMatrixLocation;
    private int colorMatrixLocation;
    /**
     * Sampler locations for Y, U and V, pointed at texture units 0, 1 and 2 in drawPlanes.
     */
    private final int[] samplerLocations;

    /**
     * Byte sizes of the planes last allocated; -1 before the first frame, so planesChanged reports
     * a change on the first call.
     */
    private final int[] planeSizes;
    /**
     * GL texture names per plane, -1 until created; deleteTextures skips -1 entries.
     */
    private final int[] textureIds;
    private final ByteBuffer[] planeBuffers;


    private static final String VERTEX_SHADER_STRING =
            "uniform mat4 uMVPMatrix;\n"
                + "uniform mat4 uTexMatrix;\n"
                + "attribute vec4 aPosition;\n"
                + "attribute vec4 aTextureCoord;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "    gl_Position = uMVPMatrix * aPosition;\n"
                + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                + "}\n";

    /**
     * Each texture is single-channel luminance, so the .r of each sample is the raw plane byte
     * scaled to 0..1; the three values plus 1.0 form the vector that uColorMatrix maps to RGBA.
     * High precision is used when the device offers it in fragment shaders.
     */
    private static final String FRAGMENT_SHADER_STRING =
            "#ifdef GL_FRAGMENT_PRECISION_HIGH\n"
                    + "precision highp float;\n"
                    + "#else\n"
                    + "precision mediump float;\n"
                    + "#endif\n"
                + "uniform sampler2D texY;\n"
                + "uniform sampler2D texU;\n"
                + "uniform sampler2D texV;\n"
                + "uniform mat4 uColorMatrix;\n"
                + "varying vec2 vTextureCoord;\n"
                + "void main(void)\n"
                + "{\n"
                + "    vec4 color = vec4(\n"
                + "        texture2D(texY, vTextureCoord.st).r,\n"
                + "        texture2D(texU, vTextureCoord.st).r,\n"
                + "        texture2D(texV, vTextureCoord.st).r,\n"
                + "        1.0);\n"
                + "    gl_FragColor = uColorMatrix * color;\n"
                + "}\n";


    /**
     * Compiles and links immediately, so it must run with a current GL context; a zero program
     * handle means creation failed and aborts construction.
     */
    public YUVConvertProgram() {
        this.samplerLocations= new int[3];
        this.planeSizes = new int[] { -1, -1, -1 };
        this.textureIds = new int[] { -1, -1, -1 };
        this.planeBuffers = new ByteBuffer[3];

        programHandle = GLUtils.createProgram(VERTEX_SHADER_STRING, FRAGMENT_SHADER_STRING);
        if (programHandle == 0) {
            throw new RuntimeException("Unable to create program");
        }

        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
        GLUtils.checkLocation(positionLocation, "aPosition");

        texCoordLocation = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        GLUtils.checkLocation(texCoordLocation, "aTextureCoord");

        mvpMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        GLUtils.checkLocation(mvpMatrixLocation, "uMVPMatrix");

        texMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        GLUtils.checkLocation(texMatrixLocation, "uTexMatrix");

        colorMatrixLocation = GLES20.glGetUniformLocation(programHandle, "uColorMatrix");
        GLUtils.checkLocation(texMatrixLocation, "uColorMatrix");

        samplerLocations[0] = GLES20.glGetUniformLocation(programHandle, "texY");
        GLUtils.checkLocation(texMatrixLocation, "texY");

        samplerLocations[1] = GLES20.glGetUniformLocation(programHandle, "texU");
        GLUtils.checkLocation(texMatrixLocation, "texU");

        samplerLocations[2] = GLES20.glGetUniformLocation(programHandle, "texV");
        GLUtils.checkLocation(texMatrixLocation, "texV");
    }

    // Rounds x up to the next multiple of a power-of-two alignment.
    private static int roundUp(int x, int alignment) {
        // Valid only for power-of-two alignments: roundUp(1080, 16) gives mask 15 and (1080 + 15)
        // & ~15 = 1088, while 1088 stays 1088.
        int mask = alignment - 1;
        return (x + mask) & ~mask;
    }

    public static YUVConvertProgram createYUVConvertProgram() {
        return new YUVConvertProgram();
    }


    /**
     * i420Frame must be laid out at aligned strides: roundUp(width,16) × roundUp(height,16) Y
     * bytes followed by U and V planes of a quarter of that each; a shorter array makes the puts
     * below throw IndexOutOfBoundsException. width and height are the visible size.
     */
    public void drawFromI420Frame(final byte[] i420Frame,
                                  int width,
                                  int height,
                                  int rotationDegree
    ) {
        // For 1920×1080 this gives 1920×1088, ySize 2,088,960 and uvSize 960×544 = 522,240. Widths
        // that are multiples of 16 keep every row, chroma included, a multiple of 8 bytes, so GL's
        // default unpack alignment of 4 adds no row padding.
        final int alignedWidth = roundUp(width, 16);
        final int alignedHeight = roundUp(height, 16);
        final int ySize = alignedWidth * alignedHeight;
        final int uvSize = alignedWidth / 2 * (alignedHeight / 2);

        // Reallocate the planes if the size changed
        if (planesChanged(ySize, uvSize, uvSize)) {
            this.planeSizes[0] = ySize;
            this.planeSizes[1] = uvSize;
            this.planeSizes[2] = uvSize;

            this.planeBuffers[0] = ByteBuffer.allocateDirect(ySize);
            this.planeBuffers[1] = ByteBuffer.allocateDirect(uvSize);
            this.planeBuffers[2] = ByteBuffer.allocateDirect(uvSize);

            // Textures of the old size are deleted before storage of the new size is made.
            deleteTextures();

            // Allocate Y plane.
            textureIds[0] = GLUtils.createTextureHandle(GLES20.GL_TEXTURE_2D);
            // A null pointer reserves storage at the aligned size with no data; each frame fills
            // it with glTexSubImage2D. The call targets whatever texture is bound to GL_TEXTURE_2D
            // at this point.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, alignedWidth,
                    alignedHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, null);

            // Allocate U plane.
            textureIds[1] = GLUtils.createTextureHandle(GLES20.GL_TEXTURE_2D);
            // Chroma planes are half the aligned width and height, e.g. 960×544 beside a 1920×1088
            // Y plane.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, alignedWidth / 2,
                    alignedHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, null);

            // Allocate V plane.
            textureIds[2] = GLUtils.createTextureHandle(GLES20.GL_TEXTURE_2D);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, alignedWidth / 2,
                    alignedHeight / 2, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, null);

        }

        // Copy the planes of the frame into their buffers.
        planeBuffers[0].put(i420Frame, 0, ySize);
        // U starts right after the Y plane, and V right after U.
        planeBuffers[1].put(i420Frame, ySize, uvSize);
        planeBuffers[2].put(i420Frame, ySize + uvSize, uvSize);
        // Each put leaves the position at the end; rewinding to 0 lets glTexSubImage2D read from
        // the start and lets the next frame's puts write from the start. The cast binds the call
        // to Buffer.rewind, which every Java runtime has, rather than the ByteBuffer override in
        // newer ones.
        for (ByteBuffer byteBuffer : this.planeBuffers) {
            ((Buffer) byteBuffer).rewind();
        }

        // Transparent black fills anything the quad leaves uncovered, such as corners left by a
        // rotation that is not a multiple of 90 degrees.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Upload the Y plane.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0,
                alignedWidth, alignedHeight,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, planeBuffers[0]);

        // Upload the U plane.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0,
                alignedWidth / 2, alignedHeight / 2,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, planeBuffers[1]);

        // Upload the V plane.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[2]);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0,
                alignedWidth / 2, alignedHeight / 2,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, planeBuffers[2]);

        float[] mvpMatrix = new float[16];
        Matrix.setIdentityM(mvpMatrix, 0);
        // Degrees about Z in clip space; 90, 180 or 270 map the square quad onto itself, so the
        // image turns but still fills the viewport.
        if (rotationDegree != 0) {
            Matrix.rotateM(mvpMatrix, 0, rotationDegree, 0f, 0f, 1f);
        }

        // Two 4-byte floats per vertex, used as the stride of both the position and the texture
        // coordinate arrays.
        int vertexStride = 8;
        // Textures hold the aligned planes; sample only the visible width and height.
        float[] texMatrix = new float[16];
        Matrix.setIdentityM(texMatrix, 0);
        // With 1080 visible rows in 1088 aligned rows, the vertical scale is 1080/1088 ≈ 0.993, so
        // the padding rows at the end of each plane are never sampled.
        Matrix.scaleM(texMatrix, 0, (float) width / alignedWidth, (float) height / alignedHeight, 1f);
        // Draws VERTEX_COORDS.length / 2 = 4 vertices starting at offset 0.
        drawPlanes(
                mvpMatrix,
                vertexBuffer,
                0,
                (VERTEX_COORDS.length / 2),
                2,
                vertexStride,
                texMatrix,
                textureBuffer,
                vertexStride,
                textureIds,
                BT601_COLORMATRIX);

    }

    /**
     * Frees the textures and then the program, so it needs the GL context that created them.
     */
    public void release() {
        deleteTextures();
        GLES20.glDeleteProgram(programHandle);
        this.programHandle = -1;
    }

    /**
     * Returns true if any of the given plane sizes differs from the currently allocated ones.
     */
    private boolean planesChanged(int y, int u, int v) {
        return y != planeSizes[0] || u != planeSizes[1] || v != planeSizes[2];
    }


    /**
     * Sets the three matrices, both vertex arrays and the three textures, draws the strip, then
     * disables the arrays, unbinds a texture and releases the program so later GL code does not
     * inherit this state. Each checkGlError reports a GL error raised by the step before it.
     */
    private void drawPlanes(
            final float[] mvpMatrix,
            final FloatBuffer vertexBuffer,
            final int vertexBufferOffset,
            final int numVertices,
            final int vertexSize,
            final int vertexStride,
            final float[] texMatrix,
            final FloatBuffer texBuffer,
            final int texStride,
            final int[] textures,
            final float[] colorMatrix
    ) {
        GLUtils.checkGlError("draw start");

        GLES20.glUseProgram(programHandle);
        GLUtils.checkGlError("glUseProgram");

        // Upload the transformation and color matrices.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLUtils.checkGlError("glUniformMatrix4fv");

        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, texMatrix, 0);
        GLUtils.checkGlError("glUniformMatrix4fv");

        GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, colorMatrix, 0);
        GLUtils.checkGlError("glUniformMatrix4fv");

        // Upload the vertex coordinates.
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLUtils.checkGlError("glEnableVertexAttribArray");

        GLES20.glVertexAttribPointer(positionLocation,
                vertexSize, GLES20.GL_FLOAT, false, vertexStride,
                vertexBuffer
        );
        GLUtils.checkGlError("glVertexAttribPointer");

        // Upload the texture coordinates.
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLUtils.checkGlError("glEnableVertexAttribArray");

        GLES20.glVertexAttribPointer(texCoordLocation,
                2, GLES20.GL_FLOAT, false, texStride,
                texBuffer
        );
        GLUtils.checkGlError("glVertexAttribPointer");

        // Bind the textures.
        for (int i = 0; i < 3; ++i) {
            // Plane i goes to texture unit i, and its sampler is pointed at that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(samplerLocations[i], i);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, vertexBufferOffset, numVertices);

        GLUtils.checkGlError("glDrawArrays");

        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        // After the loop the active unit is GL_TEXTURE2, so this binding change applies to that
        // unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    private void deleteTextures() {
        for (int i = 0; i < 3; ++i) {
            // Entries still -1 were never created.
            if (this.textureIds[i] != -1) {
                GLES20.glDeleteTextures(1, new int[]{this.textureIds[i]}, 0);
            }
        }
    }
}
