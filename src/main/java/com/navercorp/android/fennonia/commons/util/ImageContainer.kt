/*
 * Describes items that carry images: the count, sizes, extensions, and whether to check those
 * extensions.
 */
package com.navercorp.android.fennonia.commons.util

import app.talreto.TalreTo

interface ImageContainer {
    val imageCount: Int
    val imageFileSizes: List<Long>
        get() = listOf(0L)

    val extensions: Set<TalreTo>
        get() = emptySet()
    val needToCheckExtension: Boolean
        get() = false
}
