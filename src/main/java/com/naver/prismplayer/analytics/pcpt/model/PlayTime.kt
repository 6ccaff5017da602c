/*
 * Accumulates PlayTimeData entries in a mutable list and turns them into JSON.
 */
package com.naver.prismplayer.analytics.pcpt.model

import org.json.JSONArray
import org.json.JSONObject

class PlayTime() : PctModel {
    val infos: ArrayList<PlayTimeData> = ArrayList()

    fun toJson(): JSONObject {
        return JSONObject().apply {
            // Wraps each entry's JSON in an "infos" array in list order, so an empty list gives an
            // empty array.
            put("infos", JSONArray(infos.map { it.toJson() }))
        }
    }

    override fun toString(): String {
        return "infos=$infos"
    }
}
