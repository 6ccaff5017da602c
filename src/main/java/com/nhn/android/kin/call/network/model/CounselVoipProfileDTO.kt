package com.nhn.android.kin.call.network.model

import lc.c_2

/**
 * Holds the image URL and nickname for both sides; all four are non-null Strings.
 */
data class CounselVoipProfileDTO(
    @c_2("counselorImageUrlHttps") val counselorImageUrlHttps: String,
    @c_2("counselorValidNickname") val counselorValidNickname: String,
    @c_2("counseleeImageUrlHttps") val counseleeImageUrlHttps: String,
    @c_2("counseleeValidNickname") val counseleeValidNickname: String,
)
