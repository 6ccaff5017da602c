/*
 * Delivers the exception given at construction to a listener's error callback.
 */
package com.naver.prismplayer.player

internal class ErrorNotifier(
    private val exception: PrismPlayerException
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) = listener.onError(exception)
}
