package com.navercorp.nid.login.api.model

import androidx.annotation.Keep
import lc.c_2

@Keep
data class LoginInfo(
    @c_2("issueDatetype") val issueDatetype: String,
    @c_2("code") val code: String,
    @c_2("text") val text: String,
    @c_2("title") val title: String,
    @c_2("timestamp") val timestamp: Long,
)
