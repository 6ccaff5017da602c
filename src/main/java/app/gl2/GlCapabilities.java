/*
 * Holds GL limits read from the current context. query fills in the maximum texture size and the
 * two maximum viewport dimensions. getInstance returns the one instance held by the nested holder
 * class.
 */
package app.gl2;

import android.opengl.GLES20;

import javax.microedition.khronos.opengles.GL10;

public class GlCapabilities {
    public int maxTextureSize;
    public float[] maxViewport;

    public static abstract class InstanceHolder{
        public static final GlCapabilities INSTANCE = new GlCapabilities();

        public static GlCapabilities getInstance()
        {
            return INSTANCE;
        }
    }

    public static GlCapabilities getInstance()
    {
        return InstanceHolder.getInstance();
    }

    public GlCapabilities() { }

    /**
     * Must run with a GL context current. Until it does, maxTextureSize reads 0 and maxViewport is
     * null.
     */
    public void query(GL10 gl10)
    {
        int[] buffer = new int[1];

        GLES20.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, buffer, 0);
        this.maxTextureSize = buffer[0];

        this.maxViewport = new float[2];
        GLES20.glGetFloatv(GLES20.GL_MAX_VIEWPORT_DIMS, this.maxViewport, 0);
    }

    public int getMaxTextureSize()
    {
        return this.maxTextureSize;
    }
}
