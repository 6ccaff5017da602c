/*
 * Forwards the audio track captured at construction to a listener's audio track change callback.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.AudioTrack2

internal class AudioTrackChangedNotifier(
    private val track: AudioTrack2
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) = listener.onAudioTrackChanged(track)
}
