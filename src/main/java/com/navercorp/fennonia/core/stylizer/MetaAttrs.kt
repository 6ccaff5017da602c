package com.navercorp.fennonia.core.stylizer

import com.google.gson.JsonObject

data class MetaAttrs(
    val json: JsonObject,
) : JsonAttributes {
    /**
     * Returns the wrapped JSON object itself as the JsonAttributes root.
     */
    override val root: JsonObject
        get() = json
}
