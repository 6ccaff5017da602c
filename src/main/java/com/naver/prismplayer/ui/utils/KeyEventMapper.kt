/*
 * Turns a key code and the player state into a KeyEventAction. Keys act only while the player is
 * paused, playing or buffering, and the back, volume, menu and call keys never act. Directional
 * keys rewind or fast-forward, media keys play or pause depending on whether playback is paused,
 * and any other key maps to SHOW.
 */
package com.naver.prismplayer.ui.utils

import android.view.KeyEvent
import com.naver.prismplayer.player.PrismPlayer

fun mapKeyEvent(keyCode: Int, playerState: PrismPlayer.State): KeyEventAction {
    // False for each listed key, so those keys map to UNKNOWN below.
    fun isValidVolumeKey(code: Int) = !(code == KeyEvent.KEYCODE_BACK
            || code == KeyEvent.KEYCODE_VOLUME_UP
            || code == KeyEvent.KEYCODE_VOLUME_DOWN
            || code == KeyEvent.KEYCODE_VOLUME_MUTE
            || code == KeyEvent.KEYCODE_MENU
            || code == KeyEvent.KEYCODE_CALL
            || code == KeyEvent.KEYCODE_ENDCALL)

    fun isValidState(state: PrismPlayer.State) = setOf(
            PrismPlayer.State.PAUSED,
            PrismPlayer.State.PLAYING,
            PrismPlayer.State.BUFFERING)
            .contains(state)

    if (!isValidState(playerState) || !isValidVolumeKey(keyCode)) {
        return KeyEventAction.UNKNOWN
    }

    return when (keyCode) {
        KeyEvent.KEYCODE_DPAD_LEFT -> KeyEventAction.REWIND
        KeyEvent.KEYCODE_DPAD_RIGHT -> KeyEventAction.FAST_FORWARD
        // Toggle keys: paused gives PLAY, while playing or buffering gives PAUSE.
        KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ->
            if (playerState == PrismPlayer.State.PAUSED) {
                KeyEventAction.PLAY
            } else {
                KeyEventAction.PAUSE
            }
        // The dedicated keys act only when they would change the state: PLAY only while paused,
        // PAUSE and STOP only while not paused.
        KeyEvent.KEYCODE_MEDIA_PLAY -> {
            if (playerState == PrismPlayer.State.PAUSED) {
                KeyEventAction.PLAY
            } else {
                KeyEventAction.UNKNOWN
            }
        }
        KeyEvent.KEYCODE_MEDIA_PAUSE -> {
            if (playerState == PrismPlayer.State.PAUSED) {
                KeyEventAction.UNKNOWN
            } else {
                KeyEventAction.PAUSE
            }
        }
        KeyEvent.KEYCODE_MEDIA_STOP -> {
            if (playerState == PrismPlayer.State.PAUSED) {
                KeyEventAction.UNKNOWN
            } else {
                KeyEventAction.PAUSE
            }
        }
        else -> {
            // Any other key in a valid state, including media keys not listed here, maps to SHOW.
            return KeyEventAction.SHOW
        }
    }
}
