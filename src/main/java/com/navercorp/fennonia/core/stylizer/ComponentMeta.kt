package com.navercorp.fennonia.core.stylizer

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken

@Keep
@StabilityInferred(parameters = 0)
class ComponentMeta(
    val baseTheme: String,
    val version: String,
    val layouts: Map<String, LayoutBaseMetaAttrs>
) {
    /**
     * Null only when no layout has this key; parsed layouts always carry a sub-layout name.
     */
    fun getSubLayout(layout: String): String? {
        return layouts[layout]?.subLayout
    }

    /**
     * The layout's style groups as maps, as the older theme managers read them: each object member of the
     * layout's JSON by name (a number keeps its JSON text: "12" stays 12). Null when no layout has this key.
     */
    fun getLayout(layout: String): Map<String, StyleModel>? {
        val json = layouts[layout]?.json ?: return null
        return json.entrySet()
            .filter { it.value.isJsonObject }
            .associate { it.key to styleGson.fromJson<StyleModel>(it.value, styleModelType) }
    }
}

/** Reads a style group as a map; a number keeps its JSON text. */
private val styleGson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create()

private val styleModelType = object : TypeToken<Map<String, Any>>() {}.type
