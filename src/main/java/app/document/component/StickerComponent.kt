/*
 * Declares the sticker component. Its constructor properties map to schema fields by name, with
 * required flags, and getCtype reports "sticker". The load-failure flag is declared in the body
 * instead of the constructor.
 */
package app.document.component

import schema.annotations.FieldMapping
import schema.annotations.Ignored
import schema.annotations.Unique2
import com.navercorp.android.fennonia.document.component.base.Component
import document.subcomponent.ThumbnailSubComponent

data class StickerComponent(
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Component.createUniqueId(),

    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default",

    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Component.getDefaultAlign(),

    @field:FieldMapping(name = "packCode", required = true)
    var packCode: String = "",

    @field:FieldMapping(name = "seq", required = true)
    var seq: Int = Int.MIN_VALUE,

    @field:FieldMapping(name = "thumbnail", required = true)
    var thumbnail: ThumbnailSubComponent = ThumbnailSubComponent(),

    @field:FieldMapping(name = "format", required = true)
    var format: String = ""
) : Component() {

    /**
     * As a body property it is left out of equals, hashCode, toString and copy, so copy() always
     * starts it at false.
     */
    @Ignored
    @Unique2
    var _stickerLoadFailed = false

    override fun getCtype(): String {
        return CTYPE
    }

    companion object {
        const val CTYPE: String = "sticker"
    }

}
