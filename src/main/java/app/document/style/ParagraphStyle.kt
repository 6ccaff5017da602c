/*
 * Holds optional paragraph-level formatting as a BaseComponent: alignment, line height, a drop-cap
 * flag and a nested ParagraphListStyle. Every field is mapped as not required, so a null means the
 * attribute is unset.
 */
package app.document.style

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

data class ParagraphStyle(
    @field:FieldMapping(name = "align", required = false)
    var align: String? = null,

    @field:FieldMapping(name = "lineHeight", required = false)
    var lineHeight: Double? = null,

    @field:FieldMapping(name = "dropCap", required = false)
    var dropCap: Boolean? = null,

    @field:FieldMapping(name = "list", required = false)
    var list: ParagraphListStyle? = null
) : BaseComponent() {

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE: String = "paragraphStyle"
    }
}
