/*
 * Defines a component with only id, layout and align, built on SimpleComponent. A new instance
 * gets a generated id and the default align from Factory, and getCtype reports it as "view".
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.SimpleComponent
import schema.annotations.FieldMapping

data class FooterComponent(
    @FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),
    @FieldMapping(name = "layout", required = true)
    override var layout: String = "default",
    @FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),
) : SimpleComponent() {

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "view"
    }
}
