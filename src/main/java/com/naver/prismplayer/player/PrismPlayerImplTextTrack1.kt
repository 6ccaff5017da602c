/*
 * Tells a listener that no media text is selected by passing null.
 */
package com.naver.prismplayer.player

private object PrismPlayerImplTextTrack1 : (EventListener) -> Unit {
    override fun invoke(publish: EventListener) = publish.onMediaTextChanged(null)
}
