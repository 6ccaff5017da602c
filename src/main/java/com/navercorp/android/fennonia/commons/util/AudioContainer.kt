/*
 * Describes items that carry audio; the sizes default to a single zero.
 */
package com.navercorp.android.fennonia.commons.util

interface AudioContainer {

    val audioCount: Int
    val audioSizes: List<Long>
        get() {
            return listOf(0L)
        }
}
