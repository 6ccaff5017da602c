package com.naver.prismplayer.analytics.pcpt.model

import android.os.Build
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.player.PrismPlayer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Play count payload ("inout" is "in" at playback start) sent as a PCT model.
 */
data class PlayCount(
    @field:SerializedName("vid") @field:Expose val vid: String,
    @field:SerializedName("inout") @field:Expose val inout: String = "in",
    @field:SerializedName("sid") @field:Expose val sid: Int,
    @field:SerializedName("pt") @field:Expose val pt: String = "neon_and",
    @field:SerializedName("pv") @field:Expose val pv: String = PrismPlayer.VERSION_NAME,
    @field:SerializedName("d") @field:Expose val d: String = Build.MODEL,
    @field:SerializedName("os") @field:Expose val os: String = "android",
    @field:SerializedName("osv") @field:Expose val osv: String = Build.VERSION.RELEASE,
    @field:SerializedName("u") @field:Expose var u: String = "",
    // Service type derived from the current service id
    @field:SerializedName("stp") @field:Expose val stp: Int = when (ServiceId.get()) {
        /**
         * This default is evaluated on each construction that omits stp, so it follows
         * ServiceId.get() at that moment. Other services send 0, so a newly added id also
         * reports 0 until it gets its own branch here.
         */
        ServiceId.NAVERTV -> 1
        /**
         * The codes 1 and 2 are fixed integers in the payload, so renumbering them changes what is
         * sent.
         */
        ServiceId.LINETV -> 2
        else -> 0
    },
    @field:SerializedName("vt") @field:Expose val vt: String = "",
    @field:SerializedName("pm") @field:Expose var pm: String? = null,
    @field:SerializedName("sm") @field:Expose var sm: String? = null,
    @field:SerializedName("vm") @field:Expose var vm: String? = null,
    @field:SerializedName("uid") @field:Expose var uid: String? = null,
    @field:SerializedName("callbackData") @field:Expose val callbackData: Map<String, String>? = null
) : PctModel
