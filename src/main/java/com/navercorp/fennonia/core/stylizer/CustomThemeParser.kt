/*
 * Turns a theme JSON string into a CustomThemeMeta through a Gson with two custom deserializers,
 * then attaches the text guide to three text layouts. The theme deserializer reads the page from
 * commons.page, and the text guide and components from platforms.android. It passes each component
 * to the component deserializer through the context. A missing required key or a wrong JSON type
 * makes the parse throw.
 */
package com.navercorp.fennonia.core.stylizer

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject

@StabilityInferred(parameters = 0)
object CustomThemeParser {
    /**
     * This is lazy because the deserializer fields below are still null when the object's
     * initializers reach this line. The Gson is built on the first read of gson, after those
     * fields are set.
     */
    private val gsonLazy: Lazy<Gson> = lazy {
        GsonBuilder()
            .registerTypeAdapter(CustomThemeMeta::class.java, customThemeMetaDeserializer)
            .registerTypeAdapter(ComponentMeta::class.java, componentMetaDeserializer)
            .create()
    }
    val gson: Gson get() = gsonLazy.value

    private val customThemeMetaDeserializer = JsonDeserializer<CustomThemeMeta> { json, _, context ->
        val android = json.asJsonObject.get("platforms").asJsonObject.get("android").asJsonObject
        val page = context.deserialize<CustomThemeMeta.Page>(
                json.asJsonObject.get("commons").asJsonObject.get("page"),
                CustomThemeMeta.Page::class.java
            )
        val textGuide = context.deserialize<CustomThemeMeta.TextGuide>(
                android.get("textGuide"),
                CustomThemeMeta.TextGuide::class.java
            )
        val components: Map<String, ComponentMeta> =
            android
                .get("components")
                .asJsonObject
                .entrySet()
                .associate { it.key to context.deserialize<ComponentMeta>(it.value, ComponentMeta::class.java) }

        CustomThemeMeta(page, textGuide, components)
    }

    private val componentMetaDeserializer = JsonDeserializer<ComponentMeta> { json, _, _ ->
        val jsonObject = json as JsonObject
        val baseTheme = jsonObject.get("baseTheme").asString
        // A component without "version" gets "0.0.1", while "baseTheme" and "layouts" must be
        // present.
        val version = jsonObject.get("version")?.asString ?: "0.0.1"
        val layouts: Map<String, LayoutBaseMetaAttrs> = jsonObject
            .get("layouts")
            .asJsonObject
            .entrySet()
            .associate {
                val layoutJson = it.value.asJsonObject
                // For {"subLayout": {"type": "bold"}} the sub-layout is "bold"; if there is no
                // subLayout object or type, it is "default".
                val subLayout = layoutJson.getAsJsonObject("subLayout")
                    ?.get("type")
                    ?.asString ?: "default"

                it.key to LayoutBaseMetaAttrs(layoutJson, subLayout)
            }

        ComponentMeta(baseTheme, version, layouts)
    }

    fun parseCustomTheme(json: String): CustomThemeMeta {
        // The guide is added into each layout's JsonObject in place, so later reads such as
        // ComponentMeta.getLayout see "textGuide". Missing components or layouts are skipped.
        val theme = gson.fromJson(json, CustomThemeMeta::class.java)
        val textGuide = theme.textGuide

        // Layouts that render text get the theme's text guide attached to their JSON.
        theme.components["text"]
            ?.layouts
            ?.get("default")
            ?.json
            ?.add("textGuide", gson.toJsonTree(textGuide))

        theme.components["sectionTitle"]
            ?.layouts
            ?.get("heading1")
            ?.json
            ?.add("textGuide", gson.toJsonTree(textGuide))

        theme.components["sectionTitle"]
            ?.layouts
            ?.get("heading2")
            ?.json
            ?.add("textGuide", gson.toJsonTree(textGuide))

        return theme
    }
}
