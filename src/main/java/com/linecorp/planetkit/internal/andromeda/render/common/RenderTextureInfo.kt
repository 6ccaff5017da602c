package com.linecorp.planetkit.internal.andromeda.render.common

import androidx.annotation.Keep

import com.linecorp.andromeda.render.common.RenderRotation

/**
 * Holds texture data in fields that are kept from shrinking so they can be read by name.
 */
class RenderTextureInfo(texId: Int, width: Int, height: Int, rotation: RenderRotation, mirrored: Boolean) {
    @Keep private val texId: Int
    @Keep private val width: Int
    @Keep private val height: Int
    @Keep private val mirrored: Boolean
    /**
     * Only the rotation's int value is stored, so the kept field is a primitive and never a
     * RenderRotation object.
     */
    @Keep private val rotationInt: Int

    init {
        this.texId = texId
        this.width = width
        this.height = height
        this.mirrored = mirrored
        this.rotationInt = rotation.normalized
    }
}
