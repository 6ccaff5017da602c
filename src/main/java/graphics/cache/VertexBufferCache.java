/*
 * Builds vertex buffers from vertex and index arrays and caches them under a label of name,
 * arrays, size, target and usage, reusing a free match. The obtain chain fills in a size of 4,
 * fixed target and usage values, and the released flag for both reusable and released.
 */
package graphics.cache;

import android.content.Context;

import app.gl.VertexBuffer;

public class VertexBufferCache extends ResourceCache {
    public VertexBufferCache(Context context) {
        super(context);
    }

    public void clearPool() {
        getPool().clear();
    }

    public VertexBuffer obtainVertexBuffer(String name, boolean released) {
        // Null arrays appear as "null" in the label, so name "quad" gives
        // "quad_null_null_4_34962_35044".
        return obtainVertexBufferWithTarget(name, null, null, released);
    }

    public VertexBuffer createVertexBuffer(String name, float[] vertices, int[] indices, int size, int target, int usage, boolean reusable, boolean released) {
        // The arrays are part of the key by identity, not by content
        String label = name + "_" + vertices + "_" + indices + "_" + size + "_" + target + "_" + usage;
        VertexBuffer vertexBuffer;
        if (getPool().hasFree(label)) {
            vertexBuffer = (VertexBuffer)acquire(label);
        } else {
            vertexBuffer = new VertexBuffer();
            vertexBuffer.initialize(name, vertices, indices, size, target, usage);
            // reusable is not in the label, so buffers that differ only in that flag look up the
            // same key.
            vertexBuffer.setReleased(released);
            vertexBuffer.setReusable(reusable);
            vertexBuffer.setLabel(label);
            addResource(vertexBuffer);
        }

        return vertexBuffer;
    }

    public VertexBuffer obtainVertexBufferWithUsage(String name, float[] vertices, int[] indices, int target, boolean released) {
        return createVertexBuffer(name, vertices, indices, 4, target, 35044, released, released);
    }

    public VertexBuffer obtainVertexBufferWithTarget(String name, float[] vertices, int[] indices, boolean released) {
        return obtainVertexBufferWithUsage(name, vertices, indices, 34962, released);
    }

    public void removeVertexBuffer(VertexBuffer vertexBuffer) {
        removeResource(vertexBuffer);
    }
}
