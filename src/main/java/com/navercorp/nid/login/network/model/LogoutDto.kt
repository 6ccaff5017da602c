package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.navercorp.nid.login.api.model.LoginInfo
import com.google.gson.annotations.SerializedName

@Keep
data class LogoutDto(
    @field:SerializedName("login_info") val loginInfo: LoginInfo
)
