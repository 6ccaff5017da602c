/*
 * Pairs a list of selected week numbers with a list of weekday numbers, both required and empty by
 * default. EveryMonthSubComponent holds it as its optional weekDayGroup.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

/**
 * 주+요일 그룹 정보를 나타내는 서브 컴포넌트
 */
data class WeekDayGroupSubComponent @JvmOverloads constructor(
    @FieldMapping(name = "selectedWeeks", required = true)
    var selectedWeeks: List<Int> = arrayListOf(),

    @FieldMapping(name = "daysOfWeek", required = true)
    var daysOfWeek: List<Int> = arrayListOf(),

) : BaseComponent() {

    /**
     * Reports the fixed "weekDayGroup" tag through CTYPE.
     */
    override fun getCtype(): String {
        return CTYPE
    }

    companion object {
        const val CTYPE = "weekDayGroup"
    }
}
