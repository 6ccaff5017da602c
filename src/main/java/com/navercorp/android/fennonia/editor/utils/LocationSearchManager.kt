/*
 * Gets one current position for the nearby place search, as a suspend call that resolves a
 * platform callback. The permission and provider checks run first and return null without asking
 * the system for a position. Otherwise a single current-location request goes to the first enabled
 * provider and suspends until its callback. The request is linked to coroutine cancellation
 * through a CancellationSignal.
 */
package com.navercorp.android.fennonia.editor.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The device's current position for the nearby place search: the network provider when it is on,
 * else GPS. Without a location permission, or with location off, there is no position (null).
 */
class LocationSearchManager(context: Context) {
    /**
     * Holds only the application context, so a caller passing an Activity does not keep it alive.
     */
    private val context = context.applicationContext
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun isLocationEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(locationManager)

    /**
     * The lint check is suppressed because the permission is checked by hand below.
     */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(): Location? {
        // Either the fine or the coarse permission is enough.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        // Network is preferred, and GPS is used only when network is off.
        val provider = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
            .firstOrNull { locationManager.isProviderEnabled(it) }
        // Both conditions must hold. Otherwise null is returned at once and no request is made.
        if (!granted || provider == null) return null
        return suspendCancellableCoroutine { continuation ->
            val cancellation = CancellationSignal()
            // Cancelling the waiting coroutine also cancels the platform request.
            continuation.invokeOnCancellation { cancellation.cancel() }
            // The callback runs on the main thread and resumes with exactly the value it receives.
            LocationManagerCompat.getCurrentLocation(
                locationManager, provider, cancellation, ContextCompat.getMainExecutor(context)
            ) { location -> continuation.resume(location) }
        }
    }
}
