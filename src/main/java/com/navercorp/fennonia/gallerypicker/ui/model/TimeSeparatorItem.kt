/*
 * A separator row labelled by date, with both label strings computed once at construction and left
 * null when there is no date.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import com.navercorp.fennonia.gallerypicker.ui.utils.DateLabelFormatter
import java.util.Date

data class TimeSeparatorItem(val date: Date? = null) : GalleryPickerItem() {
    val readableTime: String? = date?.run { DateLabelFormatter.getDateFormatOmittingYear(this).format(this) }
    val fastScrollerReadableTime: String? = date?.run { DateLabelFormatter.getDateFormatWithoutWeekday(this).format(this) }
}
