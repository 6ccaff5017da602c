/*
 * Holds one link of a media tag. Its url, title, thumbnail and description are marked required and
 * default to empty values, and its four other fields are optional and default to null. getCtype
 * returns the companion constant.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

/**
 * meta is a nullable map whose values may also be null.
 */
data class MediaTagLinkSubComponent(
    @field:FieldMapping(name = "url", required = true) var url: String = "",
    @field:FieldMapping(name = "title", required = true) var title: String = "",
    @field:FieldMapping(name = "thumbnail", required = true) var thumbnail: ThumbnailSubComponent = ThumbnailSubComponent(),
    @field:FieldMapping(name = "description", required = true) var description: String = "",
    @field:FieldMapping(name = "iconType", required = false) var iconType: String? = null,
    @field:FieldMapping(name = "provider", required = false) var provider: String? = null,
    @field:FieldMapping(name = "categoryId", required = false) var categoryId: String? = null,
    @field:FieldMapping(name = "meta", required = false) var meta: Map<String, Any?>? = null,
) : BaseComponent() {

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE: String = "mediaTagLink"
    }
}
