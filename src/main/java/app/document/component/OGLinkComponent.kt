/*
 * Holds a link's title, domain, link, optional thumbnail, description and video flag as a
 * Component of type "oglink", with each constructor property tagged by @FieldMapping with a field
 * name and required flag.
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import document.subcomponent.ThumbnailSubComponent
import schema.annotations.FieldMapping
import schema.annotations.Ignored
import schema.annotations.Unique2

/**
 * Because this is a data class, equals, hashCode, toString and copy use only these constructor
 * properties; id defaults to a fresh createUniqueId() value for each instance built without one.
 */
data class OGLinkComponent(
    @FieldMapping(name = "id", required = true)
    override val id: String = Component.Factory.createUniqueId(),
    @FieldMapping(name = "layout", required = true)
    override var layout: String = "default",
    @FieldMapping(name = "align", required = false)
    override var align: String? = Component.Factory.getDefaultAlign(),
    @FieldMapping(name = "title", required = true)
    var title: String = "",
    @FieldMapping(name = "domain", required = true)
    var domain: String = "",
    @FieldMapping(name = "link", required = true)
    var link: String = "",
    @FieldMapping(name = "thumbnail", required = false)
    var thumbnail: ThumbnailSubComponent? = null,
    @FieldMapping(name = "description", required = false)
    var description: String? = null,
    @FieldMapping(name = "video", required = true)
    var video: Boolean = false,
    @FieldMapping(name = "oglinkSign", required = false)
    var oglinkSign: String? = null
) : Component() {
    override fun getCtype(): String = CTYPE

    /**
     * Declared in the body rather than the constructor, so it is excluded from equality, and
     * copy() returns an instance with it reset to false.
     */
    @Ignored
    @Unique2
    var _thumbnailLoadFailed: Boolean = false

    companion object {
        const val CTYPE = "oglink"
        /**
         * The default layout "default" matches none of these constants.
         */
        const val LAYOUT_TEXT = "text"
        const val LAYOUT_IMAGE = "image"
        const val LAYOUT_LARGE_IMAGE = "large_image"

        const val LAYOUT_SHOPPING_AFFILIATE_TEXT = "shopping_affiliate_text"

        const val LAYOUT_SHOPPING_AFFILIATE_IMAGE = "shopping_affiliate_image"

        const val LAYOUT_VERTICAL_IMAGE = "vertical_image"

        const val LAYOUT_CLIP = "moment"
    }
}
