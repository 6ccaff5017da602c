/*
 * Holds the same two JSON sections as RefreshCookieDto plus an rsakey entry, which is nullable, so
 * the response may omit it.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TokenLoginDto(
    @field:SerializedName("login_info") val loginInfo: LoginInfo,
    @field:SerializedName("additional_user_info") val additionalUserInfo: AdditionalUserInfo,
    @field:SerializedName("rsakey") val rsaKey: RSAKey?
)
