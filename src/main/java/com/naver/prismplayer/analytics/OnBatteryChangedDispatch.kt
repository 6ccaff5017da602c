/*
 * A shared stateless singleton that reports a battery change through onBatteryChanged, passing
 * only the snapshot.
 */
package com.naver.prismplayer.analytics

internal object OnBatteryChangedDispatch : Function2<PlayerEventListener, EventSnippet, Unit> {
    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onBatteryChanged(snapshot)
    }
}
