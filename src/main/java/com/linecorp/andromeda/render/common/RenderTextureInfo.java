/*
 * Immutable description of a texture: its id, size, rotation and mirroring. The rotation index is
 * copied into a plain int field kept by @Keep, alongside the enum.
 */
package com.linecorp.andromeda.render.common;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;

public class RenderTextureInfo {
    @Keep
    private final int rotationInt;
    @Keep
    public final int texId, width, height;
    @Keep
    public final boolean mirrored;
    @NonNull
    public final RenderRotation rotation;

    public RenderTextureInfo(final int texId, final int width, final int height,
                             @NonNull final RenderRotation rotation, final boolean mirrored) {
        this.texId = texId;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirrored = mirrored;
        // Always stored as the enum's 0..3 index, not its degree value.
        rotationInt = rotation.normalized;
    }
}
