/*
 * Static helpers for GL ES: error and location checks, shader compile and program link, texture
 * creation with default sampling parameters, readers for current bindings, enum-to-name tables,
 * and a probe for the YUV-target extension. createProgram builds on loadShader. createImageTexture
 * builds on createTextureHandle and getBytesPerPixelByFormat. Error paths use checkGlError, which
 * turns a pending GL error into a GLException whose message comes from getGlErrorStringWithHex.
 * Every GL call acts on the EGL context current on the calling thread; only
 * isYuvTargetExtensionSupported creates a temporary context when none is current.
 */
package com.navercorp.vtech.opengl;

import android.graphics.Rect;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.util.Log;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * OpenGL ES util methods
 */
public class GLUtils {
    /**
     * Private constructor; the class holds static methods only.
     */
    private GLUtils(){}

    /**
     * @param op just a label message
     * @throws GLException if there is any pending OpenGL error
     */
    public static void checkGlError(final String op) {
        // glGetError returns and clears one pending error flag per call, so only that flag is
        // reported here.
        final int error = GLES20.glGetError();

        if (error != GLES20.GL_NO_ERROR) {
            final String msg = op + " : glError " + GLUtils.getGlErrorStringWithHex(error);

            throw new GLException(error, msg);
        }
    }

    /**
     * @throws RuntimeException if location is less than 0
     */
    public static void checkLocation(final int location, final String label) {
        // GL returns -1 for a name it cannot locate, which is what the negative check catches.
        if (location < 0) {
            throw new RuntimeException("Unable to locate '" + label + "' in program");
        }
    }

    /**
     * Create a texture handle with given image data.
     * @param width image width
     * @param height image height
     * @param format pixel format such as GLES20.GL_RGBA, GL_ALPHA and etc.
     * @param data pixel data. if null, storage is allocated but not filled
     * @return texture handle
     */
    public static int createImageTexture(final int width, final int height, final int format,
                                         @Nullable final ByteBuffer data) {
        // All argument checks run before any GL call, so a rejected call leaves no texture behind.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("width <= 0 || height <= 0");
        }

        if (data != null) {
            if (!data.isDirect()) {
                throw new IllegalArgumentException("ByteBuffer MUST be direct");
            }

            final int bytesPerPixel = getBytesPerPixelByFormat(format);
            // Example: 640 x 480 in GL_RGBA is 640 * 480 * 4 = 1,228,800 bytes, the least capacity
            // accepted.
            final int bytesBySize = width * height * bytesPerPixel;

            if (data.capacity() < bytesBySize) {
                throw new IllegalArgumentException("data.capacity() < width * height * bytesPerPixel");
            }
        }

