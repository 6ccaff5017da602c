/*
 * Creates one AudioBufferStage per option and copies the chain's listeners, effect set and bypass
 * flag onto every stage. Effect and bypass updates go through a Handler on the assigned looper
 * when there is one, and otherwise run on the caller's thread. Listener setters skip the fan-out
 * when the same listener is assigned again.
 */
package com.naver.prismplayer.player.audio

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2
import com.naver.prismplayer.scheduler.runOnHandler

class DefaultAudioProcessorChain(factories: Array<AudioBufferStage.AudioOption>, audioEffects: Set<AudioEffect>?) :
    AudioProcessorChain {
    /**
     * Stages are built once, in option order. The constructor's effects only reach create, and the
     * audioEffects property still starts null.
     */
    private val processors: Array<AudioBufferStage> = factories.map { it.create(audioEffects) }.toTypedArray()
    override fun getProcessors() = processors

    override var looper: Looper? = null
        set(value) {
            if (field != value) {
                field = value
                // Setting looper to null drops the handler, so later updates run inline.
                handler = value?.let { Handler(it) }
            }
        }

    private var bypass: Boolean = false

    private var handler: Handler? = null

    override var effectListener: ((PlayerEvent2) -> Unit)? = null
        set(value) {
            if (field != value) {
                field = value
                processors.forEach {
                    it.effectListener = value
                }
            } else {
                return
            }
        }

    override var audioEffects: Set<AudioEffect>? = null
        set(value) {
            // The field is stored before dispatch, so the getter can return the new set before
            // stages receive it. There is no equality check, so an equal set is dispatched again.
            field = value
            handler?.let {
                // Already on the looper's thread, the dispatch runs at once instead of waiting in
                // the queue.
                if (Looper.myLooper() == looper) {
                    dispatchEffects(value)
                } else {
                    it.post {
                        dispatchEffects(value)
                    }
                }
            } ?: kotlin.run {
                dispatchEffects(value)
            }
        }

    override var stateListener: ((PlayerEvent) -> Unit)? = null
        set(value) {
            if (field != value) {
                field = value
                processors.forEach {
                    it.stateListener = field
                }
            } else {
                return
            }
        }

    override var isBypassEnable: Boolean
        get() = bypass
        set(value) = updateBypass(value)

    private fun updateBypass(newValue: Boolean) {
        // Only a change dispatches: setting true twice reaches the stages once.
        if (bypass != newValue) {
            bypass = newValue
            // The handler is read once into a local, so a looper change between the check and the
            // use cannot make it null.
            val currentHandler = handler
            if (currentHandler != null) {
                runOnHandler(currentHandler) { dispatchBypass(newValue) }
            } else {
                dispatchBypass(newValue)
            }
        }
    }

    private fun dispatchEffects(value: Set<AudioEffect>?) {
        processors.forEach {
            it.audioEffects = value
        }
    }

    private fun dispatchBypass(bypass: Boolean) {
        processors.forEach {
            it.isBypassEnable = bypass
        }
    }
}
