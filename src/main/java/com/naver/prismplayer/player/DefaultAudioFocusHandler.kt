/*
 * Turns a numeric focus-change code into calls on the given PlayerVolumeListener, always in the
 * same order: an optional mute change chosen by the code and two flags, then a volume multiplier,
 * then the raw code passed to onStateChanged.
 */
package com.naver.prismplayer.player

import android.media.AudioManager

/**
 * @param duckedVolumeMultiplier 포커스 상태가 4 일 때 적용할 볼륨 배율 (기본 값: 0.2)
 * @param focusGain 오디오 포커스 획득 레벨 (기본 값: [AudioManager.AUDIOFOCUS_GAIN])
 */
data class DefaultAudioFocusHandler @JvmOverloads constructor(
    @Deprecated("abandonAtLossTransient 로 대체", ReplaceWith("!abandonAtLossTransient"))
    val resumeAtGain: Boolean = true,
    val abandonAtLossTransient: Boolean = !resumeAtGain,
    val requestAtLossTransient: Boolean = false,
    val pauseAtLossTransient: Boolean = true,
    @Deprecated("willPauseWhenDucked 를 false 로 지정하여 볼륨 조절을 시스템에 위임하는 것을 권장")
    val duckedVolumeMultiplier: Float = 0.2f,
    val delayedFocus: Boolean = false,
    val reactToVolumeChanges: Boolean = false,
    val allowPlaybackWithoutFocus: Boolean = false,
    val willPauseWhenDucked: Boolean = false,
    val focusGain: Int = AudioManager.AUDIOFOCUS_GAIN
) : PlayerStateListener {

    override fun onChanged(
        audioFocusOwner: PlayerVolumeListener,
        focusChange: Int,
        extra: Int
    ) {
        when (focusChange) {
            1 -> {
                // With the defaults, resumeAtGain true makes abandonAtLossTransient false, so code
                // 1 mutes; passing abandonAtLossTransient = true skips the mute.
                if (!abandonAtLossTransient) {
                    audioFocusOwner.onMuteChanged(true)
                }
            }
            // Code 2 unmutes with no flag check.
            2 -> {
                audioFocusOwner.onMuteChanged(false)
            }
            3 -> {
                // Code 3 unmutes only while pauseAtLossTransient holds.
                if (pauseAtLossTransient) {
                    audioFocusOwner.onMuteChanged(false)
                }
            }
        }

        // 포커스 상태가 4 일 때만 duckedVolumeMultiplier 를 적용하고, 그 외에는 원래 볼륨으로 복원한다
        if (focusChange == 4) {
            // With the defaults, code 4 gives 0.2; codes 1 to 3 and any other value reset to 1f,
            // even when no mute call was made.
            audioFocusOwner.onVolumeChanged(this.duckedVolumeMultiplier)
        } else {
            audioFocusOwner.onVolumeChanged(1f)
        }

        audioFocusOwner.onStateChanged(focusChange)
    }
}
