/*
 * Gson model for an OAuth token and its token secret, both nullable.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OAuth(
    @field:SerializedName("token") val token: String?,
    @field:SerializedName("token_secret") val token_secret: String?
)
