/*
 * Chooses the audio output route for a call by combining an availability check with two ordered
 * preference lists. At construction it installs a route mapper on the audio session manager. When
 * the manager reports an automatic-routing reason code, mapRoute starts from the current route,
 * then keeps it, forces a route or reselects by walking a preference list filtered by
 * getAvailableRoutes. The preference lists live in the companion object, so all instances share
 * them and updateRouteOrder changes the order every instance uses. setAudioRoute handles user
 * choices: it checks availability, then delegates to the manager.
 */
package audio

import com.linecorp.planetkit.AudioSessionManager
import com.linecorp.planetkit.PermissionChecker
import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.audio.PlanetKitAudioRoute

class AudioSwitch(audioManager: AudioSessionManager) {
    companion object {
        /**
         * Preference order used when speaker mode is off; index 0 wins. Callers take the first
         * entry that is also available, so HANDSET is preferred over SPEAKER here.
         */
        private val defaultRouteOrder: MutableList<PlanetKitAudioRoute> = ArrayList<PlanetKitAudioRoute>()
        /**
         * Preference order used when speaker mode is on. It is the same as the default order
         * except that SPEAKER comes before HANDSET. updateRouteOrder can rewrite either list in
         * place.
         */
        private val speakerFirstRouteOrder: MutableList<PlanetKitAudioRoute> = ArrayList<PlanetKitAudioRoute>()

        init {
            defaultRouteOrder.add(0, PlanetKitAudioRoute.BLUETOOTH)
            defaultRouteOrder.add(1, PlanetKitAudioRoute.PLUGGED)
            defaultRouteOrder.add(2, PlanetKitAudioRoute.HANDSET)
            defaultRouteOrder.add(3, PlanetKitAudioRoute.SPEAKER)

            speakerFirstRouteOrder.add(0, PlanetKitAudioRoute.BLUETOOTH)
            speakerFirstRouteOrder.add(1, PlanetKitAudioRoute.PLUGGED)
            speakerFirstRouteOrder.add(2, PlanetKitAudioRoute.SPEAKER)
            speakerFirstRouteOrder.add(3, PlanetKitAudioRoute.HANDSET)
        }

        /**
         * Returns the highest-priority available route that differs from selectedRoute, or
         * UNDEFINED if none remains. Example: speaker mode on, available [PLUGGED, SPEAKER],
         * selectedRoute BLUETOOTH; the speaker-first walk skips BLUETOOTH because it is not
         * available and returns PLUGGED.
         */
        private fun findAvailableRoute(
            audioSwitch: AudioSwitch,
            isSpeakerMode: Boolean,
            selectedRoute: PlanetKitAudioRoute
        ): PlanetKitAudioRoute {
            val priority = if (isSpeakerMode) speakerFirstRouteOrder else defaultRouteOrder
            var chosenRoute = PlanetKitAudioRoute.UNDEFINED
            val availableRoutes = audioSwitch.getAvailableRoutes()
            // Without the Bluetooth connect permission, BLUETOOTH is never chosen, even when
            // reported available. The removal only affects this call's list, because
            // getAvailableRoutes returns a new one each time.
            if (!PermissionChecker.hasBluetoothConnectPermission()) {
                availableRoutes.remove(PlanetKitAudioRoute.BLUETOOTH)
            }

            for (route in priority) {
                if (availableRoutes.contains(route) && route != selectedRoute) {
                    chosenRoute = route
                    break
                }
            }

            return chosenRoute
        }
    }

    private val audioManager = audioManager

