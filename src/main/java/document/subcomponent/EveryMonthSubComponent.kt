/*
 * Describes a monthly recurrence as one subclass of the sealed RecurrenceSubComponent. It has an
 * optional week-and-weekday group and an optional date group, both null by default.
 */
package document.subcomponent

import schema.annotations.FieldMapping

/**
 * 매월 반복 정보를 나타내는 서브 컴포넌트
 */
data class EveryMonthSubComponent @JvmOverloads constructor(

    @FieldMapping(name = "weekDayGroup", required = false)
    var weekDayGroup: WeekDayGroupSubComponent? = null,

    @FieldMapping(name = "dateGroup", required = false)
    var dateGroup: DateGroupSubComponent? = null,

    ) : RecurrenceSubComponent() {

    /**
     * This tag separates the monthly kind from the weekly recurrence subclasses.
     */
    override fun getCtype(): String {
        return CTYPE
    }

    companion object {
        const val CTYPE = "everyMonth"
    }
}
