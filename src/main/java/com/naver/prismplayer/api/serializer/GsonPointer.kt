/*
 * Writes a value into a Gson object tree at a slash-separated path. Each path segment is first
 * replaced through the optional alias map. Every object missing on the way to the last segment is
 * created.
 */
package com.naver.prismplayer.api.serializer

import com.google.gson.JsonElement
import com.google.gson.JsonObject

class GsonPointer(
        pointer: String,
        private val aliasMap: Map<String, String>? = null
) {
    private val tokens: MutableList<String>

    init {
        if (!pointer.startsWith("/")) {
            throw IllegalArgumentException("A JSON Pointer should start with '/'")
        }
        // Segments are used literally, with no escape decoding, and an alias replaces a segment
        // only on an exact match.
        tokens = pointer.substring(1).split("/")
                .map { aliasMap?.get(it) ?: it }
                .toMutableList()
    }

    fun set(root: JsonObject, value: JsonElement?) {
        if (tokens.isEmpty()) {
            return
        }
        var current: JsonObject = root
        for (token in tokens.subList(0, tokens.size - 1)) {
            if (current.has(token)) {
                // An existing member that is not an object makes this cast fail.
                current = current.getAsJsonObject(token)
            } else {
                current = JsonObject().also {
                    current.add(token, it)
                }
            }
        }
        // For example, "/a/b" on {} gives {"a":{"b":value}}. A null value is stored by Gson as
        // JSON null.
        current.add(tokens.last(), value)
    }
}
