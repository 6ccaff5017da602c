/*
 * Represents a thumbnail image as a required source string with an optional width and height,
 * typed "thumbnail".
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

data class ThumbnailSubComponent(
    @FieldMapping(name = "src", required = true)
    var src: String = "",

    @FieldMapping(name = "width", required = false)
    var width: Int? = null,

    @FieldMapping(name = "height", required = false)
    var height: Int? = null,

    ): BaseComponent() {
    override fun getCtype(): String = CTYPE

    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it, and it
     * carries no field mapping.
     */
    var _localPath: String? = null

    companion object {
        const val CTYPE = "thumbnail"
    }
}
