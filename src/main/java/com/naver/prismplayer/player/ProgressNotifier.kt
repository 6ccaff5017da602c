/*
 * Delivers position, duration and remaining playing time, all fixed at construction, to a
 * listener's progress callback.
 */
package com.naver.prismplayer.player

internal class ProgressNotifier(
    private val position: Long,
    private val duration: Long,
    private val remainingPlayingTime: Long
) : (EventListener) -> Unit {
    override fun invoke(listener: EventListener) =
        listener.onProgress(position, duration, remainingPlayingTime)
}
