/*
 * Describes a component whose ctype is "custom" and whose content is a free-form subtype string
 * plus a string-keyed data map. Each constructor field carries its serialized name and whether
 * that field is required.
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping

data class CustomComponent(
    @FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),

    @FieldMapping(name = "layout", required = true)
    override var layout: String = "default",

    @FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),

    @FieldMapping(name = "subtype", required = true)
    var subtype: String = "",

    @FieldMapping(name = "data", required = true)
    var data: Map<String, Any?> = mutableMapOf(),
) : Component() {
    /**
     * Returns the companion constant, so CTYPE can be compared without an instance.
     */
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "custom"
    }
}
