/*
 * A data class describing a strip of images with an optional caption, each field tied to a
 * serialized name and a required flag through FieldMapping. It implements ImageContainer and
 * ParagraphContainer, and its caption is the only paragraph source it exposes.
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ImageContainer
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import document.subcomponent.MediaMetaSubComponent
import document.subcomponent.ParagraphSubComponent
import schema.annotations.FieldMapping

/**
 * Each construction without an id gets a fresh one from Factory.createUniqueId; images defaults to
 * an empty mutable list.
 */
data class ImageStripComponent(
    @FieldMapping(name = "id", required = true) override val id: String = Factory.createUniqueId(),
    @FieldMapping(name = "layout", required = true) override var layout: String = "default",
    @FieldMapping(name = "align", required = false) override var align: String? = Factory.getDefaultAlign(),

    @FieldMapping(name = "caption", required = false) var caption: List<ParagraphSubComponent>? = null,
    @FieldMapping(name = "images", required = true) override var images: List<ImageComponent> = mutableListOf(),
    @FieldMapping(name = "contentMode", required = true) var contentMode: String = "extend",
    @FieldMapping(name = "mediaMeta", required = false) var mediaMeta: MediaMetaSubComponent? = null,
) : Component(), ImageContainer, ParagraphContainer {

    // Upload state, extension checks and image bookkeeping use ImageContainer's default members.

    override fun getCtype(): String = CTYPE

    /**
     * The outer list always has exactly one group, so a null caption yields one empty group rather
     * than no groups.
     */
    override fun getAllParagraphs(): List<List<ParagraphSubComponent>> {
        return listOf(caption.orEmpty())
    }

    /**
     * The type tag that getCtype returns for this component.
     */
    companion object { const val CTYPE = "imageStrip" }

}
