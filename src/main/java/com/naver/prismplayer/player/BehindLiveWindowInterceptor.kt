/*
 * Returns a recovery result when a BehindLiveWindowException appears anywhere in the error's cause
 * chain, and null otherwise.
 */
package com.naver.prismplayer.player

import androidx.media3.exoplayer.source.BehindLiveWindowException

internal class BehindLiveWindowInterceptor: RecoveryPolicy {
    override fun recover(e: Throwable, recoveryAttempt: Int, elapsedMs: Long, player: Player): RecoveryPolicy.Result? =
        e.findCause { it is BehindLiveWindowException }?.let {
            // Example: a max resolution of 2160 adds an extra capping it at 1080, while 1080 or
            // lower gets no extras.
            if(player.playbackOptionsState.maxResolution > 1080) RecoveryPolicy.resultWithExtras(extras = mapOf("DOWNGRADE_MAX_RESOLUTION" to 1080))
            else RecoveryPolicy.resultWithExtras()
        }
}
