/*
 * Gson model of an OTN response holding number, timestamp, expires_in, nv_normal and stat, all
 * kept as nullable strings.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OTNDto(
    @field:SerializedName("number") val number: String?,
    @field:SerializedName("timestamp") val timestamp: String?,
    @field:SerializedName("expires_in") val expires_in: String?,
    @field:SerializedName("nv_normal") val nv_normal: String?,
    @field:SerializedName("stat") val stat: String?
)
