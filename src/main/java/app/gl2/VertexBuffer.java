package app.gl2;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The VGX engine's GL vertex buffer of interleaved float attributes (this package's twin of
 * app.gl.VertexBuffer, on this package's GlResource). Created without data, the key names the full-frame
 * quad it holds ("quad", "vflip_quad", "hflip_quad", "dflip_quad": position xy then uv, a triangle strip).
 */
public class VertexBuffer extends GlResource {
    public float[] data;
    public int[] dimensions;
    public int bytesPerComponent = 4;
    public int usage = GLES20.GL_STATIC_DRAW;
    public int drawMode = GLES20.GL_TRIANGLES;

    public VertexBuffer() {
        super("VERTEXBUFFER");
    }

    /**
     * @param key        preset quad name, or the buffer's own name when data is given
     * @param data       interleaved attribute values, or null for the preset named by key
     * @param dimensions components per attribute, or null for position and uv of two each
     */
    public void initialize(String key, float[] data, int[] dimensions, int componentSize, int target, int usage) {
        this.dimensions = dimensions != null ? dimensions : new int[]{2, 2};
        this.bytesPerComponent = componentSize;
        this.usage = usage;
        if (data == null) {
            this.data = app.gl.VertexBuffer.presetQuad(key);
            this.drawMode = GLES20.GL_TRIANGLE_STRIP;
        } else {
            this.data = data;
            this.drawMode = GLES20.GL_TRIANGLES;
        }
        int[] handles = new int[1];
        GLES20.glGenBuffers(1, handles, 0);
        if (handles[0] <= 0) {
            Log.e("VGX", "VertexBuffer.initialize() >> glGenBuffers failed.");
            return;
        }
        setHandle(handles[0]);
        setTarget(target);
        FloatBuffer buffer = ByteBuffer.allocateDirect(this.data.length * componentSize)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(this.data).position(0);
        bind();
        GLES20.glBufferData(target, this.data.length * componentSize, buffer, usage);
        unbind();
    }

    public void bind() {
        if (isCreated()) {
            GLES20.glBindBuffer(getTarget(), getHandle());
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

    public int getDrawMode() {
        return drawMode;
    }

    public int getDimension(int index) {
        return dimensions[index];
    }

    public int getStride() {
        int components = 0;
        for (int d : dimensions) {
            components += d;
        }
        return components * bytesPerComponent;
    }

    public int getOffset(int index) {
        int components = 0;
        for (int i = 0; i < index; i++) {
            components += dimensions[i];
        }
        return components * bytesPerComponent;
    }

    public int getVertexCount() {
        return data.length * bytesPerComponent / getStride();
    }
}
