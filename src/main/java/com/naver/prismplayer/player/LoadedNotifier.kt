/*
 * Stateless singleton calling a listener's onLoaded; one instance serves every dispatch.
 */
package com.naver.prismplayer.player

internal object LoadedNotifier : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) = listener.onLoaded()
}
