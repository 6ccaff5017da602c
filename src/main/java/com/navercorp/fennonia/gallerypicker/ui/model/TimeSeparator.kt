/*
 * Marks a date break between grid items and precomputes its short and long date labels once, at
 * construction.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import com.navercorp.fennonia.gallerypicker.ui.utils.DateLabelFormatter
import java.util.Date

data class TimeSeparator(
  val date: Date? = null,
) : MediaSource {
  /**
   * Both labels are null when date is null.
   */
  val shortDate: String? = date?.run { DateLabelFormatter.getDateFormatWithoutWeekday(this).format(this) }
  val longDate: String? = date?.run { DateLabelFormatter.getDateFormatOmittingYear(this).format(this) }

  override fun toString(): String {
    return "TimeSeparator(date=${date})"
  }
}
