/*
 * Draws a texture over the whole viewport with a given GL program. Static buffers hold one quad
 * that covers clip space, plus its texture coordinates. The constructor resolves the attribute and
 * uniform locations once, and draw binds them with an identity MVP and the caller's texture matrix
 * before rendering the quad as a triangle strip.
 */
package com.navercorp.vtech.graphics;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLProgram;
import com.navercorp.vtech.opengl.GLTexture;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class FullFrameDrawer {
    public static final float[] identityMatrix = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
    };
    public static final FloatBuffer vertexCoords;
    public static final FloatBuffer textureCoords;

    static {
        // Direct, native-order memory is needed because glVertexAttribPointer reads client arrays
        // through a native pointer; the 8 floats are four x,y vertices.
        ByteBuffer v = ByteBuffer.allocateDirect(8 * Float.BYTES);
        v.order(ByteOrder.nativeOrder());
        FloatBuffer vc = v.asFloatBuffer();
        float[] array = {
                -1.0f, -1.0f,
                +1.0f, -1.0f,
                -1.0f, +1.0f,
                +1.0f, +1.0f,
        };
        // put advances the position to 8, so it is reset to 0 before the read-only view is taken;
        // otherwise GL would start reading past the data.
        vc.put(array);
        ((Buffer) vc).position(0);
        vertexCoords = vc.asReadOnlyBuffer();

        ByteBuffer t = ByteBuffer.allocateDirect(8 * Float.BYTES);
        t.order(ByteOrder.nativeOrder());
        FloatBuffer tc = t.asFloatBuffer();
        // These pair with the vertices in order, e.g. vertex (-1,-1) samples (0,0) and vertex
        // (+1,+1) samples (1,1).
        float[] array2 = {
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f,
        };
        tc.put(array2);
        ((Buffer) tc).position(0);
        textureCoords = tc.asReadOnlyBuffer();
    }
    public final GLProgram program;
    public final int programId;
    public final int aPositionLocation;
    public final int aTextureCoordLocation;
    public final int uMvpMatrixLocation;

    public FullFrameDrawer(int programId, GLProgram program) {
        this.programId = programId;
        this.program = program;
        // The program must already be linked and must declare these four names; the locations are
        // looked up once here and reused on every draw.
        this.aPositionLocation = program.getVertexAttribLocation("aPosition");
        this.aTextureCoordLocation = program.getVertexAttribLocation("aTextureCoord");
        this.uMvpMatrixLocation = program.getUniformLocation("uMVPMatrix");
        this.uTexMatrixLocation = program.getUniformLocation("uTexMatrix");
    }

    public final void draw(GLTexture texture, float[] stMatrix) {
        program.use(() -> {
            // The identity MVP leaves the quad's clip-space corners unchanged, so the quad always
            // fills the viewport; stMatrix must hold 16 floats starting at index 0.
            GLES20.glUniformMatrix4fv(uMvpMatrixLocation, 1, false, identityMatrix, 0);
            GLES20.glUniformMatrix4fv(uTexMatrixLocation, 1, false, stMatrix, 0);

            GLES20.glEnableVertexAttribArray(aPositionLocation);
            GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexCoords);
            GLES20.glEnableVertexAttribArray(aTextureCoordLocation);
            GLES20.glVertexAttribPointer(aTextureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoords);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // The four strip vertices form triangles (0,1,2) and (1,2,3), the two halves of the
            // quad, and are drawn while the texture is bound on unit 0.
            texture.bind(() -> GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4));
            // Disabling the attributes afterward keeps later draws with other programs from
            // reading these client arrays.
            GLES20.glDisableVertexAttribArray(aPositionLocation);
            GLES20.glDisableVertexAttribArray(aTextureCoordLocation);
        });
    }

    public final int uTexMatrixLocation;
}
