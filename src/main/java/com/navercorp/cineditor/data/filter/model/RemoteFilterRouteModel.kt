/*
 * Carries a remote filter category's keys and its primary and fallback URLs.
 */
package com.navercorp.cineditor.data.filter.model

data class RemoteFilterRouteModel(
    val categoryId: String,
    val categoryUniqueKey: String,
    val resourceUrl: String,
    val fallbackUrl: String
)
