/*
 * Describes an audio item's play-quality data for JSON mapping with Gson: every field carries
 * @Expose, and @SerializedName maps short keys such as sid, aid, du and ql onto readable property
 * names. Callers choose a stream from qualityList, and defaultQuality returns its first entry,
 * while the nested Quality type holds the fields of one entry.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AudioPlayQuality(

    // Service Id
    @Expose
    @SerializedName("sid")
    val serviceId: String,

    // Audio Id
    @Expose
    @SerializedName("aid")
    val audioId: String,

    @Expose
    @SerializedName("du")
    val duration: String,

    @Expose
    val it: String = "",

    @Expose
    val st: String = "",

    @Expose
    @SerializedName("ql")
    val qualityList: List<Quality> = emptyList(),

    @Expose
    val ct: String = "",

    @Expose
    val ns: String = "0",

    @Expose
    val extra: String = "",

    @Expose
    val stg: String = ""

) {
    /**
     * These private fields are exposed to Gson but have no getters, so Kotlin code outside the
     * class cannot read them; each starts as an empty string.
     */
    @Expose
    private val pt: String = ""
    @Expose
    private val pv: String = ""
    @Expose
    private val cc: String = ""
    @Expose
    private val os: String = ""
    @Expose
    private val osv: String = ""
    @Expose
    private val lv: String = ""
    @Expose
    private val prtc: String = ""
    @Expose
    private val ec: String = ""
    @Expose
    private val cdn: String = ""
    @Expose
    private val cip: String = ""
    @Expose
    private val age: String = ""
    @Expose
    private val g: String = ""
    @Expose
    private val uid: String = ""
    @Expose
    private val ucc: String = ""
    @Expose
    private val nmb: String = ""
    @Expose
    private val ua: String = ""
    @Expose
    private val cc_id: String = ""

    /**
     * This constructor takes audioId before serviceId, the reverse of the primary order, and
     * passes empty strings for st, ct and ns, so ns ends up empty rather than the primary default
     * "0".
     */
    @Deprecated(
        "Use another constructor.",
        ReplaceWith("AudioPlayQuality(serviceId, audioId, duration, it, \"\", qualityList, \"\", \"\", extra, stg)")
    )
    constructor(
        audioId: String = "",
        serviceId: String = "",
        duration: String = "",
        it: String = "",
        extra: String = "",
        stg: String = "",
        qualityList: List<Quality> = emptyList()
    ) : this(serviceId, audioId, duration, it, "", qualityList, "", "", extra, stg)

    /**
     * Throws IndexOutOfBoundsException when qualityList is empty, which is its default value.
     */
    val defaultQuality: Quality
        get() = qualityList[0]


    data class Quality(
        @Expose
        @SerializedName("q")
        val quality: String,

        @Expose
        val wt: String,

        @Expose
        val qit: String
    ) {
        @Expose
        private val bt: String = ""
        @Expose
        private val bc: String = ""
        @Expose
        private val sp: String = ""
    }

}
