/*
 * Reference-counting helpers for SharedSurface: withLabel returns incrementRefCount's result,
 * setLabel decrements the count, and plain Surfaces pass through untouched.
 */
package com.naver.prismplayer.ui

import android.graphics.SurfaceTexture
import android.view.Surface

internal fun SurfaceTexture.toSharedSurface(): SharedSurface? = SharedSurface.findBySurfaceTexture(this)

internal fun Surface.withLabel(label: String? = null): Surface? = when (this) {
    is SharedSurface -> this.incrementRefCount(label)
    else             -> this
}

internal fun Surface.setLabel(label: String? = null) {
    (this as? SharedSurface)?.decrementRefCount(label)
}
