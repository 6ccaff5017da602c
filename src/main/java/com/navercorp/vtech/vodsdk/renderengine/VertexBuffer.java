/*
 * create generates a GL buffer, uploads the data while the buffer is bound to the target, and then
 * unbinds it. release deletes the buffer once and marks it with handle 0.
 */
package com.navercorp.vtech.vodsdk.renderengine;

import android.opengl.GLES20;

import com.navercorp.vtech.opengl.GLUtils;

import java.nio.Buffer;

/**
 * A GL buffer object holding vertex data (ARRAY) or indices (ELEMENT).
 */
public class VertexBuffer {
    public enum Target {
        ARRAY(GLES20.GL_ARRAY_BUFFER),
        ELEMENT(GLES20.GL_ELEMENT_ARRAY_BUFFER);

        /**
         * This is the GL enum passed to glBindBuffer and glBufferData for this kind of buffer.
         */
        private final int value;

        Target(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Target target;
    private int handle;

    private VertexBuffer(Target target, int handle) {
        this.target = target;
        this.handle = handle;
    }

    /** A static-draw buffer filled with sizeInBytes bytes of data. */
    public static VertexBuffer create(Target target, Buffer data, int sizeInBytes) {
        int[] handles = new int[1];
        GLES20.glGenBuffers(1, handles, 0);
        GLUtils.checkGlError("glGenBuffers");
        GLES20.glBindBuffer(target.getValue(), handles[0]);
        // sizeInBytes counts bytes, not elements, so eight floats need 32. The data is uploaded
        // once with the static-draw usage hint.
        GLES20.glBufferData(target.getValue(), sizeInBytes, data, GLES20.GL_STATIC_DRAW);
        GLUtils.checkGlError("glBufferData");
        // Afterwards no buffer is bound to this target, whatever was bound before create.
        GLES20.glBindBuffer(target.getValue(), 0);
        return new VertexBuffer(target, handles[0]);
    }

    public Target getTarget() {
        return target;
    }

    public int getHandle() {
        return handle;
    }

    public void release() {
        // GL never names a buffer 0, so a zero handle means the buffer is already released and a
        // second release does nothing.
        if (handle != 0) {
            GLES20.glDeleteBuffers(1, new int[]{handle}, 0);
            handle = 0;
        }
    }
}
