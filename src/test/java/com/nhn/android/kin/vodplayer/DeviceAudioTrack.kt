package com.nhn.android.kin.vodplayer

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The device's audio output. Robolectric's track counts all that it is given as played at once, so a clip plays
 * through in no time; this one plays it in time (the clock's), from play to pause or stop. The screen's controls hide
 * 1.5 s into playing and a tap shows them; with Robolectric's track the clip has ended by then and the controls show
 * its end (no play/pause). Used by `@Config(shadows)`.
 */
@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack

    private var playedMs = 0L
    private var playingSince = -1L

    @Implementation
    override fun play() {
        super.play()
        if (playingSince < 0) playingSince = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun native_pause() = halt()

    @Implementation
    protected fun native_stop() = halt()

    @Implementation
    override fun flush() {
        super.flush()
        playedMs = 0
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis()
    }

    private fun halt() {
        if (playingSince >= 0) playedMs += SystemClock.uptimeMillis() - playingSince
        playingSince = -1
    }

    /** The frames played: those given, as far as the time played reaches. */
    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val ms = playedMs + if (playingSince >= 0) SystemClock.uptimeMillis() - playingSince else 0
        return minOf(super.getPlaybackHeadPosition().toLong(), ms * track.sampleRate / 1000).toInt()
    }
}
