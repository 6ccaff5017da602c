/*
 * Single-method callback, usable as a Kotlin lambda; @Keep shields it from shrinking.
 */
package com.linecorp.planetkit.ui

import androidx.annotation.Keep

@Keep
fun interface OnRenderFirstFrameListener {
    fun onRenderFirstFrame()
}
