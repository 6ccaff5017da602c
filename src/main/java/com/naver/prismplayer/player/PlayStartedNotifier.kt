/*
 * Stateless singleton that calls a listener's onPlayStarted; one instance serves every dispatch.
 */
package com.naver.prismplayer.player

internal object PlayStartedNotifier : (EventListener) -> Unit{
    override fun invoke(listener: EventListener) = listener.onPlayStarted()
}
