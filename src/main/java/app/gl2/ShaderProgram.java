/*
 * Wraps one GL program object as a GlResource. link is the only way to create it: it creates the
 * program, attaches both compiled shaders, links, and throws with the program info log if linking
 * fails. use, unuse and the location lookups then work on that handle, and destroy deletes it.
 * Misuse throws RuntimeException, except in attachShader, unuse and destroy, which silently do
 * nothing.
 */
package app.gl2;

import android.opengl.GLES20;
import android.util.Log;

public class ShaderProgram extends GlResource {
    /**
     * Static across all programs and only ever raised.
     */
    public static int maxHandle = -1;

    public ShaderProgram() {
        super("PROGRAM");
    }

    @Override
    public void destroy() {
        if (isCreated()) {
            GLES20.glDeleteProgram(getHandle());
            setHandle(-1);
            setTarget(-1);
        }
    }

    public void attachShader(GlShader shader) {
        // Skips silently unless both the program and the shader are created. link has already
        // checked the shaders before calling it.
        if (isCreated() && shader.isCreated()) {
            GLES20.glAttachShader(getHandle(), shader.getHandle());
        }
    }

    public void link(GlShader vertexShader, GlShader fragmentShader) {
        // A program links once. After destroy the handle is -1 again, so link can be called anew.
        if (isCreated()) {
            throw new RuntimeException("Program is already created.");
        } else if (!vertexShader.isCreated() || !fragmentShader.isCreated()) {
            throw new RuntimeException("Shader is not created.");
        } else {
            int handle = GLES20.glCreateProgram();
            if (handle <= 0) {
                throw new RuntimeException("Failed to create program.");
            }
            // The handle must be set before attaching, because attachShader checks isCreated.
            // setHandle also refills refCount.
            setHandle(handle);
            attachShader(vertexShader);
            attachShader(fragmentShader);
            GLES20.glLinkProgram(getHandle());
            int[] status = new int[1];
            GLES20.glGetProgramiv(getHandle(), GLES20.GL_LINK_STATUS, status, 0);
            // On a failed link, both shader sources are logged under "VGX" before the throw, and
            // maxHandle is left unchanged.
            if (status[0] == 0) {
                Log.e("VGX", "Program.create() >> Failed to link program. " + vertexShader.getSource());
                Log.e("VGX", "Program.create() >> Failed to link program. " + fragmentShader.getSource());
                throw new RuntimeException("Failed to link program: " + GLES20.glGetProgramInfoLog(getHandle()));
            }
            maxHandle = Math.max(maxHandle, getHandle());
        }
    }

    public int getAttribLocation(String variableName) {
        if (!isCreated()) {
            throw new RuntimeException("Program is not created. " + getHandle());
        }
        int location = GLES20.glGetAttribLocation(getHandle(), variableName);
        // GL returns -1 for an absent or inactive attribute, and that becomes an exception.
        // Callers cannot probe for optional attributes without catching it.
        if (location >= 0) {
            return location;
        }
        throw new RuntimeException("Attribute variable (" + variableName + ") is not exists.");
    }

    public int getUniformLocation(String variableName) {
        if (!isCreated()) {
            throw new RuntimeException("Program is not created.");
        }
        int location = GLES20.glGetUniformLocation(getHandle(), variableName);
        // Same rule as for attributes: a missing or inactive uniform throws instead of returning
        // -1.
        if (location >= 0) {
            return location;
        }
        throw new RuntimeException("Uniform variable (" + variableName + ") is not exists.");
    }

    public void unuse() {
        if (isCreated()) {
            GLES20.glUseProgram(0);
        }
    }

    public void use() {
        // Unlike unuse, calling this before link throws.
        if (!isCreated()) {
            throw new RuntimeException("Program is not created. " + getHandle());
        }
        GLES20.glUseProgram(getHandle());
    }
}
