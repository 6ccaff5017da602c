/*
 * Describes a code block holding raw code text, an optional font size code and a layout that
 * selects its visual style. The layout defaults to CODE_LAYOUT_DEFAULT, and getCtype reports the
 * "code" type key.
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping

data class CodeComponent(

    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId(),
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = CODE_LAYOUT_DEFAULT,
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign(),

    @field:FieldMapping(name = "codeContents", required = true)
    var codeContents: String = "",
    @field:FieldMapping(name = "fontSizeCode", required = false)
    var fontSizeCode: String? = null,
) : Component() {

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "code"

        /**
         * These constants are the values the layout field takes, with the plain default used by
         * the constructor.
         */
        const val CODE_LAYOUT_DEFAULT: String = "default"
        const val CODE_LAYOUT_BLACK: String = "code_black"
        const val CODE_LAYOUT_STRIPE: String = "code_stripe"
    }
}
