package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import serialization.JsonName

@Keep
data class RefreshCookieDto(
    @JsonName("login_info") val loginInfo: LoginInfo,
    @JsonName("additional_user_info") val additionalUserInfo: AdditionalUserInfo
)
