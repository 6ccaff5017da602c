/*
 * Audio processor that ignores the audio itself: queued input is discarded and isActive reports
 * false. Its only job is to emit a PlayerEvent.AudioFormatChanged to the listener each time a
 * format is configured.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import com.naver.prismplayer.player.PlayerEvent
import java.nio.ByteBuffer

internal class AnalyticsAudioProcessor(
    private val analyticsEventListener: (PlayerEvent) -> Unit
) : BaseAudioProcessor() {
    override fun queueInput(inputBuffer: ByteBuffer) {
        // nop
    }

    override fun isActive(): Boolean = false

    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        // Read before returning, while the base class still holds the input format it already had
        // rather than the one being configured.
        val old = this.inputAudioFormat
        analyticsEventListener(PlayerEvent.AudioFormatChanged(old, inputAudioFormat))
        return inputAudioFormat
    }
}
