/*
 * Server filter item as parsed from a response; title, shortTitle and serviceList may be absent.
 */
package com.navercorp.cineditor.data.filter.model

data class RemoteFilterModel(
    val itemId: String,
    val version: Int,
    val title: String?,
    val shortTitle: String?,
    val resourceUrl: String,
    val thumbnailUrl: String,
    val serviceList: List<String>?,
)
