package ui.extensions

import com.naver.prismplayer.player.PrismPlayer

/**
 * Whether a player has media the overlays can control: paused, playing, buffering or finished.
 */
object PlayerChecks {
    fun isAvailable(player: PrismPlayer?): Boolean {
        val state = player?.state ?: return false
        return state.isReady() || state == PrismPlayer.State.FINISHED
    }
}
