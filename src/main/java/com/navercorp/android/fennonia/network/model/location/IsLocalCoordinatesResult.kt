/*
 * Per-coordinate result pairing the coordinate string with its local flag.
 */
package com.navercorp.android.fennonia.network.model.location

data class IsLocalCoordinatesResult (
    val coordinate: String,
    val isLocalCoordinate: Boolean
)
