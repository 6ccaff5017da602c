/*
 * A separator row that carries a date span and an optional address label.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

data class LocationSeparatorItem(
    val startDate: Long = 0,
    val endDate: Long = 0,
    val address: String? = null
) : GalleryPickerItem()
