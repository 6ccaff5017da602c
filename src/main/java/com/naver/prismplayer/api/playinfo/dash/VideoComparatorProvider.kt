/*
 * Supplies a comparator that orders video representations by height, tallest first, and breaks
 * ties by bitrate, highest first.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.player.quality.VideoQuality

/**
 * 비디오 [Representation] 을 height 내림차순, 같으면 트랙 bitrate 내림차순으로 정렬하는 Comparator 를 제공합니다.
 */
internal object VideoComparatorProvider : () -> Comparator<Representation> {

    override fun invoke(): Comparator<Representation> =
        ThenDescendingVideoComparator(DescendingVideoComparator())
}

internal class DescendingVideoComparator : Comparator<Representation> {

    override fun compare(o1: Representation, o2: Representation): Int {
        // The cast throws for any track that is not a VideoQuality, so only video representations
        // may be sorted with this.
        val v1 = (o1.track as VideoQuality).height
        val v2 = (o2.track as VideoQuality).height
        return compareValues(v2, v1)
    }
}

internal class ThenDescendingVideoComparator(private val previous: Comparator<Representation>) :
    Comparator<Representation> {

    override fun compare(o1: Representation, o2: Representation): Int {
        val previousPriority = previous.compare(o1, o2)
        return if (previousPriority == 0) {
            // Breaks height ties, so two 1080-high tracks at 5000000 and 3000000 put 5000000
            // first.
            compareValues(o2.track.bitrate, o1.track.bitrate)
        } else {
            previousPriority
        }
    }
}
