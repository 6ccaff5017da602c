/*
 * Holds a frame's width and height, both 0 by default, in fields kept from shrinking, and prints
 * them as "w=…, h=…".
 */
package com.linecorp.planetkit.internal.andromeda.render.common

import androidx.annotation.Keep

import com.linecorp.planetkit.StringBuilders

import kotlin.jvm.JvmOverloads

internal class RenderFrameInfo @JvmOverloads constructor(
    @Keep private var width: Int = 0,
    @Keep private var height: Int = 0
) {
    override fun toString(): String {
        return StringBuilders
            .create("w=").append(width)
            .append(", h=").append(height)
            .toString()
    }
}
