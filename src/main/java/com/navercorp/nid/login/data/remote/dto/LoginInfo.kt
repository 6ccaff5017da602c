/*
 * Moshi DTO for the server's login_info object; toModel converts it into NidLoginInfo, mapping
 * code to a LoginResultType and adding a device timestamp.
 */
package com.navercorp.nid.login.data.remote.dto

import app.login.NidLoginInfo
import com.navercorp.nid.login.api.model.LoginResult.LoginResultType
import com.navercorp.nid.utils.NidTimestamp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LoginInfo(
    @Json(name = "issue_datetype")
    val issueDateType: String,

    @Json(name = "code")
    val code: String,

    @Json(name = "text")
    val text: String?,

    @Json(name = "title")
    val title: String?,

    @Json(name = "inapp_view")
    val inAppView: String?,

    @Json(name = "redirect_url")
    val redirectUrl: String?,

    @Json(name = "timestamp")
    val timestamp: Long,
) {
    fun toModel(): NidLoginInfo {
        // The model keeps the enum from LoginResultType.fromString, not the raw code text.
        val loginResultType = LoginResultType.fromString(code)
        // The numeric server timestamp becomes its decimal string, e.g. 1700 gives "1700".
        val serverTimeStamp = timestamp.toString()
        // Device time is read at each conversion, so repeated calls can differ.
        val deviceTimeStamp = NidTimestamp.string()
        return NidLoginInfo(
            issueDateType = issueDateType,
            code = loginResultType,
            text = text,
            title = title,
            inAppView = inAppView,
            redirectUrl = redirectUrl,
            serverTimestamp = serverTimeStamp,
            deviceTimestamp = deviceTimeStamp,
        )
    }
}
