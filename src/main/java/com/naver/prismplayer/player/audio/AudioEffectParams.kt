/*
 * Helpers for reading and replacing the AudioNormalizeParams in a PrismPlayer's audio effect set.
 * firstOfType picks an effect by runtime type, the getter reads through it on the main thread, and
 * the setter posts a rebuilt set to the main thread. modeName maps each Mode to a label.
 */
package com.naver.prismplayer.player.audio

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.scheduler.checkMainThread
import com.naver.prismplayer.scheduler.postToMainThread
import androidx.annotation.MainThread

/**
 * 주어진 effects에서 특정 타입의 effect class를 찾기 위해 사용
 *
 * @param T 특정 타입의 effect class
 * @receiver Iterable<AudioEffect>
 * @return 주어진 effects에 T 타입이 있으면 반환, 없으면 null을 반환
 */
inline fun <reified T : AudioEffect> Iterable<AudioEffect>?.firstOfType(): T? {
    // Returns the first match in iteration order, or null for a null receiver, an empty iterable
    // or no match.
    return this?.firstOrNull { it is T } as? T
}

fun AudioNormalizeParams.Mode.modeName(): String {
    // The when is an expression, so a new Mode fails to compile until it gets a label here.
    return when (this) {
        AudioNormalizeParams.Mode.DEFAULT -> "Default"
        AudioNormalizeParams.Mode.CLIENT -> "Client"
        AudioNormalizeParams.Mode.STRICT -> "Strict"
        AudioNormalizeParams.Mode.QUALITY_SECURE -> "QualitySecure"
        AudioNormalizeParams.Mode.TRANSPARENT -> "Transparent"
        AudioNormalizeParams.Mode.NONE -> "None"
    }
}

var PrismPlayer.audioNormalizeParams: AudioNormalizeParams?
    @MainThread
    get() {
        checkMainThread()
        return getAudioEffects().firstOfType<AudioNormalizeParams>()
    }
    @MainThread
    set(normParams) {
        // Null is ignored, so assigning null does not remove existing params.
        if (normParams == null) {
            return
        }

        // 기존 AudioNormalizeParams 를 제거하고 복사본으로 교체한다
        postToMainThread {
            // A null or empty effect set falls through to the fresh-set branch; otherwise the
            // other effects are kept and any AudioNormalizeParams is replaced.
            getAudioEffects()?.takeIf { effects -> effects.isNotEmpty() }
                ?.let { effects ->
                    effects.toMutableSet().apply {
                        removeAll { effect -> effect is AudioNormalizeParams }
                        // copy() is shallow, so the metadata array stays shared with the caller's
                        // object.
                        add(normParams.copy())
                    }.also { newSet ->
                        setAudioEffects(newSet)
                    }
                }
                ?: mutableSetOf<AudioEffect>().apply {
                    // The new set is empty, so this removes nothing and the result holds only the
                    // copy.
                    removeAll { effect -> effect is AudioNormalizeParams }
                    add(normParams.copy())
                }.also { newSet ->
                    setAudioEffects(newSet)
                }
        }
    }
