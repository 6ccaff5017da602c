/*
 * Holds a notification's type, its start and end dates as plain strings, and an expired flag that
 * is stored rather than derived from the dates; getCtype returns the companion constant.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

data class NotificationSubComponent(
    @field:FieldMapping(name = "type", required = true) var type: String = "",
    @field:FieldMapping(name = "startDate", required = true) var startDate: String = "",
    @field:FieldMapping(name = "endDate", required = true) var endDate: String = "",
    @field:FieldMapping(name = "expired", required = true) var expired: Boolean = false
) : BaseComponent() {

    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE: String = "notification"
    }
}
