/*
 * Models a paragraph element that pairs a list of text sub-components with one wrappedSection
 * component, and forwards its ImageContainer properties to that section. Each property re-reads
 * wrappedSection through the cast on every access, so assigning a new section changes the reported
 * extensions, count and check flag at once. A section that is not an ImageContainer yields an
 * empty set, zero and false.
 */
package app.document.component

import com.navercorp.android.fennonia.commons.util.ImageContainer
import com.navercorp.android.fennonia.document.component.UnknownComponent
import com.navercorp.android.fennonia.document.component.base.Component
import document.subcomponent.ParagraphSubComponent
import app.talreto.TalreTo
import schema.annotations.FieldMapping

data class WrappingParagraphComponent(
    @FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),

    @FieldMapping(name = "layout", required = true)
    override var layout: String = "default",

    @FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),

    @FieldMapping(name = "text", required = true)
    var text: List<ParagraphSubComponent> = listOf(),

    @FieldMapping(name = "wrappedSection", required = true)
    var wrappedSection: Component = UnknownComponent()
) : Component(), ImageContainer {

    companion object {
        const val CTYPE = "wrappingParagraph"
    }

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    internal var textComponentId: String? = null

    /**
     * Image data comes only from wrappedSection, and only when it implements ImageContainer; any other
     * section, including the default UnknownComponent, reports no images.
     */
    private val wrappedImageContainer: ImageContainer?
        get() = wrappedSection as? ImageContainer

    override fun getCtype(): String = CTYPE

    override val extensions: Set<TalreTo>
        get() = wrappedImageContainer?.extensions ?: emptySet()

    override val imageCount: Int
        get() = wrappedImageContainer?.imageCount ?: 0

    override val needToCheckExtension: Boolean
        get() = wrappedImageContainer?.needToCheckExtension ?: false
}
