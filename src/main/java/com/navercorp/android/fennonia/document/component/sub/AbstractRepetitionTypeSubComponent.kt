/*
 * Base class for repetition-rule sub-components. getTypedComponent turns a generic instance into
 * the concrete subclass that componentType selects, by serialising itself with hidden fields and
 * parsing that JSON back through the supplied Gson.
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.component.base.GsonFactory
import com.navercorp.android.fennonia.document.component.base.SubComponent

open class AbstractRepetitionTypeSubComponent: SubComponent() {
    fun getTypedComponent(gsonFactory: GsonFactory): AbstractRepetitionTypeSubComponent {
        // For example, componentType "everyMonth" yields a new EveryMonthSubComponent built from
        // the same JSON. Any unmatched value returns this same instance unchanged.
        return when (componentType) {
            "everyWeek" -> gsonFactory.gson.fromJson(toJsonWithHiddenFields(), EveryWeekSubComponent::class.java)
            "everyOtherWeek" -> gsonFactory.gson.fromJson(toJsonWithHiddenFields(), EveryOtherWeekSubComponent::class.java)
            "everyMonth" -> gsonFactory.gson.fromJson(toJsonWithHiddenFields(), EveryMonthSubComponent::class.java)
            else -> this
        }
    }

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "abstractRepetitionType"
    }
}
