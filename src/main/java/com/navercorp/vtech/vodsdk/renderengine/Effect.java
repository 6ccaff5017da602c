/*
 * Builds an OpenGL ES 2.0 program from vertex and fragment shader text and wraps it with lookup
 * tables of its active attributes and uniforms. The text is either read from files or assets, or
 * passed in directly. buildShaderSource keeps any #version line first and inserts #define lines
 * from a semicolon-separated list. For shaders read from files it also inlines #include "..."
 * files recursively, and compileProgram then compiles and links both stages. createEffect asks GL
 * for every active attribute and uniform and gives sampler uniforms consecutive texture units. A
 * caller bind()s the program, sets uniforms through setValue and attributes through setBuffer,
 * then calls unbind() and finally release(), all on a thread with a current GL context.
 */
package com.navercorp.vtech.vodsdk.renderengine;

import android.net.Uri;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.opengl.GLUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.Buffer;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public class Effect {

    private static final String TAG = "Effect";

    /**
     * Keyed by the attribute name GL reports for the linked program; filled only in createEffect.
     */
    private final Map<String, VertexAttribute> vertexAttributes = new ConcurrentHashMap<>();
    /**
     * Keyed by uniform name; filled in createEffect, grown lazily by getUniform(String) with
     * element names such as "u_tex[2]", and emptied by release().
     */
    private final Map<String, Uniform> uniforms = new ConcurrentHashMap<>();
    /**
     * GL program object name; 0 means none, either before creation or after release().
     */
    private int programHandle;

    /**
     * Instances come only from createEffect, reached through createFromFile or createFromSource.
     */
    private Effect() {
    }

    /**
     * Asset paths go through PrismFileManager.uriForAsset; anything else is parsed as a Uri
     * string. The whole stream is then read as text.
     */
    private static String readShaderSource(String source, boolean isFromResource) throws IOException {
        Uri u = isFromResource ? PrismFileManager.uriForAsset(source) : Uri.parse(source);
        return readStream(new InputStreamReader(PrismFileManager.openInputStream(u)));
    }

    /**
     * Appends "\n" after every line, including the last, so "a\r\nb" comes back as "a\nb\n" and
     * line endings are uniform for the include and #version scans.
     */
    private static String readStream(Reader re) throws IOException {
        try (BufferedReader r = new BufferedReader(re)) {
            StringBuilder total = new StringBuilder();
            String line = r.readLine();
            while (line != null) {
                total.append(line);
                line = r.readLine();
                total.append("\n");
            }
            r.close();
            return total.toString();
        }
    }

    /**
     * Replaces each #include "file" with the recursively resolved text of that file, resolved
     * against the directory of path (everything up to and including its last '/'). Example: path
     * "shaders/blur.fsh" containing #include "common.glsl" reads "shaders/common.glsl". The
     * directive and anything between it and the opening quote are dropped. Included files are
     * always read as Uri strings, never as assets. A missing quote or an unreadable file throws
     * RuntimeException.
     */
    private static String resolveIncludes(String path, String source) {
        StringBuilder updatedSource = new StringBuilder();
        int end = source.length();
        int pos = 0;
        int newPos;
        while (true) {
            // Search for the next #include statement
            if (pos == 0) {
                newPos = source.indexOf("#include");
            } else {
                newPos = source.indexOf("#include", pos + 1);
            }
            if (newPos == -1) {
                break;
            } else {
                // Copies the text lying between the end of the previous directive and this one.
                updatedSource.append(source.substring(pos, newPos));
                int included;

                // Record the position just after the leading double-quote
                included = source.indexOf('"', newPos) + 1;
                if (included == 0) {
                    throw new RuntimeException("Compile failed for shader '" + path + "' missing leading \".");
                }

                // Move the position index past the trailing double-quote
                pos = source.indexOf('"', included);
                if (pos == -1) {
                    throw new RuntimeException("Compile failed for shader '" + path + "' missing trailing \".");
                }
                // pos now points just past the closing quote, where copying resumes.
                pos++;

                // Recursively include the shader file
                String relativePath = path.substring(0, path.lastIndexOf('/') + 1)
                        + source.substring(included, pos - 1);
                String includedSource = null;
                try {
                    // An IOException is only logged here; the null result is turned into a
                    // RuntimeException below.
                    includedSource = readShaderSource(relativePath, false);
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
                if (includedSource != null) {
                    updatedSource.append(resolveIncludes(relativePath, includedSource));
                } else {
                    throw new RuntimeException("Compile failed for shader '" + path + "' invalid filepath.");
                }
            }
        }

        // Append the rest
        updatedSource.append(source, pos, end);
        return updatedSource.toString();
    }

    /**
     * Final text is the header, then the define lines, then the body. The header is everything
     * through the first #version line, or empty if there is none, in which case the source is kept
     * whole as the body. A null path (createFromSource) skips include resolution. GLSL requires
     * #version before any other tokens, which is why the defines go after it.
     */
    private static String buildShaderSource(String head, String path, String source) {
        String headerSource = "";
        StringBuilder sb = new StringBuilder();

        // Keep everything up to a #version line ahead of the defines
        Iterator<String> sourceIter = StringsKt.lineSequence(source).iterator();
        while (sourceIter.hasNext()) {
            String line = sourceIter.next();
            sb.append(line).append(System.lineSeparator());
            // Leading whitespace and space after '#' are allowed, so "  # version 300 es" matches.
            if (line.matches("\\s*#\\s*version.*")) {
                headerSource = sb.toString();
                sb = new StringBuilder();
                // Lines after the #version line become the body and are rejoined with the platform
                // line separator.
                while (sourceIter.hasNext()) {
                    String restLine = sourceIter.next();
                    sb.append(restLine).append(System.lineSeparator());
                }
                source = sb.toString();
                break;
            }
        }

        return headerSource
                + Effect.makeDefineHeader(head)
                + (path != null ? resolveIncludes(path, source) : source);
    }

    /**
     * Example: "BLUR;RADIUS 4" becomes "OPENGL_ES;BLUR;RADIUS 4\n", then "#define
     * OPENGL_ES;BLUR;RADIUS 4\n", and after the replace "#define OPENGL_ES\n#define BLUR\n#define
     * RADIUS 4\n". Null or empty defines yield just "#define OPENGL_ES\n".
     */
    private static String makeDefineHeader(String defines) {

        StringBuilder header = new StringBuilder("OPENGL_ES");

        if (defines != null && defines.length() > 0) {
            if (header.length() > 0) {
                header.append(';');
            }
            header.append(defines);
        }

        if (header.length() > 0) {
            header.append('\n');
            header.insert(0, "#define ");
            return header.toString().replaceAll(";", "\n#define ");
        }

        return "";
    }

    /**
     * GLUtils.loadShader returns 0 on failure, and so does this method, whether a compile or the
     * link fails.
     */
    private static int compileProgram(String vertexShaderSource, String fragmentShaderSource) {

        int vertexShaderId = GLUtils.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        if (vertexShaderId == 0) {
            return 0;
        }

        int fragmentShaderId = GLUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
        if (fragmentShaderId == 0) {
            // Frees the vertex shader that already compiled, so a failed fragment stage leaves no
            // shader object behind.
            GLES20.glDeleteShader(vertexShaderId);
            return 0;
        }

        int program;
        program = GLES20.glCreateProgram();
        GLUtils.checkGlError("glCreateProgram");
        if (program == 0) {
            Log.e(TAG, "Could not create program");
        }
        GLES20.glAttachShader(program, vertexShaderId);
        GLUtils.checkGlError("glAttachShader");
        GLES20.glAttachShader(program, fragmentShaderId);
        GLUtils.checkGlError("glAttachShader");
        GLES20.glLinkProgram(program);

        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A failed link logs GL's info log and deletes the program so that 0 is returned.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: ");
            Log.e(TAG, GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }

        // Once linking has been tried the program no longer needs separate shader objects; GL
        // frees them when they are detached from it or when it is deleted.
        GLES20.glDeleteShader(vertexShaderId);
        GLES20.glDeleteShader(fragmentShaderId);

        return program;
    }

    /**
     * Returns null when compile or link fails; otherwise records each active attribute and uniform
     * with its GL location. The paths may be null, which turns off include resolution.
     */
    private static Effect createEffect(String vertexShaderPath,
                                       String vertexShaderSource,
                                       String fragmentShaderPath,
                                       String fragmentShaderSource,
                                       String defines) {

        vertexShaderSource = Effect.buildShaderSource(
                defines, vertexShaderPath, vertexShaderSource);
        fragmentShaderSource = Effect.buildShaderSource(
                defines, fragmentShaderPath, fragmentShaderSource);

        int programHandle = compileProgram(vertexShaderSource, fragmentShaderSource);
        if (programHandle == 0) {

            return null;

        }

        Effect effect = new Effect();
        effect.programHandle = programHandle;

        // Only params[0] is read by the two queries below.
        int[] params = new int[3];

        GLES20.glGetProgramiv(programHandle, GLES20.GL_ACTIVE_ATTRIBUTES, params, 0);
        int count = params[0];
        if (count > 0) {
            int[] attributeSize = new int[1];
            int[] attributeType = new int[1];
            for (int i = 0; i < count; i++) {
                String attributeName;
                attributeName = GLES20.glGetActiveAttrib(programHandle, i, attributeSize, 0, attributeType, 0);
                int location = GLES20.glGetAttribLocation(programHandle, attributeName);

                VertexAttribute vertexAttribute = new VertexAttribute();
                VertexAttribute.setName(vertexAttribute, attributeName);
                VertexAttribute.setLocation(vertexAttribute, location);
                VertexAttribute.setEffect(vertexAttribute, effect);

                // A name reported twice would overwrite the earlier entry.
                effect.vertexAttributes.put(attributeName, vertexAttribute);
            }
        }

        GLES20.glGetProgramiv(programHandle, GLES20.GL_ACTIVE_UNIFORMS, params, 0);
        count = params[0];
        if (count > 0) {
            int activeTextureUnits = 0; // next free texture unit for sampler uniforms

            int[] uniformSize = new int[1];
            int[] uniformType = new int[1];
            for (int i = 0; i < count; i++) {
                String uniformName;
                uniformName = GLES20.glGetActiveUniform(programHandle, i, uniformSize, 0, uniformType, 0);
                int location = GLES20.glGetUniformLocation(programHandle, uniformName);
                int size = uniformSize[0];
                int type = uniformType[0];

                Uniform uniform = new Uniform();
                Uniform.setEffect(uniform, effect);
                Uniform.setName(uniform, uniformName);
                Uniform.setLocation(uniform, location);
                Uniform.setType(uniform, type);

                // Sampler uniforms take consecutive units in GL's active-uniform order. Example: a
                // single sampler gets unit 0, a following sampler array of size 3 gets unit 1
                // (using 1 to 3), and the next sampler gets unit 4. Every other uniform gets unit
                // 0.
                if(type == GLES20.GL_SAMPLER_2D ||
                        type == 35680 /*GL_SAMPLER_CUBE*/||
                        type == 36198 /*GL_SAMPLER_EXTERNAL_OES*/||
                        type == 35815) {
                    Uniform.setTextureUnit(uniform, activeTextureUnits);
                    activeTextureUnits += size;
                } else {
                    Uniform.setTextureUnit(uniform, 0);
                }

                effect.uniforms.put(uniformName, uniform);
            }
        }

        return effect;
    }

    public static Effect createFromFile(String vshPath, String fshPath) {
        return createFromFile(vshPath, fshPath, "", false);
    }

    public static Effect createFromFile(String vshPath, String fshPath, boolean fromAsset) {
        return createFromFile(vshPath, fshPath, "", fromAsset);
    }

    public static Effect createFromFile(String vshPath, String fshPath, @NonNull String defines) {
        return createFromFile(vshPath, fshPath, defines, false);
    }

    /**
     * Returns null if either path is null, if reading throws (logged), if either path is empty, or
     * if createEffect fails. Both files are read before the empty check.
     */
    public static Effect createFromFile(String vshPath, String fshPath, String defines, boolean fromAsset) {

        if (vshPath == null || fshPath == null) {
            return null;
        }

        Effect effect = null;

        try {
            String vertexShaderSource = readShaderSource(vshPath, fromAsset);
            String fragmentShaderSource = readShaderSource(fshPath, fromAsset);
            if (!TextUtils.isEmpty(vshPath) && !TextUtils.isEmpty(fshPath)) {
                effect = createEffect(vshPath, vertexShaderSource, fshPath, fragmentShaderSource, defines);

                if (effect == null) {
                    Log.e(TAG, String.format(Locale.US, "Failed to create effect from shaders '%s', '%s'.", vshPath, fshPath));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return effect;
    }

    public static Effect createFromSource(String vshSource, String fshSource) {
        return createFromSource(vshSource, fshSource, "");
    }

    /**
     * Without a path, #include directives in the given text are left as they are; defines are
     * still inserted.
     */
    public static Effect createFromSource(String vshSource, String fshSource, String defines) {
        return createEffect(null, vshSource, null, fshSource, defines);
    }

    /**
     * The glUniform* calls write to the program currently in use, so bind() must come first; a
     * null uniform is ignored. The same holds for every setValue overload below.
     */
    public void setValue(Uniform uniform, float value) {
        if (uniform != null) {
            GLES20.glUniform1f(Uniform.getLocation(uniform), value);
            GLUtils.checkGlError("glUniform1f");
        }
    }

    public void setValue(Uniform uniform, int value) {
        if (uniform != null) {
            GLES20.glUniform1i(Uniform.getLocation(uniform), value);
            GLUtils.checkGlError("glUniform1i");
        }
    }

    /**
     * count is the number of array elements GL reads from values, starting at index 0.
     */
    public void setValue(Uniform uniform, float[] values, int count) {
        if (uniform != null && values != null) {
            GLES20.glUniform1fv(Uniform.getLocation(uniform), count, values, 0);
            GLUtils.checkGlError("glUniform1fv");
        }
    }

    public void setValue(Uniform uniform, int[] values, int count) {
        if (uniform != null && values != null) {
            GLES20.glUniform1iv(Uniform.getLocation(uniform), count, values, 0);
            GLUtils.checkGlError("glUniform1iv");
        }
    }

    public void setValue(Uniform uniform, Vector2 value) {
        if (uniform != null) {
            GLES20.glUniform2f(Uniform.getLocation(uniform), value.x, value.y);
            GLUtils.checkGlError("glUniform2f");
        }
    }

    /**
     * Packs the vectors as interleaved floats: {(1,2),(3,4)} becomes [1,2,3,4]. count is the
     * number of vec2 elements passed to GL.
     */
    public void setValue(Uniform uniform, Vector2[] values, int count) {
        if (uniform != null && values != null) {
            float[] floatValues = new float[values.length * 2];
            for (int i = 0; i < values.length; ++i) {
                floatValues[i * 2 + 0] = values[i].x;
                floatValues[i * 2 + 1] = values[i].y;
            }
            GLES20.glUniform2fv(Uniform.getLocation(uniform), count, floatValues, 0);
            GLUtils.checkGlError("glUniform2fv");
        }
    }

    public void setValue(Uniform uniform, Vector3 value) {
        if (uniform != null) {
            GLES20.glUniform3f(Uniform.getLocation(uniform), value.x, value.y, value.z);
            GLUtils.checkGlError("glUniform3f");
        }
    }

    /**
     * Same packing with three floats per element, x then y then z.
     */
    public void setValue(Uniform uniform, Vector3[] values, int count) {
        if (uniform != null && values != null) {
            float[] floatValues = new float[values.length * 3];
            for (int i = 0; i < values.length; ++i) {
                floatValues[i * 3 + 0] = values[i].x;
                floatValues[i * 3 + 1] = values[i].y;
                floatValues[i * 3 + 2] = values[i].z;
            }
            GLES20.glUniform3fv(Uniform.getLocation(uniform), count, floatValues, 0);
            GLUtils.checkGlError("glUniform3fv");
        }
    }

    public void setValue(Uniform uniform, Vector4 value) {
        if (uniform != null) {
            GLES20.glUniform4f(Uniform.getLocation(uniform), value.x, value.y, value.z, value.w);
            GLUtils.checkGlError("glUniform4f");
        }
    }

    /**
     * Same packing with four floats per element, x, y, z, w.
     */
    public void setValue(Uniform uniform, Vector4[] values, int count) {
        if (uniform != null && values != null) {
            float[] floatValues = new float[values.length * 4];
            for (int i = 0; i < values.length; ++i) {
                floatValues[i * 4 + 0] = values[i].x;
                floatValues[i * 4 + 1] = values[i].y;
                floatValues[i * 4 + 2] = values[i].z;
                floatValues[i * 4 + 3] = values[i].w;
            }
            GLES20.glUniform4fv(Uniform.getLocation(uniform), count, floatValues, 0);
            GLUtils.checkGlError("glUniform4fv");
        }
    }

    /**
     * value.m is uploaded as-is with transpose false, so GL reads it in column-major order.
     */
    public void setValue(Uniform uniform, Matrix value) {
        if (uniform != null) {
            GLES20.glUniformMatrix4fv(Uniform.getLocation(uniform), 1, false, value.m, 0);
            GLUtils.checkGlError("glUniformMatrix4fv");
        }
    }

    public void setValue(Uniform uniform, Matrix3 value) {
        if (uniform != null) {
            GLES20.glUniformMatrix3fv(Uniform.getLocation(uniform), 1, false, value.m, 0);
            GLUtils.checkGlError("glUniformMatrix3fv");
        }
    }

    // Uniform types a sampler of each texture type may be bound to
    private final static Map<Texture.Type, Set<Integer>> validUniformTypes = MapsKt.mapOf(
            new Pair<>(Texture.Type.TEXTURE_2D, SetsKt.setOf(GLES20.GL_SAMPLER_2D)),
            new Pair<>(Texture.Type.TEXTURE_EXT, SetsKt.setOf(36198, 35815)));

    /**
     * Takes the type of the sampler's texture and checks the uniform's GL type against the set
     * listed for it. A texture type with no entry in the map is never compatible.
     */
    private boolean isSamplerCompatible(Uniform uniform, Texture.Sampler sampler) {
        Texture.Type type = sampler.getTexture().getType();
        Set<Integer> validTypes = validUniformTypes.get(type);
        if (validTypes == null) {
            return false;
        }
        return validTypes.contains(uniform.getType());
    }

    /**
     * Binds the sampler's texture to the unit chosen in createEffect and points the uniform at
     * that unit. Null arguments and non-sampler uniforms are logged and ignored, and an
     * incompatible pair does nothing. glActiveTexture must come before sampler.bind() so the
     * texture lands on that unit.
     */
    public void setValue(Uniform uniform, Texture.Sampler sampler) {
        if (uniform == null || sampler == null) {
            Log.e(TAG, "uniform or sampler is null !!");
            return;
        }

        int bindingType = uniform.getType();
        switch (bindingType) {
            case GLES20.GL_SAMPLER_2D:
            case 35680: /*GL_SAMPLER_CUBE*/
            case 36198: /*GL_SAMPLER_EXTERNAL_OES*/
            case 35815:
                break;
            default:
                Log.e(TAG, "invalid type !!");
                return;
        }

        if (isSamplerCompatible(uniform, sampler)) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + Uniform.getTextureUnit(uniform));
            sampler.bind();
            GLES20.glUniform1i(Uniform.getLocation(uniform), Uniform.getTextureUnit(uniform));
            GLUtils.checkGlError("glUniform1i");
        }
    }

    /**
     * Element i uses unit base + i. Example: base 2 with 3 samplers binds units 2, 3 and 4 and
     * uploads [2,3,4]. An incompatible entry leaves 0 in its slot. count must not exceed
     * values.length or 32, the size of textureUnits.
     */
    public void setValue(Uniform uniform, Texture.Sampler[] values, int count) {
        if (uniform != null && values != null) {
            int bindingType = uniform.getType();
            switch (bindingType) {
                case GLES20.GL_SAMPLER_2D:
                case 35680: /*GL_SAMPLER_CUBE*/
                case 36198: /*GL_SAMPLER_EXTERNAL_OES*/
                case 35815:
                    break;
                default:
                    return;
            }
            int[] textureUnits = new int[32];
            for (int i = 0; i < count; i++) {
                Texture.Sampler sampler = values[i];
                if (isSamplerCompatible(uniform, sampler)) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + Uniform.getTextureUnit(uniform) + i);
                    sampler.bind();
                    textureUnits[i] = Uniform.getTextureUnit(uniform) + i;
                }
            }
            GLES20.glUniform1iv(Uniform.getLocation(uniform), count, textureUnits, 0);
            GLUtils.checkGlError("glUniform1iv");
        }
    }

    /**
     * Includes element uniforms added lazily by getUniform(String).
     */
    public int getUniformCount() {
        return this.uniforms.size();
    }

    public VertexAttribute getVertexAttribute(String name) {
        return this.vertexAttributes.get(name);
    }

    /**
     * Cached lookup. On a miss GL is asked for the location of name. If that location exists and
     * the text before the first '[' names a known uniform, a new Uniform is cached with that
     * location and the base uniform's type. Example: "u_tex[2]" works when "u_tex" is known.
     * Otherwise null.
     */
    public Uniform getUniform(String name) {
        Uniform uniform = this.uniforms.get(name);
        if (uniform != null) {
            return uniform;
        }

        int location = GLES20.glGetUniformLocation(programHandle, name);
        if (location > -1) {
            String query = name.split("\\[")[0];
            Uniform queryUniform = this.uniforms.get(query);
            if (queryUniform != null) {
                Uniform dynamicUniform = new Uniform();
                Uniform.setEffect(dynamicUniform, this);
                Uniform.setName(dynamicUniform, name);
                Uniform.setLocation(dynamicUniform, location);
                Uniform.setTextureUnit(dynamicUniform, 0);
                Uniform.setType(dynamicUniform, queryUniform.getType());
                this.uniforms.put(name, dynamicUniform);
                return dynamicUniform;
            }
        }

        return null;
    }

    /**
     * The index follows the map's key iteration order, not GL's active-uniform index, and can
     * shift when the map changes.
     */
    public Uniform getUniform(int index) {
        int i = 0;
        for (String name : this.uniforms.keySet()) {
            if (i == index) {
                return this.uniforms.get(name);
            }
            i++;
        }
        return null;
    }

    /**
     * Feeds the attribute from a client-memory Buffer. stride is in bytes, and 0 means the values
     * are tightly packed.
     */
    public void setBuffer(VertexAttribute vertexAttribute, @NonNull VertexAttribute.Size size, @NonNull VertexAttribute.BufferType type, boolean normalized, int stride, @NonNull Buffer buffer) {
        GLES20.glEnableVertexAttribArray(vertexAttribute.getLocation());
        GLUtils.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(vertexAttribute.getLocation(), size.getValue(), VertexAttribute.BufferType.glTypeOf(type), normalized, stride, buffer);
        GLUtils.checkGlError("glVertexAttribPointer");
    }

    /**
     * Feeds the attribute from a GL buffer object, where offset is a byte offset into that buffer.
     * ELEMENT targets throw RuntimeException. The buffer stays bound until unbind().
     */
    public void setBuffer(VertexAttribute vertexAttribute, @NonNull VertexAttribute.Size size, @NonNull VertexAttribute.BufferType type, boolean normalized, int stride, int offset, @NonNull VertexBuffer buffer) {
        if (buffer.getTarget() == VertexBuffer.Target.ELEMENT) {
            throw new RuntimeException(TAG + " : Buffer Target : not supported yet.");
        }

        GLES20.glBindBuffer(buffer.getTarget().getValue(), buffer.getHandle());
        GLUtils.checkGlError("glBindBuffer");

        GLES20.glEnableVertexAttribArray(vertexAttribute.getLocation());
        GLUtils.checkGlError("glEnableVertexAttribArray");

        GLES20.glVertexAttribPointer(vertexAttribute.getLocation(), size.getValue(), VertexAttribute.BufferType.glTypeOf(type), normalized, stride, offset);
        GLUtils.checkGlError("glVertexAttribPointer");
    }

    /**
     * Disables every attribute array, then clears the array-buffer binding and the current
     * program.
     */
    public void unbind() {
        for (String name : vertexAttributes.keySet()) {
            VertexAttribute vertexAttribute = vertexAttributes.get(name);
            if (vertexAttribute != null) {
                GLES20.glDisableVertexAttribArray(vertexAttribute.getLocation());
            }
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        GLES20.glUseProgram(0);
    }

    /**
     * Disposes and drops every cached uniform, then deletes the program. Resetting programHandle
     * to 0 makes a second call skip the delete. vertexAttributes is left as it is.
     */
    public void release() {
        for (String name : uniforms.keySet()) {
            Uniform uniform = uniforms.get(name);
            if (uniform != null) {
                uniform.dispose();
            }
        }
        uniforms.clear();

        if (programHandle != 0) {
            GLES20.glDeleteProgram(programHandle);
            programHandle = 0;
        }
    }

    /**
     * Makes this program current, so the setValue calls that follow write to it.
     */
    public void bind() {
        GLES20.glUseProgram(programHandle);
        GLUtils.checkGlError("glUseProgram");
    }

    /**
     * Holds one uniform's name, GL location, GL type and first texture unit; it is created only by
     * Effect.
     */
    public static class Uniform {
        private Effect effect;
        private String name;
        /**
         * Stays -1 until a location is set; GL ignores uploads to location -1.
         */
        private int location = -1;
        /**
         * First texture unit for a sampler uniform, 0 for any other.
         */
        private int textureUnit;
        private int type;

        private Uniform() {
        }

        public static void release(Uniform uniform) {
            uniform.dispose();
        }

        private void dispose() {
        }

        public static int getLocation(Uniform uniform) {
            return uniform.readLocation();
        }

        public static int getTextureUnit(Uniform uniform) {
            return uniform.readTextureUnit();
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public Effect getEffect() {
            return effect;
        }

        /**
         * Each static setter returns the value it assigned.
         */
        public static int setLocation(Uniform x, int v) {
            return x.location = v;
        }

        public static Effect setEffect(Uniform x, Effect v) {
            return x.effect = v;
        }

        public static String setName(Uniform x, String v) {
            return x.name = v;
        }

        public static int setType(Uniform x, int v) {
            return x.type = v;
        }

        public static int setTextureUnit(Uniform x, int v) {
            return x.textureUnit = v;
        }

        private int readLocation() {
            return location;
        }

        private int readTextureUnit() {
            return textureUnit;
        }
    }

    /**
     * Holds one attribute's name and the location from glGetAttribLocation; created in
     * createEffect.
     */
    public static class VertexAttribute {
        private Effect effect;
        private String name;
        private int location;

        public String getName() {
            return name;
        }

        public int getLocation() {
            return location;
        }

        public Effect getEffect() {
            return effect;
        }

        public static String setName(VertexAttribute x, String v) {
            return x.name = v;
        }

        public static int setLocation(VertexAttribute x, int v) {
            return x.location = v;
        }

        public static Effect setEffect(VertexAttribute x, Effect v) {
            return x.effect = v;
        }

        public enum Size {
            X(1), XY(2), XYZ(3), XYZW(4);

            private final int value;

            Size(int v) {
                this.value = v;
            }

            /**
             * Maps a component count from 1 to 4; valueOf(5) or valueOf(0) throws
             * IndexOutOfBoundsException.
             */
            public static Size valueOf(int value) {
                switch (value) {
                    case 1:
                        return X;
                    case 2:
                        return XY;
                    case 3:
                        return XYZ;
                    case 4:
                        return XYZW;
                    default:
                        throw new IndexOutOfBoundsException("value < 1 || value > 4");
                }
            }

            public int getValue() {
                return this.value;
            }
        }

        /**
         * Each constant carries the GL enum that glTypeOf passes to glVertexAttribPointer.
         */
        public enum BufferType {
            FLOAT(GLES20.GL_FLOAT),
            INT(GLES20.GL_INT),
            UINT(GLES20.GL_UNSIGNED_INT),
            SHORT(GLES20.GL_SHORT),
            USHORT(GLES20.GL_UNSIGNED_SHORT),
            BYTE(GLES20.GL_BYTE),
            UBYTE(GLES20.GL_UNSIGNED_BYTE),
            BOOL(GLES20.GL_BOOL);

            private final int glType;

            BufferType(int glType) {
                this.glType = glType;
            }

            private int getGlType() {
                return glType;
            }

            public static int glTypeOf(BufferType bufferType) {
                return bufferType.getGlType();
            }
        }
    }
}
