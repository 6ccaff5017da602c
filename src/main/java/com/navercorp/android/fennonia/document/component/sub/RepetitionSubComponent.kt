/*
 * Describes a repeating schedule as a repetition type object and a time kept as a string; getCtype
 * returns "repetition".
 */
package com.navercorp.android.fennonia.document.component.sub

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.SubComponent

class RepetitionSubComponent : SubComponent() {
    @ComponentField(name = "repetitionType", required = true)
    var repetitionType: AbstractRepetitionTypeSubComponent = AbstractRepetitionTypeSubComponent()

    @ComponentField(name = "time", required = true)
    var time: String = ""

    companion object {
        const val CTYPE = "repetition"
    }

    final override fun getCtype(): String {
        return CTYPE
    }
}
