/*
 * Wraps a Gson JsonObject as JsonAttributes and exposes it again as root.
 */
package com.navercorp.fennonia.core.stylizer

import com.google.gson.JsonObject

data class MetaAttrs(
    override val json: JsonObject,
) : JsonAttributes {
    val root: JsonObject
        get() = json
}
