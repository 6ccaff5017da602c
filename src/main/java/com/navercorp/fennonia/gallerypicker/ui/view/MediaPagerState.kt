/*
 * An immutable pager position where -1 means no item is open; withIndex and reset return copies
 * rather than mutating, so Compose sees a new value.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.runtime.Immutable

@Immutable
data class MediaPagerState(
    val index: Int = -1,
) {
    val hasIndex: Boolean
        get() = index != -1

    val currentIndex: Int
        get() = index

    fun withIndex(index: Int): MediaPagerState {
        return copy(index = index)
    }

    fun reset(): MediaPagerState {
        return copy(index = -1)
    }
}
