/*
 * Describes a weekly recurrence as a required list of weekday numbers, empty by default.
 */
package document.subcomponent

import schema.annotations.FieldMapping

/**
 * 매주 반복 정보를 나타내는 서브 컴포넌트
 */
data class EveryWeekSubComponent @JvmOverloads constructor(

    @FieldMapping(name = "daysOfWeek", required = true)
    var daysOfWeek: List<Int> = arrayListOf()

    ) : RecurrenceSubComponent() {

    /**
     * Returns "everyWeek", the tag for this recurrence subclass.
     */
    override fun getCtype(): String {
        return CTYPE
    }

    companion object {
        const val CTYPE = "everyWeek"
    }
}
