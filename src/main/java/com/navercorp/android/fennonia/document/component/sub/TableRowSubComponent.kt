/*
 * Holds one table row as an ordered list of cells that starts empty; getCtype returns "tableRow".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

import java.util.ArrayList

class TableRowSubComponent : SubComponent() {

    @ComponentField(name = "cells", required = true)
    var cells: ArrayList<TableCellSubComponent> = ArrayList()

    companion object {
        const val CTYPE = "tableRow"
    }

    final override fun getCtype(): String {
        return CTYPE
    }
}
