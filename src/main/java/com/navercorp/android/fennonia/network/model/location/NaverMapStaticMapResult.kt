/*
 * Carries a single url string, with equality and copying supplied by the data class.
 */
package com.navercorp.android.fennonia.network.model.location

data class NaverMapStaticMapResult(
    val url: String
)
