/*
 * Models a group of images as a data class whose constructor fields carry FieldMapping names and
 * required flags; id, layout, contentMode and images get defaults, so a bare constructor call
 * still fills every required field. The type string comes from a companion constant, and the
 * caption is exposed to paragraph consumers as one paragraph list.
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ImageContainer
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import document.subcomponent.MediaMetaSubComponent
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.PlaceSubComponent
import schema.annotations.FieldMapping

/**
 * Component holding a group of images with an optional caption.
 */
data class ImageGroupComponent(
    @FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),

    @FieldMapping(name = "layout", required = true)
    override var layout: String = "default",

    @FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),

    @FieldMapping(name = "caption", required = false)
    var caption: List<ParagraphSubComponent>? = null,

    @FieldMapping(name = "contentMode", required = true)
    var contentMode: String = "extend",

    @FieldMapping(name = "images", required = true)
    override var images: List<ImageComponent> = emptyList(),

    @FieldMapping(name = "place", required = false)
    var place: PlaceSubComponent? = null,

    @FieldMapping(name = "mediaMeta", required = false)
    var mediaMeta: MediaMetaSubComponent? = null,

    @FieldMapping(name = "serviceData", required = false)
    var serviceData: Map<String, Any?>? = null
) : Component(),
    ImageContainer,
    ParagraphContainer {

    /**
     * Returns the shared constant, so every instance reports the same type string whatever its
     * field values.
     */
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "imageGroup"
    }

    /**
     * Always yields exactly one entry, and a null caption becomes an empty list: caption null
     * gives [[]], while a two-paragraph caption gives a list holding that one two-element list.
     */
    override fun getAllParagraphs(): List<List<ParagraphSubComponent>> = listOf(caption ?: emptyList())
}
