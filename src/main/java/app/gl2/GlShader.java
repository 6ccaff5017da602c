/*
 * Wraps one OpenGL ES 2.0 shader object. compile creates it for the given type, uploads and
 * compiles the source, and throws if creation or the compile status fails. destroy deletes the GL
 * object and resets the handle and target to -1, so the same wrapper can compile again.
 */
package app.gl2;

import android.opengl.GLES20;

public class GlShader extends GlResource {

    public String source;

    /**
     * Highest handle among all instances, shared statically; it starts at -1.
     */
    public static int maxHandle = -1;

    public GlShader() {
        super("SHADER");
    }

    public String getSource() {
        return source;
    }

    @Override
    public void destroy() {
        if (!isCreated()) return;
        GLES20.glDeleteShader(getHandle());
        setHandle(-1);
        setTarget(-1);
    }

    public void compile(int type, String source) {
        if (isCreated()) throw new RuntimeException("Shader is already created.");

        setTarget(type);
        final int handle = GLES20.glCreateShader(getTarget());

        if (handle <= 0) {
            throw new RuntimeException("Failed to create shader.");
        }

        setHandle(handle);

        this.source = source;
        GLES20.glShaderSource(getHandle(), this.source);
        GLES20.glCompileShader(getHandle());

        final int[] status = new int[1];
        GLES20.glGetShaderiv(getHandle(), GLES20.GL_COMPILE_STATUS, status, 0);

        if (status[0] == GLES20.GL_FALSE) {
            throw new RuntimeException("Failed to compile shader: " + GLES20.glGetShaderInfoLog(getHandle()));
        }

        // Reached only when compilation has succeeded, so failed shaders never raise the maximum.
        maxHandle = Math.max(maxHandle, getHandle());
    }
}
