/*
 * Carries which media limits were exceeded and which items were kept.
 */
package com.navercorp.fennonia.gallerypicker.ui.utils.exceed

internal data class MediaExceedData<T>(
    val imageExceeded: Boolean = false,
    val videoExceeded: Boolean = false,
    val filteredItems: List<T>
)
