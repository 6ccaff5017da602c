/*
 * Describes a filter; the two stored-path fields are mutable, default to null and may be set
 * later.
 */
package com.navercorp.cineditor.domain.filter.entity

data class FilterEntity(
    val id: String,
    val version: Long,
    val title: String,
    val nick: String,
    val url: String,
    val thumbUrl: String,
    var thumbStoredPath: String? = null,
    var storedPath: String? = null
)
