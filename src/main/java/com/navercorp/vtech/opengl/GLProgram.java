/*
 * Compiles and links a GL ES program from two shader sources, then records each active vertex
 * attribute and uniform in read-only maps keyed by name. create() relies on GLUtils.createProgram
 * for compile and link, and throws if that returns 0. The accessors look names up in those maps
 * and throw once release() has set the released flag. enable() and use() make the program current;
 * only use() puts the previous program back afterwards.
 */
package com.navercorp.vtech.opengl;

import android.opengl.GLES20;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A wrapper class for OpenGL ES program
 */
public class GLProgram implements GLObject {
    /**
     * Matches a whole name of the form identifier[digits], with group 1 holding the base name; for
     * example "weights[0]" gives "weights".
     */
    public static final Pattern ARRAY_NAME_PATTERN = Pattern.compile("^(\\w+)\\[(\\d+)\\]$");

    /**
     * Fixed record of one active attribute as reported by glGetActiveAttrib: size is the array
     * element count and type is a GL enum such as GL_FLOAT_VEC4.
     */
    public static class VertexAttribute {
        public final int type;
        public final String name;
        public final int location;
        public final int size;

        private VertexAttribute(final String name, final int location, final int size, final int type) {
            this.name = name;
            this.location = location;
            this.size = size;
            this.type = type;
        }

        public int getLocation() {
            return this.location;
        }

        public String getName() {
            return this.name;
        }

        public int getSize() {
            return this.size;
        }

        public int getType() {
            return this.type;
        }
    }

    /**
     * Fixed record of one active uniform; entries created for single elements of an array uniform
     * always carry size 1.
     */
    public static class Uniform {
        public final int type;
        public final String name;
        public final int location;
        public final int size;

        private Uniform(final String name, final int location, final int size, final int type) {
            this.location = location;
            this.name = name;
            this.size = size;
            this.type = type;
        }

        public int getLocation() {
            return this.location;
        }

        public String getName() {
            return this.name;
        }

        public int getSize() {
            return this.size;
        }

        public int getType() {
            return this.type;
        }
    }

    public final int handle;
    public final Map<String, VertexAttribute> vertexAttribs;
    public final Map<String, Uniform> uniforms;
    /**
     * Volatile so that a release on one thread is seen by checks on another; once true, every
     * accessor except disable() throws IllegalStateException.
     */
    public volatile boolean released = false;

    private GLProgram(final int handle, final Map<String, VertexAttribute> vertexAttribs,
                      final Map<String, Uniform> uniforms) {
        this.handle = handle;
        this.vertexAttribs = vertexAttribs;
        this.uniforms = uniforms;
    }

    public final void checkNotReleased() {
        if (released) throw new IllegalStateException("This object has been released");
    }

    /**
     * GLUtils.createProgram returns 0 after logging any compile or link failure, so the
     * GLException here carries error code 0 rather than a GL error flag.
     */
    public static GLProgram create(final String vertexShaderSrc, final String fragmentShaderSrc) {
        final int program = GLUtils.createProgram(vertexShaderSrc, fragmentShaderSrc);
        if (program == 0) {
            throw new GLException(0, "Could not create program");
        }

        final Map<String, VertexAttribute> vertexAttribs = new HashMap<>();

        // One-element out-parameter arrays are reused across every query; length first holds the
        // attribute count and is later overwritten with the uniform count.
        final int[] length = new int[1];
        final int[] size = new int[1];
        final int[] type = new int[1];

        // Only active attributes are counted, so an attribute the linker dropped as unused is
        // absent and getVertexAttrib throws for it.
        GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_ATTRIBUTES, length, 0);

        for (int i = 0; i < length[0]; i++) {
            final String name = GLES20.glGetActiveAttrib(program, i, size, 0, type, 0);
            // The location is queried separately because the loop index i is only a query index,
            // not the attribute location.
            final int location = GLES20.glGetAttribLocation(program, name);
            vertexAttribs.put(name, new VertexAttribute(name, location, size[0], type[0]));
        }

        final Map<String, VertexAttribute> unmodifiableVertexAttribs = Collections.unmodifiableMap(vertexAttribs);

        final Map<String, Uniform> uniforms = new HashMap<>();

        GLES20.glGetProgramiv(program, GLES20.GL_ACTIVE_UNIFORMS, length, 0);

