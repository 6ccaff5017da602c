/*
 * Gson payload for one audio's play count. Every field carries @Expose, so a Gson limited to
 * exposed fields writes them all, with audioId and serviceId under the keys "aid" and "sid".
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AudioPlayCount(
    @field:Expose
    @field:SerializedName("aid")
    val audioId: String,
    @field:Expose
    @field:SerializedName("sid")
    val serviceId: String,
    @field:Expose
    val extra: String = "",
    @field:Expose
    val stg: String = ""
) {
    /**
     * These body properties are always empty strings. Because they sit outside the constructor,
     * they are left out of equals, hashCode, copy and toString.
     */
    @field:Expose
    val pt: String = ""
    @field:Expose
    val pv: String = ""
    @field:Expose
    val cc: String = ""
    @field:Expose
    val d: String = ""
    @field:Expose
    val os: String = ""
    @field:Expose
    val osv: String = ""
    @field:Expose
    val cip: String = ""

    @field:Expose
    val rfr: String = ""
    @field:Expose
    val age: String = ""
    @field:Expose
    val g: String = ""
    @field:Expose
    val uid: String = ""
    @field:Expose
    val ucc: String = ""
    @field:Expose
    val nmb: String = ""
    @field:Expose
    val ua: String = ""
    @field:Expose
    val cc_id: String = ""
}
