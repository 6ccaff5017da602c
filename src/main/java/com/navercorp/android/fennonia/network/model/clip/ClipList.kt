/*
 * Holds one page of clips plus the total count across all pages.
 */
package com.navercorp.android.fennonia.network.model.clip

data class ClipList(
    val page: Int = 1,
    val results: List<Clip> = emptyList(),
    val totalCount: Int = 0,
)
