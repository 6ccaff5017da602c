package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The reply to a login or token login: oauth and rsaKey may be absent.
 */
@Keep
data class GetTokenLoginDto(
    @field:SerializedName("login_info") val loginInfo: LoginInfo,
    @field:SerializedName("additional_user_info") val additionalUserInfo: AdditionalUserInfo,
    @field:SerializedName("oauth") val oauth: OAuth?,
    @field:SerializedName("rsakey") val rsaKey: RSAKey?
)
