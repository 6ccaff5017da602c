/*
 * Holds a paragraph's list formatting as a required type string, which defaults to bullet, and an
 * integer nesting level that defaults to 0.
 */
package app.document.style

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

/**
 * Represents list styling attributes for a paragraph.
 */
data class ParagraphListStyle(
    @field:FieldMapping(name = TYPE, required = true)
    var type: String = BULLET_LIST,

    @field:FieldMapping(name = LEVEL, required = true)
    var level: Int = 0
) : BaseComponent() {

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE: String = "paragraphListStyle"
        /**
         * Both field names are used in the FieldMapping annotations above, so each key is defined
         * only here.
         */
        const val TYPE: String = "type"
        const val LEVEL: String = "level"
        const val BULLET_LIST: String = "bullet"
        const val DECIMAL_LIST: String = "decimal"
    }
}
