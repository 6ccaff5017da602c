package com.naver.prismplayer.player.audio

import android.os.Looper
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2

/**
 * The player's audio stages as one chain: what is set on it (effects, bypass, listeners) reaches
 * every stage, on [looper]'s thread when one is set.
 */
interface AudioProcessorChain {
    fun getProcessors(): Array<AudioBufferStage>

    var looper: Looper?

    var effectListener: ((PlayerEvent2) -> Unit)?

    var audioEffects: Set<AudioEffect>?

    var stateListener: ((PlayerEvent) -> Unit)?

    var isBypassEnable: Boolean
}
