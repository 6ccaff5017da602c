package com.naver.prismplayer.api.audioplatform

import lc.a_2
import lc.c_2

data class AudioPlayQuality(

    // Service Id
    @a_2
    @c_2("sid")
    val serviceId: String,

    // Audio Id
    @a_2
    @c_2("aid")
    val audioId: String,

    @a_2
    @c_2("du")
    val duration: String,

    @a_2
    val it: String = "",

    @a_2
    val st: String = "",

    @a_2
    @c_2("ql")
    val qualityList: List<Quality> = emptyList(),

    @a_2
    val ct: String = "",

    @a_2
    val ns: String = "0",

    @a_2
    val extra: String = "",

    @a_2
    val stg: String = ""

) {
    /**
     * These body properties lie outside the primary constructor, so equals, hashCode, copy and
     * toString ignore them.
     */
    @a_2
    private val pt: String = ""
    @a_2
    private val pv: String = ""
    @a_2
    private val cc: String = ""
    @a_2
    private val os: String = ""
    @a_2
    private val osv: String = ""
    @a_2
    private val lv: String = ""
    @a_2
    private val prtc: String = ""
    @a_2
    private val ec: String = ""
    @a_2
    private val cdn: String = ""
    @a_2
    private val cip: String = ""
    @a_2
    private val age: String = ""
    @a_2
    private val g: String = ""
    @a_2
    private val uid: String = ""
    @a_2
    private val ucc: String = ""
    @a_2
    private val nmb: String = ""
    @a_2
    private val ua: String = ""
    @a_2
    private val cc_id: String = ""

    @Deprecated(
        "Use another constructor.",
        ReplaceWith("AudioPlayQuality(serviceId, audioId, duration, it, \"\", qualityList, \"\", \"\", extra, stg)")
    )
    /**
     * Takes audioId before serviceId, the reverse of the primary order, and leaves st, ct and ns
     * empty, so ns is "" here rather than the primary default "0".
     */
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
     * Throws IndexOutOfBoundsException when qualityList is empty, which is its default.
     */
    val defaultQuality: Quality
        get() = qualityList[0]


    data class Quality(
        @a_2
        @c_2("q")
        val quality: String,

        @a_2
        val wt: String,

        @a_2
        val qit: String
    ) {
        /**
         * Outside the constructor, so Quality equality and copy ignore these.
         */
        @a_2
        private val bt: String = ""
        @a_2
        private val bc: String = ""
        @a_2
        private val sp: String = ""
    }

}
