/*
 * Holds an embedded-content block whose fields mirror the oEmbed response format (type, version,
 * html, author, provider, thumbnail) plus the input URL, title, description and an optional
 * caption. Each property is bound by FieldMapping to a field name with a required flag, and the
 * component identifies itself with the "oembed" ctype.
 */
package app.document.component

import document.subcomponent.ParagraphSubComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ParagraphContainer
import schema.annotations.FieldMapping

/**
 * A fresh id is made on each construction without one, while copy() keeps the existing id.
 * Required strings default to empty values and optional fields to null, so a no-argument instance
 * still has every required field set.
 */
data class OembedComponent(
    @FieldMapping(name = "id", required = true)
    override val id : String = Component.Factory.createUniqueId(),

    @FieldMapping(name = "layout", required = true)
    override var layout : String = "default",

    @FieldMapping(name = "align", required = false)
    override var align : String? = Component.Factory.getDefaultAlign(),

    @FieldMapping(name = "type", required = true)
    var type : String = "",

    @FieldMapping(name = "version", required = true)
    var version : String = "",

    @FieldMapping(name = "html", required = true)
    var html : String = "",

    @FieldMapping(name = "originalWidth", required = false)
    var originalWidth : Int? = null,

    @FieldMapping(name = "originalHeight", required = false)
    var originalHeight : Int? = null,

    @FieldMapping(name = "authorName", required = false)
    var authorName : String? = null,

    @FieldMapping(name = "authorUrl", required = false)
    var authorUrl : String? = null,

    @FieldMapping(name = "cacheAge", required = false)
    var cacheAge : Long? = null,

    @FieldMapping(name = "providerName", required = false)
    var providerName : String? = null,

    @FieldMapping(name = "providerUrl", required = true)
    var providerUrl : String = "",

    @FieldMapping(name = "thumbnailUrl", required = false)
    var thumbnailUrl : String? = null,

    @FieldMapping(name = "thumbnailHeight", required = false)
    var thumbnailHeight : Int? = null,

    @FieldMapping(name = "thumbnailWidth", required = false)
    var thumbnailWidth : Int? = null,

    @FieldMapping(name = "caption", required = false)
    var caption : List<ParagraphSubComponent>? = null,

    @FieldMapping(name = "contentMode", required = true)
    var contentMode : String = "normal",

    @FieldMapping(name = "inputUrl", required = true)
    var inputUrl : String = "",

    @FieldMapping(name = "title", required = true)
    var title : String = "",

    @FieldMapping(name = "description", required = false)
    var description : String? = null,

    @FieldMapping(name = "oembedSign", required = false)
    var oembedSign : String? = null,
) : Component(), ParagraphContainer {

    companion object {
        /**
         * Kept in the companion object so the ctype can be read without an instance.
         */
        const val CTYPE = "oembed"
    }

    override fun getCtype(): String = CTYPE

    // Always returns exactly one inner list: a caption [a, b] gives [[a, b]], and a null caption
    // gives [[]], not an empty outer list.
    override fun getAllParagraphs() : List<List<ParagraphSubComponent>> =
        listOf(caption ?: emptyList())
}
