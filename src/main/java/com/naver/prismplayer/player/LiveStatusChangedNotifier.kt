package com.naver.prismplayer.player

import com.naver.prismplayer.live.LiveStatus

/**
 * The pending status may be null; both reach the listener unchanged, in constructor order.
 */
internal class LiveStatusChangedNotifier(
    private val liveStatus: LiveStatus,
    private val pendingStatus: LiveStatus?
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        listener.onLiveStatusChanged(liveStatus, pendingStatus)
}
