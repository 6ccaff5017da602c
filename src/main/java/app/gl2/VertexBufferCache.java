/*
 * Hands out VertexBuffers for a string key and buffer parameters. A buffer is reused from the
 * inherited store when one with the same composed key is available; otherwise a new one is
 * created, initialised, flagged and passed to recycle. getVertexBuffer and createVertexBuffer
 * narrow the parameters to static array buffers with a component size of 4.
 */
package app.gl2;

import android.opengl.GLES20;

public class VertexBufferCache extends ResourceCache {

    public VertexBuffer getVertexBuffer(String key, boolean recycle) {
        return createVertexBuffer(key,
                null, 
                null, 
                recycle);
    }

    public VertexBuffer createBuffer(
            String key,
            float[] data,
            int[] indices,
            int componentSize,
            int target,
            int usage,
            boolean cacheable,
            boolean recycle
    ) {
        // The arrays join the key through Object.toString, which shows identity rather than
        // contents, so equal arrays in different instances give different keys; only null or the
        // same instance match. getVertexBuffer("quad", true) yields "quad_null_null_4_" followed
        // by the GL_ARRAY_BUFFER and GL_STATIC_DRAW values.
        String xkey = key + "_" + data + "_" + indices + "_" + componentSize + "_" + target + "_" + usage;

        if(getStore().hasAvailable(xkey)){
            return (VertexBuffer)obtain(xkey);
        } else {
            VertexBuffer vbo = new VertexBuffer();
            vbo.initialize(key, data, indices, componentSize, target, usage);

            // The recycle flag goes to setCacheable and cacheable goes to setSharable.
            // createStaticBuffer passes the same value for both, so through this class the two
            // always agree.
            vbo.setCacheable(recycle);
            vbo.setSharable(cacheable);
            vbo.setKey(xkey);

            recycle(vbo);

            return vbo;
        }
    }

    public VertexBuffer createStaticBuffer(
            String key,
            float[] data,
            int[] indices,
            int target,
            boolean recycle
    ) {
        return createBuffer(key, data, indices, 4, target, GLES20.GL_STATIC_DRAW, recycle, recycle);
    }

    public VertexBuffer createVertexBuffer(
            String key,
            float[] vertices,
            int[] indices,
            boolean recycle
    ) {
        return createStaticBuffer(key, vertices, indices, GLES20.GL_ARRAY_BUFFER, recycle);
    }

    public void releaseBuffer(VertexBuffer vBuffer) {
        discard(vBuffer);
    }
}
