/*
 * The login_info block of a login reply: the result code, an optional title and text, two optional
 * pages to go to, and a timestamp.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only code and timestamp are declared non-null; the title, the text and both URLs may be absent
 * from the JSON.
 */
@Keep
data class LoginInfo(
    @field:SerializedName("code") val code: String,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("text") val text: String?,
    @field:SerializedName("redirect_url") val redirectUrl: String?,
    @field:SerializedName("inapp_view") val inappView: String?,
    @field:SerializedName("timestamp") val timestamp: Long
)
