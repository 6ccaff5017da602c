/*
 * Holds optional character-level formatting for a document node as a BaseComponent. Each property
 * maps to the field of the same name through FieldMapping, and none is required, so a null means
 * the attribute is unset. The companion supplies one shared empty instance for callers that need a
 * non-null style.
 */
package app.document.style

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

data class NodeStyle(
    @field:FieldMapping(name = "fontColor", required = false)
    var fontColor: String? = null,

    @field:FieldMapping(name = "fontFamily", required = false)
    var fontFamily: String? = null,

    @field:FieldMapping(name = "fontSizeCode", required = false)
    var fontSizeCode: String? = null,

    @field:FieldMapping(name = "backgroundColor", required = false)
    var backgroundColor: String? = null,

    @field:FieldMapping(name = "bold", required = false)
    var bold: Boolean? = null,

    @field:FieldMapping(name = "italic", required = false)
    var italic: Boolean? = null,

    @field:FieldMapping(name = "underline", required = false)
    var underline: Boolean? = null,

    @field:FieldMapping(name = "strikeThrough", required = false)
    var strikeThrough: Boolean? = null,

    @field:FieldMapping(name = "subscript", required = false)
    var subscript: Boolean? = null,

    @field:FieldMapping(name = "superscript", required = false)
    var superscript: Boolean? = null,

    @field:FieldMapping(name = "ai", required = false)
    var ai: Boolean? = null
) : BaseComponent() {

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE: String = "nodeStyle"

        private val EMPTY_STYLE: NodeStyle = NodeStyle()

        fun empty(): NodeStyle = EMPTY_STYLE

        /**
         * Returns the given style unchanged when it is non-null. For null it returns the shared
         * EMPTY_STYLE, so every null caller gets the same object rather than a fresh one.
         */
        fun orEmpty(style: NodeStyle?): NodeStyle {
            return style ?: empty()
        }
    }
}
