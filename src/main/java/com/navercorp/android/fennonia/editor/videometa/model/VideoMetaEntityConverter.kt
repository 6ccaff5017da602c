/*
 * Converts lists of VideoMeta to and from JSON with a copy of plainGson that adds a polymorphic
 * adapter for VideoMetaTag. When writing, each tag is serialized as its concrete class and
 * labelled with a "type" property. When reading, that label picks the class to decode into. Both
 * directions must use the same labels, "complete" for TextTag and "writing" for EditingTag, or
 * stored data will not read back.
 */
package com.navercorp.android.fennonia.editor.videometa.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.navercorp.android.fennonia.document.component.base.plainGson
import java.lang.reflect.Type

object VideoMetaEntityConverter {
    private val gson =
        plainGson.newBuilder()
            .registerTypeAdapter(
                VideoMeta.VideoMetaTag::class.java,
                object : JsonDeserializer<VideoMeta.VideoMetaTag> {
                    override fun deserialize(
                        json: JsonElement,
                        typeOfT: Type,
                        context: JsonDeserializationContext
                    ): VideoMeta.VideoMetaTag {
                        // The "type" property tells which tag subclass the JSON holds.
                        val type = json.asJsonObject.get("type").asString

                        // Any other label throws, which aborts reading the whole list. A missing
                        // "type" also fails, at the asString call above.
                        val targetClass = when (type) {
                            "complete" -> VideoMeta.VideoMetaTag.TextTag::class.java
                            "writing" -> VideoMeta.VideoMetaTag.EditingTag::class.java
                            else -> throw IllegalStateException("unknown type")
                        }
                        // Passing the concrete subclass makes Gson use its default adapter for
                        // that class, so this deserializer is not invoked again.
                        return context.deserialize(json, targetClass)
                    }
                })
            .registerTypeAdapter(
                VideoMeta.VideoMetaTag::class.java,
                object : JsonSerializer<VideoMeta.VideoMetaTag> {
                    override fun serialize(
                        src: VideoMeta.VideoMetaTag,
                        typeOfSrc: Type,
                        context: JsonSerializationContext
                    ): JsonElement {
                        // This when is an expression with no else branch, so it compiles only
                        // while these two branches cover every VideoMetaTag subtype. A new subtype
                        // needs a branch here and a label in the deserializer.
                        return when (src) {
                            is VideoMeta.VideoMetaTag.TextTag -> {
                                // The label is added to the object produced for the subclass, so
                                // each tag must serialize to a JSON object.
                                context.serialize(src, VideoMeta.VideoMetaTag.TextTag::class.java).apply {
                                    asJsonObject.addProperty("type", "complete")
                                }
                            }

                            is VideoMeta.VideoMetaTag.EditingTag -> {
                                context.serialize(src, VideoMeta.VideoMetaTag.EditingTag::class.java).apply {
                                    asJsonObject.addProperty("type", "writing")
                                }
                            }
                        }
                    }
                })
            .create()

    fun toJson(videos: List<VideoMeta>): String = gson.toJson(videos)

    fun fromJson(reader: JsonReader): List<VideoMeta> {
        // The TypeToken keeps the List<VideoMeta> element type at runtime, which type erasure
        // would otherwise lose.
        val type = object : TypeToken<List<VideoMeta>>() {}.type
        return gson.fromJson(reader, type)
    }
}
