/*
 * Monthly repetition rule, produced by getTypedComponent for "everyMonth". It may carry a day
 * range, a weekday group, both or neither, because each nested field is optional and null by
 * default.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField

class EveryMonthSubComponent: AbstractRepetitionTypeSubComponent() {
    @ComponentField(name = "dateGroup", required = false) var dateGroup: DateGroupSubComponent? = null
    @ComponentField(name = "weekDayGroup", required = false) var weekDayGroup: WeekDayGroupSubComponent? = null

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "everyMonth"
    }
}
