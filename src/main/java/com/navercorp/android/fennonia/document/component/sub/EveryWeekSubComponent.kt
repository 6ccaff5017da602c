/*
 * Weekly repetition rule produced by getTypedComponent for "everyWeek". Its daysOfWeek list has
 * the same shape as in EveryOtherWeekSubComponent.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField

class EveryWeekSubComponent: AbstractRepetitionTypeSubComponent() {
    @ComponentField(name = "daysOfWeek", required = true) var daysOfWeek: MutableList<Int> = mutableListOf()

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "everyWeek"
    }
}
