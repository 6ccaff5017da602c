/*
 * Holds vertex and texture-coordinate buffers for a four-corner quad, ordered bottom-left,
 * bottom-right, top-left, top-right, together with the vertex count and byte strides a draw call
 * needs. scaleVertices rewrites the vertex buffer in place, starting from the unscaled corners.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.renderengine.BufferFactory;

import java.nio.FloatBuffer;

class QuadGeometry {

    /**
     * Corners in clip space from -1 to 1, stored as x,y pairs. TEX_COORDS gives the matching 0 to
     * 1 corner for each one.
     */
    private static final float[] QUAD_VERTICES = new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f,};
    private static final float[] TEX_COORDS = new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texCoordBuffer;
    private final int coordsPerVertex;
    private final int vertexStride;
    private final int vertexCount;
    private final int texCoordStride;

    public QuadGeometry() {
        vertexBuffer = BufferFactory.createFloatBuffer(QUAD_VERTICES);
        texCoordBuffer = BufferFactory.createFloatBuffer(TEX_COORDS);

        coordsPerVertex = 2;
        // Stride in bytes is two floats at 4 bytes each, which is 8.
        vertexStride = coordsPerVertex * 4;
        // 8 floats at 2 per vertex gives 4 vertices.
        vertexCount = QUAD_VERTICES.length / coordsPerVertex;
        texCoordStride = 2 * 4;
    }

    public int getCoordsPerVertex() {
        return coordsPerVertex;
    }

    public int getVertexStride() {
        return vertexStride;
    }

    public int getTexCoordStride() {
        return texCoordStride;
    }

    public FloatBuffer getTexCoordBuffer() {
        return texCoordBuffer;
    }

    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    /**
     * Always scales from the original corners, so repeated calls don't compound, and the result is
     * halved. scaleX 1 maps x from ±1 to ±0.5, while scaleX 2 keeps it at ±1.
     */
    public void scaleVertices(float scaleX, float scaleY) {
        // Uses absolute put, so the buffer's position is left unchanged for the drawer.
        for (int i = 0; i < vertexBuffer.limit(); i += 2) {
            vertexBuffer.put(i, QUAD_VERTICES[i] * scaleX / 2.f);
            vertexBuffer.put(i + 1, QUAD_VERTICES[i + 1] * scaleY / 2.f);
        }
    }
}
