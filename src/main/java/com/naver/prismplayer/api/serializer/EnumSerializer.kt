/*
 * Turns a JSON string into the constant of the given enum class whose name matches it exactly,
 * comparing case-sensitively and returning null when no constant matches.
 */
package com.naver.prismplayer.api.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class EnumSerializer<E : Enum<E>>(private val enumClass: Class<E>) : JsonDeserializer<E> {
    override fun deserialize(jsonElement: JsonElement, type: Type, context: JsonDeserializationContext): E? {
        val name = jsonElement.asString

        // The constants array is null when the class is not an enum, so null is returned.
        val enumConstants = enumClass.enumConstants ?: return null
        for (e in enumConstants) {
            if (name == e.name) {
                return e
            }
        }
        return null
    }
}
