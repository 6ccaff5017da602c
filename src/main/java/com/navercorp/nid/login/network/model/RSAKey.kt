/*
 * Gson model holding nvalue, evalue and a key name, all as nullable strings.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RSAKey(
    @field:SerializedName("nvalue") val nvalue: String?,
    @field:SerializedName("evalue") val evalue: String?,
    @field:SerializedName("keyname") val keyname: String?
)
