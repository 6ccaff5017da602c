/*
 * Gson model of a logout response that wraps its login_info block.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LogoutDto(
    @field:SerializedName("login_info") val loginInfo: LoginInfo
)
