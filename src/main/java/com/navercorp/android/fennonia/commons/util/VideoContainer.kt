/*
 * Exposes a video count and file sizes, defaulting sizes to the list [0].
 */
package com.navercorp.android.fennonia.commons.util

interface VideoContainer {
    val videoCount: Int
    val videoFileSizes: List<Long>
        get() = listOf(0L)
}
