/*
 * Pairs the start and finish of download jobs reported as player events and totals the finished
 * ones into CDN and peer figures. A Cancel job is held in a pending list. A later Delay job with
 * the same id removes that entry and adds delayMs as bytes, one to the count, and the gap between
 * the two timeoutMs values, to the LocalSource (cdn) or RemoteSource (peer) totals. A Named job
 * only removes its pending match. collect turns the totals into bytes, count and bandwidth, and by
 * default resets them.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PlayerEvent

class DownloadEventAccumulator {
    /**
     * Totals for one channel; bandwidth is the byte total times 8 over the summed milliseconds,
     * scaled to per second.
     */
    data class DownloadInfo(
        val bytes: ULong,
        val count: UInt,
        val bandwidth: ULong,
    )

    /**
     * Cancel jobs still waiting for a matching Delay or Named job; each match removes exactly one
     * entry.
     */
    private val list = mutableListOf<PlayerEvent.Task.Job>()
    private var cdnBytes = 0uL
    private var cdnCount = 0u
    private var cdnDurationMilli = 0u
    private var peerBytes = 0uL
    private var peerCount = 0u
    private var peerDurationMilli = 0u

    /**
     * force = false zeroes only the totals, so jobs started before a report can still be matched
     * after it.
     */
    fun clear(force: Boolean = true) {
        cdnBytes = 0uL
        cdnCount = 0u
        cdnDurationMilli = 0u
        peerBytes = 0uL
        peerCount = 0u
        peerDurationMilli = 0u
        if (force) {
            list.clear()
        }
    }

    fun collect(clear: Boolean = true): Pair<DownloadInfo, DownloadInfo> {
        // Example: 250000 bytes over 2000 ms gives 250000 * 8 * 1000 / 2000 = 1000000; with no
        // recorded duration the bandwidth is 0 instead of dividing by zero.
        val downloadInfo1 = DownloadInfo(
            cdnBytes,
            cdnCount,
            bandwidth = if (cdnDurationMilli > 0u)
                (cdnBytes * 8u * 1000u) / cdnDurationMilli.toULong()
            else 0u
        )
        val downloadInfo2 = DownloadInfo(
            peerBytes,
            peerCount,
            bandwidth = if (peerDurationMilli > 0u)
                (peerBytes * 8u * 1000u) / peerDurationMilli.toULong()
            else 0u
        )
        if (clear) {
            this.clear(false)
        }
        return downloadInfo1 to downloadInfo2
    }

    operator fun plusAssign(event: PlayerEvent.Task.Job) {
        when (val channelId = event.action) {
            PlayerEvent.Task.Action.Cancel -> {
                list.add(event)
            }

            is PlayerEvent.Task.Action.Delay -> {
                // Only the first matching pending entry is taken; a Delay with no pending match is
                // ignored and adds nothing.
                val index = list.firstOrNull {
                    it.action == PlayerEvent.Task.Action.Cancel && it.id == event.id
                }?.apply {
                    list.remove(this)
                } ?: return
                when (event.source) {
                    PlayerEvent.Task.Source.LocalSource -> {
                        cdnCount++
                        cdnBytes += channelId.delayMs.toULong()
                        // Elapsed time is this job's timeoutMs minus the pending one's, e.g. 5300
                        // - 5000 adds 300 ms.
                        cdnDurationMilli += (event.timeoutMs - index.timeoutMs).toUInt()
                    }

                    PlayerEvent.Task.Source.RemoteSource -> {
                        peerCount++
                        peerBytes += channelId.delayMs.toULong()
                        peerDurationMilli += (event.timeoutMs - index.timeoutMs).toUInt()
                    }

                    else -> Unit
                }
            }

            is PlayerEvent.Task.Action.Named -> {
                // Matching falls back from exact id to isSamePiece, then isSamePartial; nothing is
                // added to the totals, and if all three fail the event is dropped.
                var index = list.firstOrNull {
                    it.action == PlayerEvent.Task.Action.Cancel && it.id == event.id
                }
                if (index == null) {
                    val locator = (event.id as? PlayerEvent.Task.Locator.Piece)
                    index = list.firstOrNull {
                        val uri = (it.id as? PlayerEvent.Task.Locator.Piece)
                        it.action == PlayerEvent.Task.Action.Cancel
                                && uri != null
                                && locator != null
                                && uri.isSamePiece(locator)
                    }

                    if (index == null) {
                        val locator =
                            event.id as? PlayerEvent.Task.Locator.Partial
                        index = list.firstOrNull {
                            val uri = (it.id as? PlayerEvent.Task.Locator.Partial)
                            it.action == PlayerEvent.Task.Action.Cancel
                                    && uri != null
                                    && locator != null
                                    && uri.isSamePartial(locator)
                        } ?: return
                    }
                }

                list.remove(index)
            }
        }
    }
}
