package com.naver.prismplayer.metadata

import com.naver.prismplayer.utils.JsonSerializable
import com.naver.prismplayer.utils.toJsonObject
import org.json.JSONObject

/**
 * Represents media timeline appropriated metadata.
 *
 * @param eventId holds a unique identifier for this event.
 * @param criteria tells which domain take base to set the event start time.
 * @param time represents the presentation time of this metadata event.
 * @param customData that contains user defined data.
 * @param regions is contains extra data for region.
 */
data class MetaEvent(
    val eventId: String,
    val criteria: String,
    val time: MetaEventTime,
    val customData: String? = null,
    val regions: List<MetaEventRegion> = emptyList()
) : JsonSerializable {

    /**
     * Time goes through its own toJson, while regions is passed in as the list. An empty object is
     * returned in place of null.
     */
    override fun toJson(): JSONObject = mapOf(
            "eventId" to eventId,
            "criteria" to criteria,
            "time" to time.toJson(),
            "customData" to customData,
            "regions" to regions
        ).toJsonObject() ?: JSONObject()
}
