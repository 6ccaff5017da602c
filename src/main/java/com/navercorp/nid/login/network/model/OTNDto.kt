package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import lc.c_2

@Keep
data class OTNDto(
    @field:c_2("number") val number: String?,
    @field:c_2("timestamp") val timestamp: String?,
    @field:c_2("expires_in") val expires_in: String?,
    @field:c_2("nv_normal") val nv_normal: String?,
    @field:c_2("stat") val stat: String?
)
