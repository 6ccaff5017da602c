/*
 * Stateless singleton calling a listener's onRenderedFirstFrame; one instance serves every
 * dispatch.
 */
package com.naver.prismplayer.player

internal object RenderedFirstFrameNotifier : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) = listener.onRenderedFirstFrame()
}
