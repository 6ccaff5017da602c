package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping

/**
 * Each instance built without an id gets a fresh Factory.createUniqueId() value, so equal-looking
 * components can still differ by id.
 */
data class HorizontalLineComponent(

    @FieldMapping(
        name = "id",
        required = true
    )
    override val id: String = Factory.createUniqueId(),

    @FieldMapping(
        name = "layout",
        required = true
    )
    override var layout: String = "default",

    @FieldMapping(
        name = "align",
        required = false
    )
    override var align: String? = Factory.getDefaultAlign()
) : Component() {
    /**
     * Read from the constant instead of stored, so it stays out of equals, copy and toString.
     */
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "horizontalLine"
    }
}
