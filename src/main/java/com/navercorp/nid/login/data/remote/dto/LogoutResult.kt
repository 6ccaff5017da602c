package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 로그아웃 서비스 요청 결과
@JsonClass(generateAdapter = true)
internal data class LogoutResult(
    @Json(name= "login_info") val loginInfo: LoginInfo,
    @Json(name= "additional_user_info") val userInfo: UserInfo,
)
