/*
 * Holds a labelled list of ValueSubComponent entries as a sub-component typed "item". label,
 * labelName and values are all optional and stay null until set.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class ItemSubComponent: SubComponent() {
    @ComponentField(name = "label", required = false) var label: String? = null
    @ComponentField(name = "labelName", required = false) var labelName: String? = null
    /**
     * When absent, values is null rather than an empty list, so callers must handle both cases.
     */
    @ComponentField(name = "values", required = false) var values: MutableList<ValueSubComponent>? = null

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "item"
    }
}
