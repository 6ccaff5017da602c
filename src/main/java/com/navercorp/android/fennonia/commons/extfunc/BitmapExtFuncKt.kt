/*
 * Recycles the bitmap unless it equals compareWith or is already recycled, and returns true only
 * when recycle ran.
 */
package com.navercorp.android.fennonia.commons.extfunc

import android.graphics.Bitmap

fun Bitmap.maybeRecycle(compareWith: Bitmap? = null): Boolean {
    return (takeIf { it != compareWith }
        ?.takeIf { !it.isRecycled }
        ?.recycle() != null)
}
