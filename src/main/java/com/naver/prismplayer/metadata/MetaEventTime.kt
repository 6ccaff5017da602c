/*
 * Timing rule for a metadata event: a method, a time, a duration and, for tables, nested entries,
 * serializable to JSON.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.utils.JsonSerializable
import com.naver.prismplayer.utils.toJsonArray
import com.naver.prismplayer.utils.toJsonObject
import org.json.JSONObject

data class MetaEventTime(
    val method: MetaEventMethod,
    val time: Long,
    val duration: Long,
    val table: List<MetaEventTime> = emptyList()
) : JsonSerializable {

    /**
     * Table entries serialize recursively through their own toJson; an empty JSONObject is
     * returned if the map conversion yields null.
     */
    override fun toJson(): JSONObject {
        return mapOf(
            "method" to method,
            "time" to time,
            "duration" to duration,
            "table" to table.map { it.toJson() }.toJsonArray()
        ).toJsonObject() ?: JSONObject()
    }
}
