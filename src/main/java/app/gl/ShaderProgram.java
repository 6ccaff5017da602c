/*
 * Links one vertex and one fragment Shader2 into a GL program and exposes use, unuse and location
 * lookups. link runs only on an uncreated program whose two shaders are both created. A failed
 * link destroys the program, so a created program is one that linked. Location lookups return -1
 * both when the program is missing and when the name is not found, and they log either case.
 */
package app.gl;

import android.opengl.GLES20;
import android.util.Log;

public class ShaderProgram extends GlResource {
    public static int maxId = -1;

    public ShaderProgram() {
        super("PROGRAM");
    }

    public void use() {
        if (isCreated()) {
            GLES20.glUseProgram(getHandle());
        } else {
            Log.e("Vfx", "Program is not created. " + getHandle());
        }
    }

    @Override
    public void destroy() {
        if (isCreated()) {
            GLES20.glDeleteProgram(getHandle());
            setHandle(-1);
            setTarget(-1);
        }
    }

    public void attachShader(Shader2 shader) {
        if (isCreated() && shader.isCreated()) {
            GLES20.glAttachShader(getHandle(), shader.getHandle());
        }
    }

    public void link(Shader2 vertexShader, Shader2 fragmentShader) {
        if (isCreated()) {
            Log.e("Vfx", "Program is already created.");
            return;
        }

        if (!vertexShader.isCreated() || !fragmentShader.isCreated()) {
            Log.e("Vfx", "Shader is not created.");
            return;
        }

        int handle = GLES20.glCreateProgram();
        if (handle <= 0) {
            Log.e("Vfx", "Failed to create program.");
            return;
        }

        // The handle is stored before attaching because attachShader does nothing unless this
        // program is created.
        setHandle(handle);
        attachShader(vertexShader);
        attachShader(fragmentShader);
        GLES20.glLinkProgram(getHandle());

        int[] compileStatus = new int[1];
        GLES20.glGetProgramiv(getHandle(), GLES20.GL_LINK_STATUS, compileStatus, 0);

        // Both shader sources and the program log are logged before destroy, which deletes the
        // program and resets the handle to -1.
        if (compileStatus[0] == 0) {
            Log.e("VFX", "Program.create() >> Failed to link program. " + vertexShader.getSource());
            Log.e("VFX", "Program.create() >> Failed to link program. " + fragmentShader.getSource());
            String error = GLES20.glGetProgramInfoLog(getHandle());
            Log.e("Vfx", "Failed to link program: " + error);
            destroy();

            return;
        }

        maxId = Math.max(maxId, getHandle());
    }

    public void unuse() {
        if (isCreated()) {
            // Binding program 0 leaves no program in use, whichever program was current.
            GLES20.glUseProgram(0);
        }
    }

    public int getAttributeLocation(String attributeName) {
        if (!isCreated()) {
            Log.e("Vfx", "Program is not created.");

            return -1;
        }

        int location = GLES20.glGetAttribLocation(getHandle(), attributeName);

        // GL returns -1 for names that are unknown or inactive in the linked program; callers
        // receive that -1 unchanged.
        if (location < 0) {
            Log.e("Vfx", "Attribute variable (" + attributeName + ") is not exists.");
        }

        return location;
    }

    public int getUniformLocation(String uniformName) {
        if (!isCreated()) {
            Log.e("Vfx", "Program is not created.");

            return -1;
        }

        int location = GLES20.glGetUniformLocation(getHandle(), uniformName);

        if (location < 0) {
            Log.e("Vfx", "Uniform variable (" + uniformName + ") is not exists.");
        }

        return location;
    }
}
