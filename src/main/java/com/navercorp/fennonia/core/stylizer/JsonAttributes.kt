/*
 * Gives typed reads over a JSON object: nested objects as MetaAttrs and members as non-empty
 * strings.
 */
package com.navercorp.fennonia.core.stylizer

import androidx.compose.runtime.Stable
import com.google.gson.JsonObject

@Stable
interface JsonAttributes {
    val json: JsonObject

    fun getObject(key: String): MetaAttrs {
        // Throws when the key is missing or its value is JSON null.
        return getObjectOrNull(key)!!
    }

    fun contains(key: String): Boolean {
        return json.has(key)
    }

    fun getObjectOrNull(key: String): MetaAttrs? {
        // A member that is present but is not an object makes asJsonObject throw.
        return json.get(key)
            ?.takeIf { !it.isJsonNull }?.let { it.asJsonObject }
            ?.let { MetaAttrs(it) }
    }

    operator fun get(key: String): String? {
        val root = json

        return root.get(key)
            ?.let { StyleAttributes.getStringValue(it) }
            ?.takeIf { it.isNotEmpty() }
    }
}
