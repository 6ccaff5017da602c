/*
 * Gson fills the media time and event id from JSON keys "mt" and "eventId"; absent keys leave 0
 * and null.
 */
package com.naver.prismplayer.metadata

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MetaPolicyEvent(

    @Expose
    @SerializedName("mt")
    val mediaTime: Long = 0L,

    @Expose
    @SerializedName("eventId")
    val eventId: String? = null

)
