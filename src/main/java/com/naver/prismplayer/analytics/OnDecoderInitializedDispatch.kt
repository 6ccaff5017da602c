/*
 * Captures the track type, the decoder name and the decoder's initialization time in milliseconds,
 * then sends them with the snapshot to onDecoderInitialized.
 */
package com.naver.prismplayer.analytics

internal class OnDecoderInitializedDispatch(
    private val trackType: Int,
    private val decoderName: String,
    private val initializationDurationMs: Long
) : Function2<PlayerEventListener, EventSnippet, Unit> {

    override fun invoke(listener: PlayerEventListener, snapshot: EventSnippet) {
        listener.onDecoderInitialized(snapshot, trackType, decoderName, initializationDurationMs)
    }
}
