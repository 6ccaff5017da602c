package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import lc.c_2

@Keep
data class OAuth(
    @field:c_2("token") val token: String?,
    @field:c_2("token_secret") val token_secret: String?
)
