/*
 * Describes per-node text formatting as a sub-component with ten optional fields, each carrying a
 * ComponentField annotation that names its key, and getCtype reports the constant "nodeStyle" as
 * its type.
 */
package com.navercorp.android.fennonia.document.component.style

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class NodeStyle: SubComponent() {
    @ComponentField(name = "backgroundColor", required = false) var backgroundColor: String? = null
    /**
     * Each flag is a nullable Boolean, so null (left unset) stays distinct from an explicit false.
     */
    @ComponentField(name = "bold", required = false) var bold: Boolean? = null
    @ComponentField(name = "fontColor", required = false) var fontColor: String? = null
    @ComponentField(name = "fontFamily", required = false) var fontFamily: String? = null
    /**
     * Font size is held as a String, not a number, so whatever text is supplied is kept as is.
     */
    @ComponentField(name = "fontSize", required = false) var fontSize: String? = null
    @ComponentField(name = "italic", required = false) var italic: Boolean? = null
    @ComponentField(name = "strikeThrough", required = false) var strikeThrough: Boolean? = null
    @ComponentField(name = "subscript", required = false) var subscript: Boolean? = null
    @ComponentField(name = "superscript", required = false) var superscript: Boolean? = null
    @ComponentField(name = "underline", required = false) var underline: Boolean? = null

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "nodeStyle"
    }
}
