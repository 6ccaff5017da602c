package com.naver.prismplayer.metadata

import com.naver.prismplayer.utils.JsonSerializable
import com.naver.prismplayer.utils.toJsonArray
import com.naver.prismplayer.utils.toJsonObject
import org.json.JSONObject

/**
 * Represents unit of changing services.
 *
 * @param componentId is the service identification string.
 * @param componentType is a string value that represents the type of component.
 * @param serviceId  is a string value that represents the service this component belongs to.
 * @param version is a string value that represents version information for the service represented by this component.
 * @param visible indicates whether this component is visible to users.
 * @param customData optional user defined data.
 * @param events holds extra metadata for this component.
 */
data class MetaComponent(
    val componentId: String,
    val componentType: String,
    val serviceId: String,
    val version: String,
    val visible: Boolean,
    val customData: String? = null,
    val events: List<MetaEvent> = emptyList()
) : JsonSerializable {

    /**
     * Each event is turned into JSON by its own toJson before the list becomes an array. If the
     * map cannot be converted, an empty object is returned, so this never gives null.
     */
    override fun toJson(): JSONObject = mapOf(
            "componentId" to componentId,
            "componentType" to componentType,
            "serviceId" to serviceId,
            "version" to version,
            "visible" to visible,
            "customData" to customData,
            "events" to events.map { it.toJson() }.toJsonArray()
        ).toJsonObject() ?: JSONObject()
}
