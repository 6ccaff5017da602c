package com.naver.prismplayer.analytics.pcpt.model

import android.os.Build
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.player.PrismPlayer
import serialization.FieldMark
import serialization.FieldName

/**
 * Play count payload ("inout" is "in" at playback start) sent as a PCT model.
 */
data class PlayCount(
    @field:FieldName("vid") @field:FieldMark val vid: String,
    @field:FieldName("inout") @field:FieldMark val inout: String = "in",
    @field:FieldName("sid") @field:FieldMark val sid: Int,
    @field:FieldName("pt") @field:FieldMark val pt: String = "neon_and",
    @field:FieldName("pv") @field:FieldMark val pv: String = PrismPlayer.playerVersion(),
    @field:FieldName("d") @field:FieldMark val d: String = Build.MODEL,
    @field:FieldName("os") @field:FieldMark val os: String = "android",
    @field:FieldName("osv") @field:FieldMark val osv: String = Build.VERSION.RELEASE,
    @field:FieldName("u") @field:FieldMark var u: String = "",
    // Service type derived from the current service id
    @field:FieldName("stp") @field:FieldMark val stp: Int = when (ServiceId.current()) {
        /**
         * This default is evaluated on each construction that omits stp, so it follows
         * ServiceId.current() at that moment. Other services send 0, so a newly added id also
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
    @field:FieldName("vt") @field:FieldMark val vt: String = "",
    @field:FieldName("pm") @field:FieldMark var pm: String? = null,
    @field:FieldName("sm") @field:FieldMark var sm: String? = null,
    @field:FieldName("vm") @field:FieldMark var vm: String? = null,
    @field:FieldName("uid") @field:FieldMark var uid: String? = null,
    @field:FieldName("callbackData") @field:FieldMark val callbackData: Map<String, String>? = null
) : PctModel
