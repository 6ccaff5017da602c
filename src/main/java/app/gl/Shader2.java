/*
 * Compiles one shader of a given type into a GL shader object and keeps its source text, which
 * ShaderProgram logs on a failed link. A failed compile destroys the object, so isCreated
 * afterwards means the shader compiled.
 */
package app.gl;

import android.opengl.GLES20;
import android.util.Log;

public class Shader2 extends GlResource {
    public static int maxId = -1;
    public String source;

    public Shader2() {
        super("SHADER");
    }

    @Override
    public void destroy() {
        if (isCreated()) {
            GLES20.glDeleteShader(getHandle());
            setHandle(-1);
            setTarget(-1);
        } else {
            Log.e("Vfx", "Shader is not created.");
        }
    }

    public void compile(int type, String shaderSource) {
        if (isCreated()) {
            Log.e("Vfx", "Shader is already created.");
            return;
        }

        // The target must be set first because getTarget supplies the shader type to
        // glCreateShader.
        setTarget(type);

        int handle = GLES20.glCreateShader(getTarget());
        if (handle <= 0) {
            Log.e("Vfx", "Failed to create shader.");
            return;
        }

        setHandle(handle);
        source = shaderSource;

        GLES20.glShaderSource(getHandle(), source);
        GLES20.glCompileShader(getHandle());

        int compileStatus[] = new int[1];
        GLES20.glGetShaderiv(getHandle(), GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        if (compileStatus[0] == 0) {
            // The info log is read before destroy, since destroy deletes the shader object and
            // resets the handle to -1.
            String error = GLES20.glGetShaderInfoLog(getHandle());
            Log.e("Vfx", "Failed to compile shader: " + error);
            destroy();
            return;
        }

        maxId = Math.max(maxId, getHandle());
    }

    public String getSource() {
        return source;
    }
}
