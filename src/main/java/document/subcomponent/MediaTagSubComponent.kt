package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

/**
 * 미디어 태그
 *
 */
data class MediaTagSubComponent(
    @field:FieldMapping(name = "point", required = true) var point: Point2 = Point2(),
    @field:FieldMapping(name = "links", required = true) var links: List<MediaTagLinkSubComponent> = emptyList()
) : BaseComponent() {

    /**
     * Both fields are marked required. They default to a fresh Point2 and an empty link list.
     */
    override val ctype: String
        get() = CTYPE

    companion object {
        const val CTYPE: String = "mediaTag"
    }
}