        for (int i = 0; i < length[0]; i++) {
            String name = GLES20.glGetActiveUniform(program, i, size, 0, type, 0);

            // array uniforms are reported as "name[0]"; register the base name and each element
            final Matcher m = ARRAY_NAME_PATTERN.matcher(name);
            if (m.matches()) {
                name = m.group(1);
            }
            // For an array this looks up the base name, which GL resolves to the location of
            // element 0.
            final int location = GLES20.glGetUniformLocation(program, name);
            uniforms.put(name, new Uniform(name, location, size[0], type[0]));

            // Example: "lights[0]" with size 3 adds "lights" plus "lights[0]", "lights[1]" and
            // "lights[2]", each with its own location and size 1.
            if (m.matches()) {
                for (int idx = 0; idx < size[0]; ++idx) {
                    final String itemName = name + "[" + idx + "]";
                    final int itemLoc = GLES20.glGetUniformLocation(program, itemName);
                    uniforms.put(itemName, new Uniform(itemName, itemLoc, 1, type[0]));
                }
            }
        }

        // Both maps are wrapped read-only because the fields are public and the name lookups must
        // not change after creation.
        final Map<String, Uniform> unmodifiableUniforms = Collections.unmodifiableMap(uniforms);

        return new GLProgram(program, unmodifiableVertexAttribs, unmodifiableUniforms);
    }

    public boolean containsUniform(final String name) {
        checkNotReleased();

        return uniforms.containsKey(name);
    }

    public boolean containsVertexAttrib(final String name) {
        checkNotReleased();

        return vertexAttribs.containsKey(name);
    }

    /**
     * Binds program 0 whatever is current and skips the released check, so it may be called after
     * release().
     */
    public void disable() {
        GLES20.glUseProgram(0);
    }

    /**
     * @return previous program handle currently bound, or 0
     */
    public int enable() {
        checkNotReleased();

        // The previous binding is returned so the caller can restore it; unlike use(), enable()
        // never restores it.
        final int previousProgramId = GLUtils.getCurrentProgram();

        GLES20.glUseProgram(handle);

        return previousProgramId;
    }

    @Override
    public int getHandle() {
        checkNotReleased();

        return handle;
    }

    /**
     * Get Uniform of the given name.
     * @param name uniform name
     * @return Uniform instance, never null
     */
    public Uniform getUniform(final String name) {
        checkNotReleased();

        // The containsKey test makes an unknown or inactive name fail loudly instead of returning
        // null.
        if (!uniforms.containsKey(name)) throw new IllegalArgumentException("Invalid uniform name specified: " + name);

        return uniforms.get(name);
    }

    /**
     * Get uniform location of the given name.
     * @param name uniform name
     * @return uniform location value
     */
    public int getUniformLocation(final String name) {
        return getUniform(name).getLocation();
    }

    /**
     * Get VertexAttribute of the given name.
     * @param name vertex attribute name
     * @return VertexAttribute instance, never null
     */
    public VertexAttribute getVertexAttrib(final String name) {
        checkNotReleased();

        if (!vertexAttribs.containsKey(name))
            throw new IllegalArgumentException("Inavlid vertex attribute name specified: " + name);

        return vertexAttribs.get(name);
    }

    /**
     * Get vertex attribute location of the given name.
     * @param name vertex attribute name
     * @return vertex attribute location value
     */
    public int getVertexAttribLocation(final String name) {
        return getVertexAttrib(name).getLocation();
    }

    /**
     * Safe to call repeatedly: glDeleteProgram runs only on the first call, and the flag is set
     * afterwards.
     */
    public void release() {
        if (!released) {
            GLES20.glDeleteProgram(handle);
        }

        released = true;
    }

    /**
     * Enables this program and calls the Runnable. Before returning, previous program currently bound is restored.
     * @param runnable the user-defined Runnable to call.
     */
    public void use(final java.lang.Runnable runnable) {
        checkNotReleased();

        // The previous program is read before binding, and the finally block restores it even if
        // the runnable throws, so nested use() calls unwind in order.
        final int previousProgramId = GLUtils.getCurrentProgram();

        GLES20.glUseProgram(handle);

        try {
            runnable.run();
        } finally {
            GLES20.glUseProgram(previousProgramId);
        }
    }
}
