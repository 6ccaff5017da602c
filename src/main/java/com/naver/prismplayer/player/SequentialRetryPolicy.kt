/*
 * Returns its given results one per recover call, in order, ignoring the error and player, and
 * returns null once all are used.
 */
package com.naver.prismplayer.player

/**
 * 주어진 RecoveryResult를 순차적으로 반환하는 Policy
 */
class SequentialRetryPolicy(
    vararg results: RecoveryPolicy.Result,
) : RecoveryPolicy {
    private val results = results.toMutableList()

    override fun recover(
        e: Throwable,
        retryCount: Int,
        elapsedMs: Long,
        player: Player
    ): RecoveryPolicy.Result? {
        if (results.isEmpty()) return null
        return results.removeAt(0)
    }
}