    init {
        // Once installed, the manager asks this mapper for every automatic route change. The
        // mapper reads the current route, speaker mode and ringing flag from audioManager at call
        // time, not from a snapshot.
        audioManager.setRouteMapper(
            object : AudioSessionManager.RouteMapper {


                // Every branch starts from the current route, so a code not listed in the when
                // keeps the route, apart from the ringing-tone rule below. Each branch that
                // reselects follows the same steps: pick the list for audioManager.speakerMode,
                // drop BLUETOOTH if the permission is missing, then take the first available
                // entry.
                override fun mapRoute(autoRouteReason: Int): PlanetKitAudioRoute {
                    val currentRoute = audioManager.audioRoute
                    var resolvedRoute: PlanetKitAudioRoute = currentRoute

                    when (autoRouteReason) {
                        0 -> {
                            // Reason 0 first asks the session to pick a route from its own state.
                            // Only an UNDEFINED answer falls back to the preference list.
                            val defaultRoute = audioManager.audioSession.selectAudioRoute(
                                audioManager.context,
                                audioManager.audioSession.isActive(),
                                audioManager.isSpeakerRouteAvailable
                            )
                            if (defaultRoute == PlanetKitAudioRoute.UNDEFINED) {
                                val availableRoutes = getAvailableRoutes()
                                val priority = if (audioManager.speakerMode)
                                    speakerFirstRouteOrder
                                else
                                    defaultRouteOrder

                                if (!PermissionChecker.hasBluetoothConnectPermission()) {
                                    availableRoutes.remove(PlanetKitAudioRoute.BLUETOOTH)
                                }

                                resolvedRoute = PlanetKitAudioRoute.UNDEFINED
                                for (route in priority) {
                                    if (availableRoutes.contains(route)) {
                                        resolvedRoute = route
                                        break
                                    }
                                }
                            } else {
                                resolvedRoute = defaultRoute
                            }
                        }

                        // Reasons 1 and 4 keep a current PLUGGED or BLUETOOTH route; any other
                        // current route is replaced by the preference walk.
                        1, 4 -> {
                            if (resolvedRoute != PlanetKitAudioRoute.PLUGGED &&
                                resolvedRoute != PlanetKitAudioRoute.BLUETOOTH
                            ) {
                                val availableRoutes = getAvailableRoutes()
                                val priority = if (audioManager.speakerMode)
                                    speakerFirstRouteOrder
                                else
                                    defaultRouteOrder

                                if (!PermissionChecker.hasBluetoothConnectPermission()) {
                                    availableRoutes.remove(PlanetKitAudioRoute.BLUETOOTH)
                                }

                                resolvedRoute = PlanetKitAudioRoute.UNDEFINED
                                for (route in priority) {
                                    if (availableRoutes.contains(route)) {
                                        resolvedRoute = route
                                        break
                                    }
                                }
                            }
                        }

                        // Reasons 2, 5 and 11 always reselect, whatever the current route is.
                        2, 5, 11 -> {
                            val availableRoutes = getAvailableRoutes()
                            val priority = if (audioManager.speakerMode)
                                speakerFirstRouteOrder
                            else
                                defaultRouteOrder

                            if (!PermissionChecker.hasBluetoothConnectPermission()) {
                                availableRoutes.remove(PlanetKitAudioRoute.BLUETOOTH)
                            }

                            resolvedRoute = PlanetKitAudioRoute.UNDEFINED
                            for (route in priority) {
                                if (availableRoutes.contains(route)) {
                                    resolvedRoute = route
                                    break
                                }
                            }
                        }

                        // Reason 3 reselects like 1 and 4, but a HANDSET result becomes SPEAKER.
                        // Example: current SPEAKER, speaker mode off, available [HANDSET,
                        // SPEAKER]; the default list yields HANDSET, which is replaced by SPEAKER.
                        3 -> {
                            if (resolvedRoute != PlanetKitAudioRoute.PLUGGED &&
                                resolvedRoute != PlanetKitAudioRoute.BLUETOOTH
                            ) {
                                val availableRoutes = getAvailableRoutes()
                                val priority = if (audioManager.speakerMode)
                                    speakerFirstRouteOrder
                                else
                                    defaultRouteOrder

                                if (!PermissionChecker.hasBluetoothConnectPermission()) {
                                    availableRoutes.remove(PlanetKitAudioRoute.BLUETOOTH)
                                }

                                resolvedRoute = PlanetKitAudioRoute.UNDEFINED
                                for (route in priority) {
                                    if (availableRoutes.contains(route)) {
                                        resolvedRoute = route
                                        break
                                    }
                                }

                                if (resolvedRoute == PlanetKitAudioRoute.HANDSET) {
                                    resolvedRoute = PlanetKitAudioRoute.SPEAKER
                                }
                            }
                        }

                        // Reasons 6 and 8 force PLUGGED and BLUETOOTH without checking
                        // availability or the Bluetooth permission.
                        6 -> {
                            resolvedRoute = PlanetKitAudioRoute.PLUGGED
                        }

                        // Reason 7 reselects only when the current route is PLUGGED; any other
                        // current route is kept.
                        7 -> {
                            if (resolvedRoute == PlanetKitAudioRoute.PLUGGED) {
                                val availableRoutes = getAvailableRoutes()
                                val priority = if (audioManager.speakerMode)
                                    speakerFirstRouteOrder
                                else
                                    defaultRouteOrder

                                if (!PermissionChecker.hasBluetoothConnectPermission()) {
                                    availableRoutes.remove(PlanetKitAudioRoute.BLUETOOTH)
                                }

                                resolvedRoute = PlanetKitAudioRoute.UNDEFINED
                                for (route in priority) {
                                    if (availableRoutes.contains(route)) {
                                        resolvedRoute = route
                                        break
                                    }
                                }
                            }
                        }

                        8 -> {
                            resolvedRoute = PlanetKitAudioRoute.BLUETOOTH
                        }

                        // Reasons 9 and 12 act only when BLUETOOTH is current. They move to the
                        // best other available route, because findAvailableRoute excludes the
                        // route passed to it.
                        9, 12 -> {
                            if (resolvedRoute == PlanetKitAudioRoute.BLUETOOTH) {
                                resolvedRoute = findAvailableRoute(
                                    this@AudioSwitch, audioManager.speakerMode,
                                    PlanetKitAudioRoute.BLUETOOTH
                                )
                            }
                        }

                        // Reason 10 forces SPEAKER regardless of speaker mode.
                        10 -> {
                            resolvedRoute = PlanetKitAudioRoute.SPEAKER
                        }
                    }

                    // This runs after every reason, including 6, 8 and 10, so no path returns
                    // HANDSET while audioManager.isRingingTone is true.
                    if (resolvedRoute == PlanetKitAudioRoute.HANDSET &&
                        audioManager.isRingingTone
                    ) {
                        resolvedRoute = PlanetKitAudioRoute.SPEAKER
                    }

                    // The reason code and both routes are logged even when the route does not
                    // change.
                    PlanetKitLogger.infoInternal(
                        "PlanetKitAudioSwitch", audioManager,
                        "onDeterminedNextAudioRoute Reason ${autoRouteReason} : ${currentRoute} -> ${resolvedRoute}"
                    )

                    return resolvedRoute
                }
            }
        )
    }

