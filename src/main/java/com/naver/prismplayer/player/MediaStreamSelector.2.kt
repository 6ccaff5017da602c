package com.naver.prismplayer.player

import com.naver.prismplayer.player.quality.VideoQuality
import kotlin.math.abs

const val DEFAULT_RESOLUTION = 720


/**
 * At least one of resolution or bitrate must be non-null; with both null the bitrate!! throws.
 * Returns the first index on a full tie.
 */
fun Collection<VideoQuality>.findIndex(resolution: Int?, bitrate: Int?): Int? {
    if (isEmpty()) {
        return null
    }
    return asSequence()
        .mapIndexed { index, track ->
            when {
                resolution != null && bitrate != null -> Triple(index, abs(track.resolution - resolution), abs(track.bitrate - bitrate))
                // With only a resolution, the raw bitrate breaks ties, so the lowest bitrate wins:
                // asking for 720 among 720/3000 and 720/1500 picks the 1500 track.
                resolution != null -> Triple(index, abs(track.resolution - resolution), track.bitrate)
                else -> Triple(index, abs(track.bitrate - bitrate!!), track.resolution)
            }
        }.sortedWith(
            Comparator<Triple<Int, Int, Int>> { o1, o2 ->
                compareValues(o1.second, o2.second)
            }.then(
                Comparator<Triple<Int, Int, Int>> { o1, o2 ->
                    compareValues(o1.third, o2.third)
                }
            )
        )
        .first()
        .first
}

fun Collection<VideoQuality>.findTrack(
    resolution: Int,
    bitrate: Int = 0
): VideoQuality? {
    if (isEmpty() || resolution <= 0 && bitrate <= 0) {
        return null
    }

    // A non-positive request or track value gets Int.MAX_VALUE distance, so it sorts last and is
    // never counted as a match.
    return asSequence().map { track ->
        Triple(
            track,
            if (resolution > 0 && track.resolution > 0) abs(resolution - track.resolution) else Int.MAX_VALUE,
            if (bitrate > 0 && track.bitrate > 0) abs(bitrate - track.bitrate) else Int.MAX_VALUE
        )
    }.sortedWith(
        Comparator<Triple<VideoQuality, Int, Int>> { o1, o2 ->
            compareValues(o1.second, o2.second)
        }.then(
            Comparator<Triple<VideoQuality, Int, Int>> { o1, o2 ->
                compareValues(o1.third, o2.third)
            }
        ).then(
            // on equal distance, the higher resolution comes first
            Comparator<Triple<VideoQuality, Int, Int>> { o1, o2 ->
                compareValues(
                    if (o2.second != Int.MAX_VALUE) o2.first.resolution else 0,
                    if (o1.second != Int.MAX_VALUE) o1.first.resolution else 0
                )
            }
        ).then(
            // on equal distance, the higher bitrate comes first
            Comparator<Triple<VideoQuality, Int, Int>> { o1, o2 ->
                compareValues(
                    if (o2.third != Int.MAX_VALUE) o2.first.bitrate else 0,
                    if (o1.third != Int.MAX_VALUE) o1.first.bitrate else 0
                )
            }
        )
    ).firstOrNull {
        // Tracks with neither distance usable are skipped, so null means nothing comparable.
        it.second != Int.MAX_VALUE
                || it.third != Int.MAX_VALUE
    }
        ?.first
}
