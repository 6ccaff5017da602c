/*
 * Models a paragraph whose text sits beside a wrapped section component, and reads and writes it
 * as JSON. The text field is left out of the generic serializer in both directions and handled
 * here instead. On read, onDeserialize builds wrappedSection first, then converts the "text" array
 * into a spannable and ties it to the wrapped section's id. On write, both toJson variants take
 * the superclass output and add "text" back through postProcessWitJson.
 */
package com.navercorp.android.fennonia.document.component

import android.text.SpannableString
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.annotation.NeverDeserialized
import com.navercorp.android.fennonia.document.annotation.NeverSerialized
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.GsonFactory
import schema.annotations.FieldMapping

class WrappingParagraphComponent : Component() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()
    /**
     * Because the generic serializer skips this field both ways, onDeserialize fills it and
     * postProcessWitJson writes it.
     */
    @ComponentField(name = "text", required = true)
    @NeverDeserialized
    @NeverSerialized
    var text: TextComponent = TextComponent()

    /**
     * Only reading is skipped, so the superclass output still includes this field when writing.
     */
    @ComponentField(name = "wrappedSection", required = true)
    @NeverDeserialized
    var wrappedSection: Component = UnknownComponent()

    override fun getCtype(): String = CTYPE

    /**
     * This changes the given object in place and returns it, replacing any "text" member already
     * there.
     */
    private fun postProcessWitJson(jsonObject: JsonObject, gsonFactory: GsonFactory): JsonObject {
        text.let {
            jsonObject.add("text", gsonFactory.convertToJson(it.ctype, it.value))
        }
        return jsonObject
    }

    override fun onDeserialize(componentJson: JsonObject, gsonFactory: GsonFactory) {
        super.onDeserialize(componentJson, gsonFactory)

        // This has to run before the text block, because set_fromWrappingParagraph below needs the
        // wrapped section's id.
        wrappedSection = Component.fromJson(componentJson["wrappedSection"].asJsonObject, gsonFactory)
        text.apply {
            // When the converter returns null, the text becomes an empty SpannableString, so value
            // is never null here.
            value = gsonFactory.convertToSpannable(text.ctype, componentJson["text"].asJsonArray) ?: SpannableString("")
            set_fromWrappingParagraph(wrappedSection.id)
        }
    }

    override fun toJson(gsonFactory: GsonFactory): JsonElement {
        super.toJson(gsonFactory).let { jsonElement ->
            return postProcessWitJson(jsonElement.asJsonObject, gsonFactory)
        }
    }

    /**
     * It does the same step as toJson, so output that includes hidden fields also gets "text".
     */
    override fun toJsonWithHiddenFields(gsonFactory: GsonFactory): JsonElement {
        super.toJsonWithHiddenFields(gsonFactory).let { jsonElement ->
            return postProcessWitJson(jsonElement.asJsonObject, gsonFactory)
        }
    }

    interface WrappedSection {
        val wrappedSectionId: String
    }

    companion object {
        const val CTYPE = "wrappingParagraph"
    }
}