    /**
     * HANDSET counts as unavailable whenever audioSession.isActive(), the PLUGGED check, is true, so the two are
     * never listed together. UNDEFINED and any other value are unavailable.
     */
    private fun isRouteAvailable(routeToResolve: PlanetKitAudioRoute): Boolean {
        var isRouteAvailable: Boolean
        when (routeToResolve) {
            PlanetKitAudioRoute.BLUETOOTH -> {
                isRouteAvailable = audioManager.audioSession.isEarpieceOn()
            }

            PlanetKitAudioRoute.PLUGGED -> {
                isRouteAvailable = audioManager.audioSession.isActive()
            }

            PlanetKitAudioRoute.HANDSET -> {
                isRouteAvailable =
                    audioManager.audioSession.hasBluetoothDevice(audioManager.context) &&
                        !audioManager.audioSession.isActive()
            }

            PlanetKitAudioRoute.SPEAKER -> {
                // SPEAKER is always available, and every preference list contains it, because
                // updateRouteOrder rejects lists without it. So each unrestricted preference walk
                // in mapRoute ends on a real route rather than UNDEFINED.
                isRouteAvailable = true
            }

            else -> {
                isRouteAvailable = false
            }
        }

        return isRouteAvailable
    }

    /**
     * Builds a new list on each call, in the fixed order BLUETOOTH, PLUGGED, HANDSET, SPEAKER, so
     * callers may modify it. Example: if isEarpieceOn() is false and isActive() is true, the
     * result is [PLUGGED, SPEAKER].
     */
    fun getAvailableRoutes(): MutableList<PlanetKitAudioRoute> {
        val routes: MutableList<PlanetKitAudioRoute> = ArrayList<PlanetKitAudioRoute>()
        if (isRouteAvailable(PlanetKitAudioRoute.BLUETOOTH)) {
            routes.add(PlanetKitAudioRoute.BLUETOOTH)
        }

        if (isRouteAvailable(PlanetKitAudioRoute.PLUGGED)) {
            routes.add(PlanetKitAudioRoute.PLUGGED)
        }

        if (isRouteAvailable(PlanetKitAudioRoute.HANDSET)) {
            routes.add(PlanetKitAudioRoute.HANDSET)
        }

        if (isRouteAvailable(PlanetKitAudioRoute.SPEAKER)) {
            routes.add(PlanetKitAudioRoute.SPEAKER)
        }

        return routes
    }

    /**
     * Returns the manager's route directly; this class keeps no copy of it.
     */
    fun getCurrentRoute(): PlanetKitAudioRoute {
        return audioManager.audioRoute
    }

    /**
     * Returns false without calling audioManager when the route is unavailable, so UNDEFINED is
     * always rejected. Otherwise it returns the result of audioManager.selectRoute.
     */
    fun setAudioRoute(route: PlanetKitAudioRoute): Boolean {
        if (!isRouteAvailable(route)) {
            PlanetKitLogger.warnInternal(
                "PlanetKitAudioSwitch",
                audioManager, "setAudioRoute : Not Available Route $route"
            )
            return false
        }

        PlanetKitLogger.infoInternal(
            "PlanetKitAudioSwitch",
            audioManager, "setAudioRoute by user $route"
        )
        // The availability check above does not apply the Bluetooth permission filter that
        // mapRoute uses, so BLUETOOTH can be chosen here whenever isEarpieceOn() is true.
        return audioManager.selectRoute(route)
    }

    /**
     * Replaces one shared preference list in place; every instance uses the new order on its next
     * route decision. The list must have exactly four entries and contain all four routes, which
     * means each route appears once. For example, [SPEAKER, BLUETOOTH, PLUGGED, HANDSET] is
     * accepted, while a list with a duplicate or UNDEFINED is rejected and leaves the order
     * unchanged.
     */
    fun updateRouteOrder(
        isSpeakerMode: Boolean,
        list: List<PlanetKitAudioRoute>
    ): Boolean {
        var isValid =
            list.size == 4 &&
            list.contains(PlanetKitAudioRoute.BLUETOOTH) &&
            list.contains(PlanetKitAudioRoute.PLUGGED) &&
            list.contains(PlanetKitAudioRoute.HANDSET) &&
            list.contains(PlanetKitAudioRoute.SPEAKER)

        if (isValid) {
            val routeOrder = if (isSpeakerMode) speakerFirstRouteOrder else defaultRouteOrder
            routeOrder.clear()
            // addAll copies the entries, so later changes to the caller's list do not affect the
            // stored order.
            routeOrder.addAll(list)
        }

        return isValid
    }
}
