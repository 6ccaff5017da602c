/*
 * Holds paragraph-level formatting as a sub-component with three optional annotated fields, each
 * null until assigned, and getCtype reports "paragraphStyle" as its type.
 */
package com.navercorp.android.fennonia.document.component.style

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class ParagraphStyle: SubComponent() {
    @ComponentField(name = "align", required = false) var align: String? = null
    @ComponentField(name = "dropCap", required = false) var dropCap: Boolean? = null
    /**
     * A nullable Int, so null means no line height was given.
     */
    @ComponentField(name = "lineHeight", required = false) var lineHeight: Int? = null

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "paragraphStyle"
    }
}
