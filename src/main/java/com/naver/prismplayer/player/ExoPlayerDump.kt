/*
 * Takes a player snapshot and logs its toString output at error level under the AUDIO_DUMP tag.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.exocompat.ExoPlayerSnapshot

internal object ExoPlayerDump : (ExoPlayerSnapshot) -> Unit {
    override fun invoke(dump: ExoPlayerSnapshot) {
        Logger.error("AUDIO_DUMP", dump.toString())
    }
}
