package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import lc.c_2

@Keep
data class RSAKey(
    @field:c_2("nvalue") val nvalue: String?,
    @field:c_2("evalue") val evalue: String?,
    @field:c_2("keyname") val keyname: String?
)
