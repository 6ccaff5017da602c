/*
 * Models a schedule entry as a data class whose constructor parameters are bound to serialized
 * field names through FieldMapping, with the id and alignment defaulted by Component.Factory. It
 * can carry an embedded PlacesMapComponent plus repetition and notification subcomponents, and
 * getCtype reports the schedule type constant.
 */
package app.document.component

import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.document.component.base.Component
import document.subcomponent.NotificationSubComponent
import document.subcomponent.RepetitionSubComponent
import schema.annotations.FieldMapping

/**
 * The required fields title and startAt default to empty strings, and layout defaults to
 * "default", so a no-argument instance can be built; the optional fields stay null until set.
 * startAt and endAt are held as plain strings and are not parsed here.
 */
data class ScheduleComponent(
    @field:FieldMapping(name = "id", required = true) override val id: String = Component.Factory.createUniqueId(),
    @field:FieldMapping(name = "layout", required = true) override var layout: String = "default",
    @field:FieldMapping(name = "align", required = false) override var align: String? = Component.Factory.getDefaultAlign(),
    @field:FieldMapping(name = "title", required = true) var title: String = "",
    @field:FieldMapping(name = "startAt", required = true) var startAt: String = "",
    @field:FieldMapping(name = "endAt", required = false) var endAt: String? = null,
    @field:FieldMapping(name = "scheduleId", required = false) var scheduleId: Long? = null,
    @field:FieldMapping(name = "placesMap", required = false) var placesMapComponent: PlacesMapComponent? = null,
    @field:FieldMapping(name = "linkUrl", required = false) var linkUrl: String? = null,
    @field:FieldMapping(name = "content", required = false) var content: String? = null,

    @field:FieldMapping(name = "dateOnly", required = false) var dateOnly: Boolean? = null,
    @field:FieldMapping(name = "repetition", required = false) var repetition: RepetitionSubComponent? = null,
    @field:FieldMapping(name = "notification", required = false) var notification: NotificationSubComponent? = null
) : Component() {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "schedule"
    }
}
