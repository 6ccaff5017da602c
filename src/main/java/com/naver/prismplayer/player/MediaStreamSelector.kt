/*
 * Picks a video track or stream for a requested resolution from legacy track lists, track groups
 * or media streams, and estimates a bitrate cap and a width for a resolution. The legacy and
 * stream selectors fall back in the same order: exact match, the entry with bitrate 0 where that
 * step is used, then the highest entry at or below the fallback resolution, then the lowest above
 * it. Group lookups run findTrackInGroup on each group, and the closing extensions rank tracks by
 * resolution and bitrate distance.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.quality.LegacyVideoTrack
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object MediaStreamSelector {

    /**
     * Sorts by bitrate ascending, so take(2) in estimateBitrate gets the two smallest.
     */
    internal class VideoQualityComparator<T : LegacyVideoTrack?> : Comparator<LegacyVideoTrack> {
        override fun compare(o1: LegacyVideoTrack, o2: LegacyVideoTrack): Int = compareValues(o1.bitrate, o2.bitrate)
    }

    @Deprecated(
        message = "use findVideoTrack",
        replaceWith = ReplaceWith("findVideoTrack(videoTrack, resolution, fallbackResolution) ", "com.naver.prismplayer.player.quality.VideoQuality"))
    @JvmOverloads
    @JvmStatic
    fun findVideoQuality(videoQualityList: List<LegacyVideoTrack>, resolution: Int): LegacyVideoTrack {
        return findVideoQualityWithFallback(videoQualityList, resolution)
    }

    @Deprecated(
        message = "use findVideoTrack",
        replaceWith = ReplaceWith("findVideoTrack(videoTrack, resolution, fallbackResolution) ", "com.naver.prismplayer.player.quality.VideoQuality"))
    @JvmOverloads
    @JvmStatic
    fun findVideoQualityWithFallback(videoQualityList: List<LegacyVideoTrack>, resolution: Int, fallbackResolution: Int = 720): LegacyVideoTrack {
        // Each step runs only if the previous one found nothing. On a non-empty list the last two
        // filters cover every track, so the !! throws only for an empty list. Example: bitrates
        // 480 and 1080, resolution 360, fallback 720 give 480.
        return videoQualityList.firstOrNull { it.bitrate == resolution }
            ?: videoQualityList.firstOrNull { it.bitrate == 0 }
            ?: videoQualityList.firstOrNull { it.bitrate == fallbackResolution }
            ?: videoQualityList.filter { it.bitrate <= fallbackResolution }.maxByOrNull { it.bitrate }
            ?: videoQualityList.filter { it.bitrate >= fallbackResolution }.minByOrNull { it.bitrate }!!
    }

    @JvmOverloads
    @JvmStatic
    fun findVideoTrack2(videoTrackGroups: List<TrackGroup<VideoQuality>>, resolution: Int): VideoQuality? {
        return findVideoTrackWithFallback(videoTrackGroups, resolution)
    }

    @JvmOverloads
    @JvmStatic
    fun findVideoTrackWithFallback(videoTrackGroups: List<TrackGroup<VideoQuality>>, resolution: Int, fallbackResolution: Int = 720): VideoQuality? {
        // findTrackInGroup returns null only for an empty group, so the first non-empty group
        // decides, even if a later group holds an exact match.
        videoTrackGroups.forEach { group ->
            findTrackInGroup(group, resolution, fallbackResolution)?.let { return it }
        }
        return null
    }

    @JvmOverloads
    @JvmStatic
    fun findTrackAndGroupName(videoTrackGroups: List<TrackGroup<VideoQuality>>, resolution: Int): Pair<VideoQuality?, String?> {
        return findTrackAndGroupNameWithFallback(videoTrackGroups, resolution)
    }

    @JvmOverloads
    @JvmStatic
    fun findTrackAndGroupNameWithFallback(videoTrackGroups: List<TrackGroup<VideoQuality>>, resolution: Int, fallbackResolution: Int = 720): Pair<VideoQuality?, String?> {
        // Returns (null, null) when the list or every group in it is empty.
        videoTrackGroups.forEach { group ->
            findTrackInGroup(group, resolution, fallbackResolution)?.let { return it to group.id }
        }
        return null to null
    }

    fun estimateBitrate(videoQualities: List<LegacyVideoTrack>, resolution: Int): Int {
        // A resolution of 0, or one of at least half Int.MAX_VALUE, yields Int.MAX_VALUE without
        // reading the tracks.
        return if (0 == resolution || resolution >= Int.MAX_VALUE / 2) {
            Int.MAX_VALUE
        } else {
            // the two lowest qualities at or above the resolution that report a bitrate
            val qualities = videoQualities.filter { it.heightBitrate >= resolution && it.bitrate > 0 }
                    .sortedWith(VideoQualityComparator<LegacyVideoTrack>()).take(2)
            // Example: resolution 720, heightBitrate 480, 720, 1080 with bitrates 1000, 2000, 4000
            // keeps 2000 and 4000 and returns 3000.
            if (qualities.size == 2) {
                // A legacy track's bitrate is its bitrate in seconds times 1000, so 2.5 and 4.0
                // give (2500+4000)/2 = 3250. A single match is scaled by 1.5 instead, so 2.5 gives
                // 3750.
                return ((qualities.run { get(0).bitrate + get(1).bitrate } / 2))
            } else if (qualities.size == 1) {
                (qualities[0].bitrate * 1.5).toInt()
            } else {
                Int.MAX_VALUE
            }
        }
    }

    fun estimateWidth(videoQualities: List<LegacyVideoTrack>, resolution: Int): Int {
        return if (0 == resolution || resolution >= Int.MAX_VALUE / 2) {
            Int.MAX_VALUE
        } else if (videoQualities.isEmpty()) {
            Int.MAX_VALUE
        } else {
            // Nearest bitrate to the resolution, earliest on ties; the empty check above keeps the
            // !! from failing.
            val quality = videoQualities.minByOrNull { abs((it.bitrate - resolution)) }!!
            // Longer and shorter sides give portrait and landscape tracks the same ratio.
            val w = max(quality.width, quality.height)
            val h = min(quality.width, quality.height)
            if (h <= 0) {
                Int.MAX_VALUE
            } else {
                // Integer math: 720 with a 1920x1080 track gives 1280, and the next line makes it
                // 1289.
                val targetWidth = resolution * w / h
                // replaces the last digit with 9
                return targetWidth - targetWidth % 10 + 9
            }
        }
    }

    /**
     * Only AUTO_HIGH makes selectStream try the bitrate-0 stream before selectClosestStream.
     */
    enum class SelectionPolicy {
        AUTO_HIGH,
        DEFAULT_HIGH
    }

    fun selectStream(streams: List<MediaStream>, resolution: Int, selectionPolicy: SelectionPolicy = SelectionPolicy.AUTO_HIGH, fallbackResolution: Int = 720): MediaStream {
        // Streams whose track is not a VideoQuality never match.
        val exactStream = streams.firstOrNull { (it.track as? VideoQuality)?.bitrate == resolution }
        return if (exactStream != null) {
            exactStream
        } else {
            if (selectionPolicy == SelectionPolicy.AUTO_HIGH) {
                val autoStream = streams.firstOrNull { (it.track as? VideoQuality)?.bitrate == 0 }
                // The closest search uses fallbackResolution, not the requested resolution.
                return autoStream ?: selectClosestStream(streams, fallbackResolution)
            } else {
                selectClosestStream(streams, fallbackResolution)
            }
        }
    }

    fun selectClosestStream(list: List<MediaStream>, resolution: Int): MediaStream {
        // Reads videoQuality, not track. Lower entries beat nearer higher ones: 360 and 1080 with
        // target 720 give 360. An empty list makes the !! throw.
        return list.firstOrNull { it.videoQuality.bitrate == resolution }
            ?: list.filter { it.videoQuality.bitrate <= resolution }.maxByOrNull { it.videoQuality.bitrate }
            ?: list.filter { it.videoQuality.bitrate >= resolution }.minByOrNull { it.videoQuality.bitrate }!!
    }

    fun findTrackInGroup(group: TrackGroup<VideoQuality>, resolution: Int, fallbackResolution: Int = 720): VideoQuality? {
        // Null only for an empty group. Without an exact match, 480 and 960 tie around 720 and the
        // one listed first wins.
        return group.trackList.find { it.bitrate == resolution } ?: group.trackList.minByOrNull { abs((it.bitrate - fallbackResolution)) }
    }
}

const val DEFAULT_RESOLUTION = 720


fun Collection<VideoQuality>.findIndex(resolution: Int?, bitrate: Int?): Int? {
    if (isEmpty()) {
        return null
    }
    return asSequence()
        .mapIndexed { index, track ->
            when {
                resolution != null && bitrate != null -> Triple(index, abs(track.resolution - resolution), abs(track.bitrate - bitrate))
                // With only resolution, ties go to the lower bitrate: resolutions 720 and 1080,
                // bitrates 2000 and 4000, target 900 give 720's index. With both null, bitrate!!
                // throws NullPointerException.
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
    // && binds tighter than ||, so null comes back for an empty collection or when neither value
    // is positive.
    if (isEmpty() || resolution <= 0 && bitrate <= 0) {
        return null
    }

    // A distance is Int.MAX_VALUE when the query or the track lacks a positive value; that sorts
    // the track last in that dimension and disables its higher-value tie-break.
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
        // A track with both distances unknown sorts first only if every track is like that, so
        // this yields the head or null.
        it.second != Int.MAX_VALUE
                || it.third != Int.MAX_VALUE
    }
        ?.first
}
