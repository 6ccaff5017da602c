package com.navercorp.fennonia.gallerypicker.ui.model

import com.navercorp.fennonia.gallerypicker.ui.utils.TimeSeparatorManager
import java.util.Date

data class TimeSeparatorItem(val date: Date? = null) : GalleryPickerItem() {
    /**
     * Formatted once at construction; null when date is null; ignored by equals.
     */
    val readableTime: String? = date?.run { TimeSeparatorManager.getSuitableDateFormat(this).format(this) }
    val fastScrollerReadableTime: String? = date?.run { TimeSeparatorManager.getSuitableDateFormatForFastScroller(this).format(this) }
}
