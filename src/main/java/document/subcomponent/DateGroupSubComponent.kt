/*
 * Holds a start day and an end day, both mapped as required and 0 by default. No range or order
 * between them is enforced here.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

/**
 * 날짜 그룹 정보를 나타내는 서브 컴포넌트
 */
data class DateGroupSubComponent @JvmOverloads constructor(
    @FieldMapping(name = "startDay", required = true)
    var startDay: Int = 0,

    @FieldMapping(name = "endDay", required = true)
    var endDay: Int = 0,

    ) : BaseComponent() {

    /**
     * Reports the fixed "dateGroup" tag through CTYPE.
     */
    override fun getCtype(): String {
        return CTYPE
    }

    companion object {
        const val CTYPE = "dateGroup"
    }
}
