/*
 * Holds three integer ad fields and serializes them to JSON under keys that match their property
 * names; ads and adl default to zero.
 */
package com.naver.prismplayer.analytics.pcpt.model

import org.json.JSONObject

data class AdInfo(
    var adt: Int,
    var ads: Int = 0,
    var adl: Int = 0
) {

    fun toJson(): JSONObject {
        return JSONObject(mapOf("adt" to adt, "ads" to ads, "adl" to adl))
    }
}
