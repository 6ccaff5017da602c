/*
 * Represents a calendar schedule entry in a document, reported as "schedule". The id, title and
 * start time are required, while the end time, notification, repetition, link and a nested
 * PlacesMapComponent are optional.
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.sub.NotificationSubComponent
import com.navercorp.android.fennonia.document.component.sub.RepetitionSubComponent
import schema.annotations.FieldMapping

class ScheduleComponent : Component() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()
  /**
   * Starts at Long.MIN_VALUE, so an entry whose scheduleId was never assigned holds that value
   * rather than zero.
   */
  @ComponentField(name = "scheduleId", required = true)
  var scheduleId: Long = Long.MIN_VALUE

  @ComponentField(name = "title", required = true)
  var title: String = ""
  
  @ComponentField(name = "content", required = false)
  var content: String? = null
  
  /**
   * A nullable Boolean, so an unset flag (null) stays distinct from an explicit false.
   */
  @ComponentField(name = "dateOnly", required = false)
  var dateOnly: Boolean? = null
  
  /**
   * Kept as a raw String. Nothing here parses startAt or checks its order against endAt.
   */
  @ComponentField(name = "startAt", required = true)
  var startAt: String = ""
  
  @ComponentField(name = "endAt", required = false)
  var endAt: String? = null

  @ComponentField(name = "notification", required = false)
  var notification: NotificationSubComponent? = null

  @ComponentField(name = "repetition", required = false)
  var repetition: RepetitionSubComponent? = null

  @ComponentField(name = "linkUrl", required = false)
  var linkUrl: String? = null

  /**
   * The schema name is "placesMap" while the property is named placesMapComponent. The value is a
   * full component carrying its own id.
   */
  @ComponentField(name = "placesMap", required = false)
  var placesMapComponent: PlacesMapComponent? = null
  
  override fun getCtype(): String {
    return CTYPE
  }
  
  companion object {
    const val CTYPE = "schedule"
    
  }
}