        // createTextureHandle leaves the texture bound to GL_TEXTURE_2D, which is the binding
        // glTexImage2D fills; it stays bound on return.
        final int imageTextureId = createTextureHandle(GLES20.GL_TEXTURE_2D);

        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0,
                            format, GLES20.GL_UNSIGNED_BYTE, data);

        checkGlError("glTexImage2D");

        return imageTextureId;
    }

    /**
     * Creates a OpenGL ES program
     *
     * @param vertexShaderSrc vertex shader source GLSL code
     * @param fragmentShaderSrc fragment shader source GLSL code
     * @return GL program handle, or 0 if creation failed
     */
    public static int createProgram(final String vertexShaderSrc, final String fragmentShaderSrc) {
        final int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderSrc);
        final int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSrc);

        // loadShader returns 0 on failure, so whichever shader did compile is deleted here before
        // returning 0.
        if (vertexShader == 0 || fragmentShader == 0) {
            if (vertexShader > 0) {
                GLES20.glDeleteShader(vertexShader);
            }

            if (fragmentShader > 0) {
                GLES20.glDeleteShader(fragmentShader);
            }

            return 0;
        }

        int program = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        // When glCreateProgram yields 0, the method logs and returns 0 at once.
        if (program == 0) {
            Log.e("GLUtils", "Could not create program");
            return program;
        }
        GLES20.glAttachShader(program, vertexShader);
        checkGlError("glAttachShader");
        GLES20.glAttachShader(program, fragmentShader);
        checkGlError("glAttachShader");

        GLES20.glLinkProgram(program);
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On link failure the program is logged, deleted and set to 0, then falls through to the
        // shared shader deletion below.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e("GLUtils", "Could not link program: ");
            Log.e("GLUtils", GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }

        // Shaders are detached only while a linked program still exists.
        if (program != 0) {
            // shaders are no longer needed after linking program
            GLES20.glDetachShader(program, vertexShader);
            GLES20.glDetachShader(program, fragmentShader);
        }

        // Both shader objects are deleted on success and on link failure alike.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);

        checkGlError("Could not detach/delete shaders");

        return program;
    }

    /**
     * Creates a texture and sets GLES20.GL_TEXTURE_MIN_FILTER=GL_LINEAR, GL_TEXTURE_MAG_FILTER=GL_LINEAR,
     * GL_TEXTURE_WRAP_S=GL_CLAMP_TO_EDGE and GL_TEXTURE_WRAP_T=GL_CLAMP_TO_EDGE.
     * The generated texture is left bound to the given target.
     *
     * @param target the texture target
     * @return texture handle
     * @throws GLException if the texture could not be generated
     */
    public static int createTextureHandle(final int target) {
        // Defaults are linear minification and magnification with clamp-to-edge wrapping on both
        // axes.
        return createTextureHandle(target,
                                   GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Only float scalar, vector and matrix types are named; any other value throws.
     */
    public static String getAttribTypeString(final int enumValue) {
        switch (enumValue) {
        case GLES20.GL_FLOAT_VEC2:
            return "GL_FLOAT_VEC2";
        case GLES20.GL_FLOAT_VEC3:
            return "GL_FLOAT_VEC3";
        case GLES20.GL_FLOAT_VEC4:
            return "GL_FLOAT_VEC4";
        case GLES20.GL_FLOAT:
            return "GL_FLOAT";

        case GLES20.GL_FLOAT_MAT2:
            return "GL_FLOAT_MAT2";
        case GLES20.GL_FLOAT_MAT3:
            return "GL_FLOAT_MAT3";
        case GLES20.GL_FLOAT_MAT4:
            return "GL_FLOAT_MAT4";
        }

        throw new IllegalArgumentException("not an attribute type: " + Integer.toHexString(enumValue));
    }

    /**
     * @param pixelFormat one of GL_ALPHA, GL_LUMINANCE, GL_LUMINANCE_ALPHA, GL_RGB or GL_RGBA
     * @return bytes required for single pixel
     */
    public static int getBytesPerPixelByFormat(final int pixelFormat) {
        // Used by createImageTexture to size buffer checks; for example GL_LUMINANCE_ALPHA is 2
        // bytes per pixel, and formats not listed throw.
        switch (pixelFormat) {
        case GLES20.GL_RGB:
            return 3;

        case GLES20.GL_RGBA:
            return 4;

        case GLES20.GL_ALPHA:
        case GLES20.GL_LUMINANCE:
            return 1;

        case GLES20.GL_LUMINANCE_ALPHA:
            return 2;

        default:
            throw new IllegalArgumentException("Not supported format: " + pixelFormat);
        }
    }

    /**
     * @return the currently bound framebuffer handle, or 0
     */
    public static int getCurrentFramebuffer() {
        final int[] framebufferId = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, framebufferId, 0/*offset*/);

        return framebufferId[0];
    }

    /**
     * @return the currently bound program handle, or 0
     */
    public static int getCurrentProgram() {
        final int[] programId = new int[1];
        // Returns 0 when no program is current.
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, programId, 0/*offset*/);

        return programId[0];
    }
    
    /**
     * @return the currently bound 2D texture handle, or 0
     */
    public static int getCurrentTexture2D() {
        final int[] textureId = new int[1];
        // Reads the binding of the active texture unit only.
        GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, textureId, 0/*offset*/);

        return textureId[0];
    }

    public static String getFramebufferStatusString(final int enumValue) {
        switch (enumValue) {
        case GLES20.GL_FRAMEBUFFER_COMPLETE:
            return "GL_FRAMEBUFFER_COMPLETE";

        case GLES20.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT:
            return "GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT";

        case GLES20.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS:
            return "GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS";

        case GLES20.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT:
            return "GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT";

        case GLES20.GL_FRAMEBUFFER_UNSUPPORTED:
            return "GL_FRAMEBUFFER_UNSUPPORTED";
        }

        // Unlike getGlErrorString, an unlisted status throws rather than returning "UNKNOWN".
        throw new IllegalArgumentException("not a framebuffer status type: " + Integer.toHexString(enumValue));
    }

    /**
     * @param error one of GLES20.GL_NO_ERROR, GLES20.GL_INVALID_ENUM, GLES20.GL_INVALID_VALUE,
     *              GLES20.GL_INVALID_OPERATION, GLES20.GL_OUT_OF_MEMORY or GLES20.GL_INVALID_FRAMEBUFFER_OPERATION
     * @return name of error enum, or "UNKNOWN" if not recognized
     */
    public static String getGlErrorString(final int error) {
        switch (error) {
        case GLES20.GL_NO_ERROR:
            return "GL_NO_ERROR";

        case GLES20.GL_INVALID_ENUM:
            return "GL_INVALID_ENUM";

        case GLES20.GL_INVALID_VALUE:
            return "GL_INVALID_VALUE";

        case GLES20.GL_INVALID_OPERATION:
            return "GL_INVALID_OPERATION";

        case GLES20.GL_OUT_OF_MEMORY:
            return "GL_OUT_OF_MEMORY";

        case GLES30.GL_INVALID_FRAMEBUFFER_OPERATION:
            return "GL_INVALID_FRAMEBUFFER_OPERATION";
        }

        return "UNKNOWN";
    }

    /**
     * @param error one of GLES20.GL_NO_ERROR, GLES20.GL_INVALID_ENUM, GLES20.GL_INVALID_VALUE,
     *              GLES20.GL_INVALID_OPERATION, GLES20.GL_OUT_OF_MEMORY or GLES20.GL_INVALID_FRAMEBUFFER_OPERATION
     * @return error status with hex value
     */
    public static String getGlErrorStringWithHex(final int error) {
        // Example: 0x500 gives "GL_INVALID_ENUM (0x500)".
        return getGlErrorString(error) + " (0x" + Integer.toHexString(error) + ")";
    }

    public static String getShaderTypeString(final int enumValue) {
        switch (enumValue) {
        case GLES20.GL_VERTEX_SHADER:
            return "GL_VERTEX_SHADER";
        case GLES20.GL_FRAGMENT_SHADER:
            return "GL_FRAGMENT_SHADER";
        }

        // Unlisted shader types give "UNKNOWN", so this is safe to use inside error messages.
        return "UNKNOWN";
    }

    public static String getUniformTypeString(final int enumValue) {
        switch (enumValue) {
        case GLES20.GL_FLOAT_VEC2:
            return "GL_FLOAT_VEC2";
        case GLES20.GL_FLOAT_VEC3:
            return "GL_FLOAT_VEC3";
        case GLES20.GL_FLOAT_VEC4:
            return "GL_FLOAT_VEC4";

        case GLES20.GL_INT_VEC2:
            return "GL_INT_VEC2";
        case GLES20.GL_INT_VEC3:
            return "GL_INT_VEC3";
        case GLES20.GL_INT_VEC4:
            return "GL_INT_VEC4";

        case GLES20.GL_BOOL:
            return "GL_BOOL";
        case GLES20.GL_BOOL_VEC2:
            return "GL_BOOL_VEC2";
        case GLES20.GL_BOOL_VEC3:
            return "GL_BOOL_VEC3";
        case GLES20.GL_BOOL_VEC4:
            return "GL_BOOL_VEC4";

        case GLES20.GL_FLOAT:
            return "GL_FLOAT";
        case GLES20.GL_INT:
            return "GL_INT";

        case GLES20.GL_FLOAT_MAT2:
            return "GL_FLOAT_MAT2";
        case GLES20.GL_FLOAT_MAT3:
            return "GL_FLOAT_MAT3";
        case GLES20.GL_FLOAT_MAT4:
            return "GL_FLOAT_MAT4";

        case GLES20.GL_SAMPLER_2D:
            return "GL_SAMPLER_2D";

        case GLES20.GL_SAMPLER_CUBE:
            return "GL_SAMPLER_CUBE";

        case GLES11Ext.GL_SAMPLER_EXTERNAL_OES:
            return "GL_SAMPLER_EXTERNAL_OES";
        }

        // Besides scalars, vectors and matrices, the 2D, cube and external OES samplers are named;
        // anything else throws.
        throw new IllegalArgumentException("not an uniform type: " + Integer.toHexString(enumValue));
    }

    public static Rect getViewport() {
        final int[] data = new int[4];

        // GL fills x, y, width and height, and these go into Rect as left, top, right and bottom,
        // so right and bottom hold the width and height.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, data, 0/*offset*/);

        return new Rect(data[0], data[1], data[2], data[3]);
    }

    /**
     * @return true if "GL_EXT_YUV_target" is supported
     */
    public static boolean isYuvTargetExtensionSupported() {
        final EGLContext eglContext = EGL14.eglGetCurrentContext();
        String extensions;

        // With no current context there is nothing to query, so a temporary context and offscreen
        // surface are made current just for the lookup.
        if (eglContext == null || eglContext.equals(EGL14.EGL_NO_CONTEXT)) {
            // no current context: query the extensions through a temporary offscreen context
            try {
                final EglCtx ctx = new EglCtx.Builder().build();
                EglSurface surf = null;
                try {
                    surf = EglSurface.createDummyOffscreenSurface(ctx);
                    surf.makeCurrent();
                } catch (final EglException e) {
                    // On failure the partly created objects are released, then the exception is
                    // rethrown to the outer catch, which reports false.
                    if (surf != null) surf.release();
                    ctx.release();
                    throw e;
                }

                extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);

                // The temporary context is made not current before it and its surface are
                // released.
                ctx.makeNothingCurrent();
                surf.release();
                ctx.release();
            } catch (final EglException e) {
                return false;
            }
        } else {
            extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        }

        // A plain substring test on the space-separated extension list; a null list counts as
        // unsupported.
        if (extensions != null && extensions.contains("GL_EXT_YUV_target")) {
            return true;
        }

        return false;
    }

    /**
     * Compiles one shader and returns its handle, or 0 after logging the source and info log and
     * deleting the shader when compilation fails; glCreateShader failure throws via checkGlError.
     */
    public static int loadShader(final int type, final String src) {
        int shader = GLES20.glCreateShader(type);

        checkGlError("glCreateShader type=" + GLUtils.getShaderTypeString(type));

        GLES20.glShaderSource(shader, src);
        GLES20.glCompileShader(shader);

        final int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] != GLES20.GL_TRUE) {
            Log.e("GLUtils", "Could not compile shader " + getShaderTypeString(type) + ":");
            Log.e("GLUtils", "Debug source START:" + "\n" + GLES20.glGetShaderSource(shader) + "\n" + "Debug source END");
            Log.e("GLUtils", "Log START:" + "\n" + GLES20.glGetShaderInfoLog(shader) + "\n" + "Log END");
            GLES20.glDeleteShader(shader);
            shader = 0;
        }

        return shader;
    }

    /**
     * @return texture handle
     * @throws GLException if the texture could not be generated
     */
    public static int createTextureHandle(final int type, final int minFilter, final int magFilter,
                                          final int wrapS, final int wrapT) {
        final int[] textures = new int[1];
        String errMsg;

        // Exactly one texture name is generated, and a name of 0 or less is treated as failure.
        GLES20.glGenTextures(/*n=*/1, textures, /*offset=*/0);
        checkGlError("glGenTextures");

        final int id = textures[0];

        if (id <= 0) {
            errMsg = "Failed to gen textures";
            final int error = GLES20.glGetError();
            throw new GLException(error, errMsg + ": " + GLUtils.getGlErrorStringWithHex(error));
        }

        // The texture is bound before its parameters are set because glTexParameteri acts on the
        // current binding, and it stays bound on return.
        GLES20.glBindTexture(type, id);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_S, wrapS);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_T, wrapT);

        checkGlError("setTextureParameters");

        return id;
    }
}
