package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import serialization.JsonName

/**
 * This has the same fields as RefreshCookieDto, plus rsaKey, the only one allowed null.
 */
@Keep
data class TokenLoginDto(
    @JsonName("login_info") val loginInfo: LoginInfo,
    @JsonName("additional_user_info") val additionalUserInfo: AdditionalUserInfo,
    @JsonName("rsakey") val rsaKey: RSAKey?
)
