/*
 * Gson-mapped policy giving a component type, its event table and the URL its tracks are fetched
 * from.
 */
package com.naver.prismplayer.metadata

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MetaPolicy(
    @SerializedName("componentType")
    @Expose
    val componentType: String,

    @SerializedName("eventTable")
    @Expose
    val eventTable: List<MetaPolicyEvent>,

    @SerializedName("url")
    @Expose
    val url: String
)
