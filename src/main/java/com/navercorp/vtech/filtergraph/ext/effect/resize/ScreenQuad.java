/*
 * Holds direct float buffers for a four-vertex quad and its texture coordinates, with fixed
 * two-float layouts; scale() resizes the quad in place to a pixel size centred on the origin.
 */
package com.navercorp.vtech.filtergraph.ext.effect.resize;

import com.navercorp.vtech.vodsdk.renderengine.BufferFactory;

import java.nio.FloatBuffer;

class ScreenQuad {
    /**
     * Corners run bottom-left, bottom-right, top-left, top-right, and the texture coordinates
     * follow the same order, so each corner samples its matching texture corner.
     */
    private static final float VERTEX_COORDS[] = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private static final float TEXTURE_COORDS[] = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;

    private final int componentCount;
    private final int vertexStride;
    private final int vertexCount;
    private final int textureStride;

    public ScreenQuad() {
        vertexBuffer = BufferFactory.createFloatBuffer(VERTEX_COORDS);
        textureBuffer = BufferFactory.createFloatBuffer(TEXTURE_COORDS);

        componentCount = 2;
        vertexStride = componentCount * 4;
        vertexCount = VERTEX_COORDS.length / 2;

        textureStride = 8;
    }

    public int getCoordsPerVertex() {
        return 2;
    }

    public FloatBuffer getTexCoordArray() {
        return textureBuffer;
    }

    public int getTexCoordStride() {
        return 8;
    }

    public FloatBuffer getVertexArray() {
        return vertexBuffer;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public int getVertexStride() {
        return 8;
    }

    /**
     * Rebuilds from the unit template rather than the current buffer, so repeated calls don't
     * compound; scale(1920, 1080) puts the corners at (±960, ±540).
     */
    public void scale(float targetWidth, float targetHeight) {
        int i = 0;
        while(i < vertexBuffer.limit()) {
            vertexBuffer.put(i, VERTEX_COORDS[i] * targetWidth / 2f);
            i++;
            vertexBuffer.put(i, VERTEX_COORDS[i] * targetHeight / 2f);
            i++;
        }
    }
}
