/*
 * Describes a recurrence every other week, holding a required list of weekday numbers that starts
 * empty.
 */
package document.subcomponent

import schema.annotations.FieldMapping

/**
 * 2주마다 반복 정보를 나타내는 서브 컴포넌트
 */
data class EveryOtherWeekSubComponent @JvmOverloads constructor(
    @FieldMapping(name = "daysOfWeek", required = true)
    var daysOfWeek: List<Int> = arrayListOf()

    ) : RecurrenceSubComponent() {

    /**
     * Returns "everyOtherWeek", its tag among the recurrence subclasses.
     */
    override fun getCtype(): String {
        return CTYPE
    }

    companion object {
        const val CTYPE = "everyOtherWeek"
    }
}
