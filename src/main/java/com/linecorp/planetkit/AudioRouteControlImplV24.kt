/*
 * Picks the audio route to report from two flags: wired headset, Bluetooth, or UNDEFINED when
 * neither is on. When both are on, the system media router decides. The session control passed in
 * goes to AudioDeviceSelector and is also returned by sessionControlHolder.
 */
package com.linecorp.planetkit

import android.content.Context
import android.media.MediaRouter
import android.os.Build
import android.annotation.TargetApi
import com.linecorp.planetkit.audio.PlanetKitAudioRoute

@TargetApi(Build.VERSION_CODES.N)
open class AudioRouteControlImplV24(private val sessionControl: AudioSessionManager.AudioRouteControlSession) : AudioDeviceSelector(sessionControl) {
    override val sessionControlHolder: AudioSessionManager.AudioRouteControlSession
        get() = sessionControl

    final override fun selectAudioRoute(context: Context, wiredHeadsetOn: Boolean, bluetoothOn: Boolean): PlanetKitAudioRoute {
        var route = PlanetKitAudioRoute.UNDEFINED
        // With both flags on, the live-audio route the system has selected decides. If its device
        // type is Bluetooth the result is BLUETOOTH; any other type, a speaker for example, gives
        // PLUGGED.
        if (wiredHeadsetOn && bluetoothOn) {
            val routerService = context.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
            route = if (routerService.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO).deviceType == MediaRouter.RouteInfo.DEVICE_TYPE_BLUETOOTH) {
                PlanetKitAudioRoute.BLUETOOTH
            } else {
                PlanetKitAudioRoute.PLUGGED
            }
        } else if (wiredHeadsetOn) {
            route = PlanetKitAudioRoute.PLUGGED
        } else if (bluetoothOn) {
            route = PlanetKitAudioRoute.BLUETOOTH
        }

        PlanetKitLogger.verboseInternal(TAG, this, "getDefaultRouteWhenOnActivate $route")
        return route
    }

    companion object {
        private const val TAG = "AudioRouteControlImplV24"
    }
}
