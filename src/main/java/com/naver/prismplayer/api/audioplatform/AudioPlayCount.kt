package com.naver.prismplayer.api.audioplatform

import serialization.JsonField
import serialization.JsonName

/**
 * Only audioId and serviceId are renamed on the wire, to "aid" and "sid". Other fields use their
 * property names.
 */
data class AudioPlayCount(
    @field:JsonField
    @field:JsonName("aid")
    val audioId: String,
    @field:JsonField
    @field:JsonName("sid")
    val serviceId: String,
    @field:JsonField
    val extra: String = "",
    @field:JsonField
    val stg: String = ""
) {
    /**
     * The body fields have no constructor parameter, so every instance built here carries "" in
     * them.
     */
    @field:JsonField
    val pt: String = ""
    @field:JsonField
    val pv: String = ""
    @field:JsonField
    val cc: String = ""
    @field:JsonField
    val d: String = ""
    @field:JsonField
    val os: String = ""
    @field:JsonField
    val osv: String = ""
    @field:JsonField
    val cip: String = ""

    @field:JsonField
    val rfr: String = ""
    @field:JsonField
    val age: String = ""
    @field:JsonField
    val g: String = ""
    @field:JsonField
    val uid: String = ""
    @field:JsonField
    val ucc: String = ""
    @field:JsonField
    val nmb: String = ""
    @field:JsonField
    val ua: String = ""
    @field:JsonField
    val cc_id: String = ""
}
