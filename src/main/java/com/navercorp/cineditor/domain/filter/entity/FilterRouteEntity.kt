/*
 * Holds filter route data: versions, primary and fallback URLs, and sync state.
 */
package com.navercorp.cineditor.domain.filter.entity

data class FilterRouteEntity(
    val schemeVersion: Int,
    val version: String,
    val url: String,
    val fallbackUrl: String,
    val filtersSynced: Boolean
) {

    companion object {
        /**
         * Shared default with scheme version 0, empty URLs and filtersSynced true.
         */
        val unknownFilterRoute = FilterRouteEntity(0, "UNKNOWN_VERSION", "", "", true)
    }
}
