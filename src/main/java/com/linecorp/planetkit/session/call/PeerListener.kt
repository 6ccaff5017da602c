/*
 * Deprecated callbacks that report changes in the peer's video state during a call, as two pairs
 * in which the stopping event carries a reason and the restarting event carries none.
 */
package com.linecorp.planetkit.session.call

import androidx.annotation.Keep
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.session.PlanetKitMediaDisableReason

@Keep
@Deprecated("As of 2.11.9, replace with callbacks in AcceptCallLister or MakeCallListener")
interface PeerListener {
    /**
     * Each method names its replacement callback, so moving to the newer listeners is a one-to-one
     * change.
     */
    @Deprecated("As of 2.11.9, replace with AcceptCallLister or MakeCallListener .onPeerVideoPaused()")
    fun onVideoPause(reason: PlanetKitVideoPauseReason)
    @Deprecated("As of 2.11.9, replace with AcceptCallLister or MakeCallListener .onPeerVideoResumed()")
    fun onVideoResume()
    @Deprecated("As of 2.11.9, replace with AcceptCallLister or MakeCallListener .onPeerVideoDisabled()")
    fun onVideoDisabled(reason: PlanetKitMediaDisableReason)
    @Deprecated("As of 2.11.9, replace with AcceptCallLister or MakeCallListener .onPeerVideoEnabled()")
    fun onVideoEnabled()
}
