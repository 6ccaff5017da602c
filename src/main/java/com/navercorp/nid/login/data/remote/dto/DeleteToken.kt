/*
 * Moshi DTO for the token-deletion reply, holding required login_info and additional_user_info
 * objects.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DeleteToken(
    @Json(name = "login_info")
    val loginInfo: LoginInfo,

    @Json(name = "additional_user_info")
    val userInfo: UserInfo,
)
