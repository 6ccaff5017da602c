/*
 * Parcelable pair of latitude and longitude doubles, with no range checks applied.
 */
package com.navercorp.android.fennonia.commons.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LatLng(
    val latitude: Double,
    val longitude: Double,
) : Parcelable
