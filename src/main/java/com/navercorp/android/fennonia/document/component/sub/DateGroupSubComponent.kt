/*
 * Holds a start day and an end day as two required Int fields, both zero by default, in a
 * sub-component typed "dateGroup".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class DateGroupSubComponent: SubComponent() {
    @ComponentField(name = "endDay", required = true) var endDay: Int = 0
    @ComponentField(name = "startDay", required = true) var startDay: Int = 0

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "dateGroup"
    }
}
