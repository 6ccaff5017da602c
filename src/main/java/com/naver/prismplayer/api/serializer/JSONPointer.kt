/*
 * Does the same as the Gson pointer, but for org.json objects. Segments are aliased, and
 * intermediate objects are created on the way to the last key, where the value is put.
 */
package com.naver.prismplayer.api.serializer

import org.json.JSONObject

class JSONPointer(
        pointer: String,
        private val aliasMap: Map<String, String>? = null
) {
    private val tokens: MutableList<String>

    init {
        if (!pointer.startsWith("/")) {
            throw IllegalArgumentException("A JSON Pointer should start with '/'")
        }
        // Segments are used literally, and an alias applies only when a whole segment equals its
        // key.
        tokens = pointer.substring(1).split("/")
                .map { aliasMap?.get(it) ?: it }
                .toMutableList()
    }

    fun set(root: JSONObject, value: Any?) {
        if (tokens.isEmpty()) {
            return
        }
        var current: JSONObject = root
        for (i in 0 until tokens.size - 1) {
            val token = tokens[i]
            if (current.has(token)) {
                // This throws a JSONException when the existing value under the token is not a
                // JSONObject.
                current = current.getJSONObject(token)
            } else {
                current = JSONObject().also {
                    current.put(token, it)
                }
            }
        }
        // In org.json, putting a null value removes the key instead of storing JSON null.
        current.put(tokens[tokens.size - 1], value)
    }
}
