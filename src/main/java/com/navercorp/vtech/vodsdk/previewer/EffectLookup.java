/*
 * Looks up uniforms and vertex attributes on an Effect by name and turns a null lookup into an
 * IllegalArgumentException quoting the missing name, so callers never receive null.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.vodsdk.renderengine.Effect;

public abstract class EffectLookup {
    /**
     * Public entry points delegate to the private find methods, which hold the null check.
     */
    public static final Effect.Uniform getUniform(Effect effect, String name) {
        return findUniform(effect, name);
    }

    public static final Effect.VertexAttribute getVertexAttribute(Effect effect, String name) {
        return findVertexAttribute(effect, name);
    }

    private static final Effect.Uniform findUniform(Effect effect, String name) {
        Effect.Uniform uniform = effect.getUniform(name);
        if (uniform == null) throw new IllegalArgumentException("Failed to find a uniform named `" + name + "`");

        return uniform;
    }

    private static final Effect.VertexAttribute findVertexAttribute(Effect effect, String name) {
        Effect.VertexAttribute vertexAttribute = effect.getVertexAttribute(name);
        if (vertexAttribute == null) throw new IllegalArgumentException("Failed to find a vertex attribute " +
                "named `" + name + "`");

        return vertexAttribute;
    }
}
