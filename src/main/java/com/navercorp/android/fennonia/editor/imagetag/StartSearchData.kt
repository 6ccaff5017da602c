/*
 * Immutable pair of X and Y percentages, compared by value as a data class.
 */
package com.navercorp.android.fennonia.editor.imagetag

internal data class StartSearchData(
    val percentX: Double,
    val percentY: Double,
)
