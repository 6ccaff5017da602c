/*
 * Holds one login message that Gson maps from JSON: a type, code, text, title and numeric
 * timestamp, all required and kept by @Keep.
 */
package com.navercorp.nid.login.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginInfo(
    @SerializedName("issueDatetype") val issueDatetype: String,
    @SerializedName("code") val code: String,
    @SerializedName("text") val text: String,
    @SerializedName("title") val title: String,
    @SerializedName("timestamp") val timestamp: Long,
)
