package app.gl;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GL vertex buffer of interleaved float attributes. Created without data, the name picks one of the
 * full-frame quads ("quad", "vflip_quad", "hflip_quad", "dflip_quad": position xy then texture uv, as
 * a triangle strip); the name stays readable as {@link #getTransform()}, which sprite batching reads to
 * match texture coordinates.
 */
public class VertexBuffer extends GlResource {

    /**
     * Highest handle any VertexBuffer has created; shared by all instances and not lowered by destroy.
     */
    public static int maxId = -1;

    public String transform;
    public float[] data;
    public int[] attributeSizes;
    public int bytesPerComponent = 4;
    public int usage = GLES20.GL_STATIC_DRAW;
    public int drawMode = GLES20.GL_TRIANGLES;

    public VertexBuffer() {
        super("VERTEXBUFFER");
    }

    /**
     * @param name     preset quad name, or the buffer's own name when vertices are given
     * @param vertices interleaved attribute values, or null for the preset named by name
     * @param sizes    components per attribute (e.g. {2, 2}), or null for position and uv of two each
     * @param size     bytes per component
     * @param target   GL buffer target
     * @param usage    GL usage hint
     */
    public void initialize(String name, float[] vertices, int[] sizes, int size, int target, int usage) {
        this.transform = name;
        this.attributeSizes = sizes != null ? sizes : new int[]{2, 2};
        this.bytesPerComponent = size;
        this.usage = usage;
        if (vertices == null) {
            this.data = presetQuad(name);
            this.drawMode = GLES20.GL_TRIANGLE_STRIP;
        } else {
            this.data = vertices;
            this.drawMode = GLES20.GL_TRIANGLES;
        }
        create(target);
    }

    /**
     * Strip order: bottom-left, bottom-right, top-left, top-right.
     */
    public static float[] presetQuad(String name) {
        float[] uv;
        if ("vflip_quad".equals(name)) {
            uv = new float[]{0, 1, 1, 1, 0, 0, 1, 0};
        } else if ("hflip_quad".equals(name)) {
            uv = new float[]{1, 0, 0, 0, 1, 1, 0, 1};
        } else if ("dflip_quad".equals(name)) {
            uv = new float[]{1, 1, 0, 1, 1, 0, 0, 0};
        } else {
            uv = new float[]{0, 0, 1, 0, 0, 1, 1, 1};
        }
        float[] xy = {-1, -1, 1, -1, -1, 1, 1, 1};
        float[] out = new float[16];
        for (int i = 0; i < 4; i++) {
            out[i * 4] = xy[i * 2];
            out[i * 4 + 1] = xy[i * 2 + 1];
            out[i * 4 + 2] = uv[i * 2];
            out[i * 4 + 3] = uv[i * 2 + 1];
        }
        return out;
    }

    public void create(int target) {
        int[] handles = new int[1];
        GLES20.glGenBuffers(1, handles, 0);
        if (handles[0] <= 0) {
            Log.e("VFX", "VBuffer.create() >> glGenBuffers failed.");
            return;
        }
        setHandle(handles[0]);
        setTarget(target);
        if (handles[0] > maxId) {
            maxId = handles[0];
        }
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * bytesPerComponent)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        bind();
        GLES20.glBufferData(target, data.length * bytesPerComponent, buffer, usage);
        unbind();
    }

    public void bind() {
        if (isCreated()) {
            GLES20.glBindBuffer(getTarget(), getHandle());
        } else {
            Log.e("VFX", "VBuffer.bind() >> VertexBuffer is not created.");
        }
    }

    public void unbind() {
        if (isCreated()) {
            GLES20.glBindBuffer(getTarget(), 0);
        }
    }

    @Override
    public void destroy() {
        if (isCreated()) {
            GLES20.glDeleteBuffers(1, new int[]{getHandle()}, 0);
            setHandle(-1);
            setTarget(-1);
        }
    }

    public String getTransform() {
        return transform;
    }

    public int getDrawMode() {
        return drawMode;
    }

    /** Components of attribute {@code index}. */
    public int getSize(int index) {
        return attributeSizes[index];
    }

    /** Bytes from one vertex to the next. */
    public int getStride() {
        int components = 0;
        for (int s : attributeSizes) {
            components += s;
        }
        return components * bytesPerComponent;
    }

    /** Byte offset of attribute {@code index} inside a vertex. */
    public int getOffset(int index) {
        int components = 0;
        for (int i = 0; i < index; i++) {
            components += attributeSizes[i];
        }
        return components * bytesPerComponent;
    }

    public int getVertexCount() {
        return data.length * bytesPerComponent / getStride();
    }
}
