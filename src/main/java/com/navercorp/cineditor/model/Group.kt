/*
 * Groups category items; the id, thumbnail and item list may each be null.
 */
package com.navercorp.cineditor.model

data class Group(
    val groupId: String?,
    val thumbnailUrl: String?,
    val items: List<CategoryItem>?
)
