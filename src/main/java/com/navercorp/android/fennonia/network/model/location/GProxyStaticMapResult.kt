/*
 * Response model carrying a single string URL for a static map.
 */
package com.navercorp.android.fennonia.network.model.location

data class GProxyStaticMapResult (
    val url: String
)
