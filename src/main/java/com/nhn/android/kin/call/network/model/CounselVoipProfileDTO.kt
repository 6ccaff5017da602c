/*
 * Gson model holding the counselor's and counselee's HTTPS image URLs and nicknames; Gson does not
 * enforce Kotlin non-null types, so a missing key yields null.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

data class CounselVoipProfileDTO(
    @SerializedName("counselorImageUrlHttps") val counselorImageUrlHttps: String,
    @SerializedName("counselorValidNickname") val counselorValidNickname: String,
    @SerializedName("counseleeImageUrlHttps") val counseleeImageUrlHttps: String,
    @SerializedName("counseleeValidNickname") val counseleeValidNickname: String,
)
