/*
 * Holds a playWhenReady flag so that a later call applies it to the player.
 */
package com.naver.prismplayer.player

internal class AudioFocusSetPlayWhenReady(
    val player: Player,
    private val playWhenReady: Boolean
) : () -> Unit {
    override fun invoke() {
        player.setPlayWhenReady(playWhenReady)
    }
}
