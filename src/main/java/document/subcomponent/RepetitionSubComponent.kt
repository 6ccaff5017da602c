/*
 * A recurrence rule typed "repetition": a required RecurrenceSubComponent that defaults to an
 * EveryMonthSubComponent, plus a required time string that starts empty.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

data class RepetitionSubComponent(
    @FieldMapping(name = "repetitionType", required = true)
    var repetitionType: RecurrenceSubComponent = EveryMonthSubComponent(),
    @FieldMapping(name = "time", required = true)
    var time: String = ""
) : BaseComponent() {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "repetition"
    }

}
