/*
 * Holds a roaming flag and four optional strings, all defaulting to false or null.
 */
package com.naver.prismplayer.utils

data class TelephonyInfo(
    val isRoaming: Boolean = false,
    val mcc: String? = null,
    val mnc: String? = null,
    val networkCountryIso: String? = null,
    val simCountryIso: String? = null
)
