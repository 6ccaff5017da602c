/*
 * Extra fields of a log entry, serialized by Gson under their own property names, with
 * empty-string and false defaults.
 */
package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.SerializedName

data class Extra(
    @SerializedName("partner") var partner: String = "",
    @SerializedName("playHistoryGroupId") var playHistoryGroupId: String = "",
    @SerializedName("playHistorySkip") var playHistorySkip: Boolean = false
)
