package com.naver.prismplayer.player.audio

import androidx.media3.common.audio.AudioProcessor
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2

/**
 * 플레이어의 오디오 출력에 추가되는 오디오 처리 단계
 *
 * Each stage is an [AudioProcessor] in the renderer's chain that also takes the player's
 * [audioEffects], can be bypassed, and reports through the listeners it is given
 * ([DefaultAudioProcessorChain] hands the same values to every stage).
 */
interface AudioBufferStage : AudioProcessor {
    var effectListener: ((PlayerEvent2) -> Unit)?

    var stateListener: ((PlayerEvent) -> Unit)?

    var audioEffects: Set<AudioEffect>?

    var isBypassEnable: Boolean

    fun setActive(active: Boolean)

    /**
     * The playback speed and pitch now applied; a stage that does not depend on them ignores it.
     */
    fun setSpeedAndPitch(speed: Float, pitch: Float) {}

    /**
     * Creates a stage for a player (see [com.naver.prismplayer.player.PrismPlayer.setAudioProcessors]).
     */
    interface AudioOption {
        fun create(audioEffects: Set<AudioEffect>?): AudioBufferStage
    }
}
