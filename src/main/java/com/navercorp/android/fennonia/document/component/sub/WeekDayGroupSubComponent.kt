/*
 * Records selected weeks and days of the week as integer lists, both required and starting empty.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class WeekDayGroupSubComponent : SubComponent() {

    /**
     * Both fields are typed as read-only List, so callers change them by assigning a new list.
     */
    @ComponentField(name = "selectedWeeks", required = true)
    var selectedWeeks: List<Int> = ArrayList()

    @ComponentField(name = "daysOfWeek", required = true)
    var daysOfWeek: List<Int> = ArrayList()

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "weekDayGroup"
    }
}
