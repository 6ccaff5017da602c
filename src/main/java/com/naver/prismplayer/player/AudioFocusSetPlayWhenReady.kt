package com.naver.prismplayer.player

internal class AudioFocusSetPlayWhenReady(
    val player: OxePlayer,
    private val playWhenReady: Boolean
) : () -> Unit {
    override fun invoke() {
        // The caller tag marks this change as coming from audio focus rather than from the app.
        player.updatePlayWhenReady(playWhenReady, caller = "AudioFocusOwner")
    }
}
