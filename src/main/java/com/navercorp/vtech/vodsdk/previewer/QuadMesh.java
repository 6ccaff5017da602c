package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.renderengine.BufferFactory;

import java.nio.FloatBuffer;

/**
 * A quad drawn as a four-vertex triangle strip: positions (x, y) in normalized device coordinates
 * and matching texture coordinates. Strides are in bytes.
 */
public class QuadMesh {
    private static final int SIZEOF_FLOAT = 4;

    public enum QuadType {
        /** The whole viewport, texture upright. */
        FULL_RECTANGLE
    }

    /** The same shapes, under the name some filters use. */
    public enum Shape {
        FULL_RECTANGLE
    }

    private static final float[] FULL_RECTANGLE_COORDS = {
            -1.0f, -1.0f,   // 0 bottom left
            1.0f, -1.0f,    // 1 bottom right
            -1.0f, 1.0f,    // 2 top left
            1.0f, 1.0f,     // 3 top right
    };
    private static final float[] FULL_RECTANGLE_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    private final FloatBuffer vertexArray;
    private final FloatBuffer texCoordArray;
    private final int coordsPerVertex = 2;
    private final int vertexCount;
    private final int vertexStride;
    private final int texCoordStride;

    public QuadMesh(QuadType type) {
        vertexArray = BufferFactory.createFloatBuffer(FULL_RECTANGLE_COORDS);
        texCoordArray = BufferFactory.createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);
        vertexCount = FULL_RECTANGLE_COORDS.length / coordsPerVertex;
        vertexStride = coordsPerVertex * SIZEOF_FLOAT;
        texCoordStride = 2 * SIZEOF_FLOAT;
    }

    public QuadMesh(Shape shape) {
        this(QuadType.valueOf(shape.name()));
    }

    public FloatBuffer getVertexArray() {
        return vertexArray;
    }

    public FloatBuffer getVertexBuffer() {
        return vertexArray;
    }

    public FloatBuffer getTexCoordArray() {
        return texCoordArray;
    }

    public FloatBuffer getTexCoordBuffer() {
        return texCoordArray;
    }

    public FloatBuffer getTexBuffer() {
        return texCoordArray;
    }

    public FloatBuffer getTextureBuffer() {
        return texCoordArray;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public int getCoordsPerVertex() {
        return coordsPerVertex;
    }

    public int getComponentCount() {
        return coordsPerVertex;
    }

    /** The vertex attribute size: two components (x, y). */
    public String getSizeName() {
        return "XY";
    }

    public int getVertexStride() {
        return vertexStride;
    }

    public int getStride() {
        return vertexStride;
    }

    public int getTexCoordStride() {
        return texCoordStride;
    }

    public int getTexStride() {
        return texCoordStride;
    }

    public int getTextureStride() {
        return texCoordStride;
    }
}
