/*
 * Deprecated conference callbacks that tell which member's video paused, along with the reason, or
 * which member's video resumed; each one names the ConferenceListener callback that replaces it.
 */
package com.linecorp.planetkit.session.conference

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.session.PlanetKitUser

@Keep
@Deprecated("As of 2.11.9, replace with callbacks in ConferenceListener")
interface MemberVideoStateListener {
    @Deprecated("As of 2.11.9, replace with callbacks in ConferenceListener.onPeerVideoPaused()")
    fun onVideoPause(user: PlanetKitUser, reason: PlanetKitVideoPauseReason)
    @Deprecated("As of 2.11.9, replace with callbacks in ConferenceListener.onPeerVideoResumed()")
    fun onVideoResume(user: PlanetKitUser)
}
