package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

/**
 * 미디어 태그
 *
 */
data class MediaTagSubComponent(
    @field:FieldMapping(name = "point", required = true) var point: PointSubComponent = PointSubComponent(),
    @field:FieldMapping(name = "links", required = true) var links: List<MediaTagLinkSubComponent> = emptyList()
) : BaseComponent() {

    /**
     * Both fields are marked required. They default to a fresh PointSubComponent and an empty link list.
     */
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE: String = "mediaTag"
    }
}
