/*
 * Result holding one boolean that tells whether a coordinate is local.
 */
package com.navercorp.android.fennonia.network.model.location

data class IsLocalCoordinateResult (
    val isLocalCoordinate: Boolean
)
