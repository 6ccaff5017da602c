/*
 * Carries a node of unrecognized type with its id, style and link; getCtype always answers
 * "unknown", while the real type lives in the inherited componentType, reached through nodeCtype.
 */
package document.subcomponent

import app.document.style.NodeStyle
import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping

/**
 * Node of an unrecognized type; [nodeCtype] keeps the original component type.
 */
data class UnknownNodeSubComponent(
    @FieldMapping(name = "id", required = true)
    override var id: String = Component.Factory.createUniqueId(),

    @FieldMapping(name = "style", required = false)
    override var style: NodeStyle? = null,

    @FieldMapping(name = "link", required = false)
    override var link: UrlLinkSubComponent? = null,

    ): NodeSubComponent() {
    override fun getCtype(): String = "unknown"

    /**
     * Has no backing field of its own, so setting it changes componentType, which equals and
     * hashCode both read.
     */
    var nodeCtype: String
        set(value) { componentType = value }
        get() = componentType

    // Equality also covers the original component type and the undefined fields
    override fun equals(other: Any?): Boolean {
        if (other !is UnknownNodeSubComponent) return false
        if (componentType != other.componentType) return false
        // Undefined fields are compared only once id, style and link match.
        if (id == other.id && style == other.style && link == other.link) {
            return undefinedFields == other.undefinedFields
        }
        return false
    }

    /**
     * Mixes the same five values that equals checks, so equal nodes hash alike; a null style or
     * link adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + componentType.hashCode()
        result = 31 * result + undefinedFields.hashCode()
        return result
    }
}
