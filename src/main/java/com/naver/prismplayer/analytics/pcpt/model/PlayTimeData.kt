/*
 * Holds one playback-time analytics record: identity fields set at construction, mutable fields
 * filled in while playback runs, and lists of ad and quality entries. deepCopy makes an
 * independent snapshot of a record, and toJson turns a record into a JSONObject, adding the
 * optional keys only when they have values.
 */
package com.naver.prismplayer.analytics.pcpt.model

import android.os.Build
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.player.PrismPlayer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class PlayTimeData constructor(
    val tid: String,
    val vid: String,
    val sid: Int,

    val pt: String = "neon_and",

    val pv: String = PrismPlayer.VERSION_NAME,
    val os: String = "android",
    val osv: String = Build.VERSION.RELEASE,
    var u: String? = "",
    val stp: Int = when (ServiceId.get()) {
        /**
         * stp is derived from ServiceId when the record is built: NAVERTV gives 1, LINETV gives 2,
         * and any other service gives 0.
         */
        ServiceId.NAVERTV -> 1

        ServiceId.LINETV -> 2

        else -> 0
    },
    val vt: String = "",
    var it: Long = 0L,
    var du: Long = 0L,
    var ct: String = "",
    val lv: Int = 1,
    val ctype: Int = 0,
    val p2p: Int = 0,
    var ns: Int = 0,
    var ec: String = "",
    var cdn: String = "",
    var vd: String = "",
    var prtc: Int = 0,
    val adli: MutableList<AdInfo> = mutableListOf(),
    val ql: MutableList<QualityInfo> = mutableListOf(),
    var sm: String? = null,
    var vm: String? = null,
    val inout: String = "in",
    var vo: Int? = null,
    val callbackData: Map<String, String>? = null,
    val clientReqAt: String? = null
) {
    // A data-class copy alone would share the mutable adli and ql lists with this record. Copying
    // each element and building new lists keeps later edits to either record apart.
    fun deepCopy(): PlayTimeData {
        return copy(
            adli = adli.map { it.copy() }.toMutableList(),
            ql = ql.map { it.deepCopy() }.toMutableList(),
            callbackData = callbackData?.toMap()
        )
    }

    fun markDuration(duration: Long) {
        this.du = duration
    }

    fun markPlayApiTime(time: Long) {
        this.it = time
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject(
            mapOf(
                "vid" to vid,
                "sid" to sid,
                "pt" to pt,
                "pv" to pv,
                "os" to os,
                "osv" to osv,
                "u" to u,
                "stp" to stp,
                "vt" to vt,
                "it" to it,
                "du" to du,
                "ct" to ct,
                "lv" to lv,
                "ctype" to ctype,
                "p2p" to p2p,
                "ns" to ns,
                "ec" to ec,
                "cdn" to cdn,
                "vd" to vd,
                "vo" to vo,
                "prtc" to prtc,
                "adli" to JSONArray(adli.map { it.toJson() }),
                "ql" to JSONArray(ql.map { it.toJson() }),
                "inout" to inout,
            )
        ).apply {
            // Each of these keys is put only when its value is non-null, so a missing value leaves
            // the key out of the output.
            clientReqAt?.let { put("clientReqAt", it) }
            sm?.let { put("sm", it) }
            vm?.let { put("vm", it) }
            // custom callback data
            if (!callbackData.isNullOrEmpty()) {
                // Callback entries are put after the fixed keys, so a callback key with the same
                // name, such as vid, overwrites that value.
                callbackData.forEach {
                    put(it.key, it.value)
                }
            }
            // An empty tid leaves the key out entirely.
            if (tid.isNotEmpty()) {
                put("tid", tid)
            }
        }
    }
}
