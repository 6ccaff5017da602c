/*
 * Server filter list with its version; the item list may be null.
 */
package com.navercorp.cineditor.data.filter.model

data class RemoteFilterResponse(
    val version: Int,
    val items: List<RemoteFilterModel>?,
)
