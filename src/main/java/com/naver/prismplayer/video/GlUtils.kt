package com.naver.prismplayer.video

import android.opengl.GLES20
import com.naver.prismplayer.logger.Logger

/**
 * Shader and program helpers of the player's GL renderers. A failed compile or link logs the GL
 * info log, deletes what it created and returns GL_NONE (0).
 */
object GlUtils {
    private const val TAG = "GlUtils"

    fun compileVertexShader(source: String): Int = compileShader(GLES20.GL_VERTEX_SHADER, source)

    fun compileFragmentShader(source: String): Int = compileShader(GLES20.GL_FRAGMENT_SHADER, source)

    private fun compileShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        if (shader == GLES20.GL_NONE) {
            checkGlError("glCreateShader type=$type")
            return GLES20.GL_NONE
        }
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val compiled = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
        if (compiled[0] == 0) {
            Logger.error(TAG, "Could not compile shader $type: ${GLES20.glGetShaderInfoLog(shader)}")
            GLES20.glDeleteShader(shader)
            return GLES20.GL_NONE
        }
        return shader
    }

    fun linkProgram(vertexShader: Int, fragmentShader: Int): Int {
        val program = GLES20.glCreateProgram()
        if (program == GLES20.GL_NONE) {
            checkGlError("glCreateProgram")
            return GLES20.GL_NONE
        }
        GLES20.glAttachShader(program, vertexShader)
        checkGlError("glAttachShader")
        GLES20.glAttachShader(program, fragmentShader)
        checkGlError("glAttachShader")
        GLES20.glLinkProgram(program)
        val linked = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0)
        if (linked[0] != GLES20.GL_TRUE) {
            Logger.error(TAG, "Could not link program: ${GLES20.glGetProgramInfoLog(program)}")
            GLES20.glDeleteProgram(program)
            return GLES20.GL_NONE
        }
        return program
    }

    /**
     * Compiles both shaders and links them; the shaders are deleted once linked (the program keeps
     * them), or on failure.
     */
    fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val vertexShader = compileVertexShader(vertexSource)
        if (vertexShader == GLES20.GL_NONE) return GLES20.GL_NONE
        val fragmentShader = compileFragmentShader(fragmentSource)
        if (fragmentShader == GLES20.GL_NONE) {
            GLES20.glDeleteShader(vertexShader)
            return GLES20.GL_NONE
        }
        val program = linkProgram(vertexShader, fragmentShader)
        deleteShaders(vertexShader, fragmentShader)
        return program
    }

    /** GL_NONE is skipped. */
    fun deleteProgram(program: Int) {
        if (program != GLES20.GL_NONE) GLES20.glDeleteProgram(program)
    }

    /** GL_NONE entries are skipped. */
    fun deleteShaders(vararg shaders: Int) {
        shaders.forEach { if (it != GLES20.GL_NONE) GLES20.glDeleteShader(it) }
    }

    /** Logs every pending GL error with the operation name; returns true when there was none. */
    fun checkGlError(op: String): Boolean {
        var ok = true
        var error = GLES20.glGetError()
        while (error != GLES20.GL_NO_ERROR) {
            Logger.error(TAG, "$op: glError 0x${Integer.toHexString(error)}")
            ok = false
            error = GLES20.glGetError()
        }
        return ok
    }
}
