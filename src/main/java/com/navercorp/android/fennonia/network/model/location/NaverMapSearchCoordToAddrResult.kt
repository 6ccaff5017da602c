/*
 * Response pairing a code string with a formatted address string.
 */
package com.navercorp.android.fennonia.network.model.location

data class NaverMapSearchCoordToAddrResult(
    val code: String,
    val formattedAddress: String
)
