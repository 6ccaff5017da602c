/*
 * Keeps weak references to players so live ones can be counted. Both register and remove prune
 * references whose player has been collected.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object PlayerObserver {
    private const val TAG = "PlayerObserver"
    private val players = CopyOnWriteArrayList<PlayerRef>()

    internal fun register(player: PrismPlayer) {
        cleanUp()
        players.add(PlayerRef(player))
    }

    private fun cleanUp() {
        players.removeAll { it.playerRef.get() == null }
    }

    fun getPlayerCount() = players.count { it.playerRef.get() != null }

    internal fun remove(player: PrismPlayer) {
        // A reference whose player has been collected maps to true, so it is dropped together with
        // the player being removed.
        players.removeAll { it.playerRef.get()?.let { p -> p == player } ?: true }
        disposeByTag("No players found.")
    }

    private class PlayerRef(player: PrismPlayer) {
        val playerRef = WeakReference<PrismPlayer>(player)
    }
}
