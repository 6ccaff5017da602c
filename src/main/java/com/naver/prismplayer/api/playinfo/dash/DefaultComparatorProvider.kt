/*
 * Supplies a comparator that orders representations by track bitrate, highest first, so a 3000000
 * track sorts before an 800000 one.
 */
package com.naver.prismplayer.api.playinfo.dash

/**
 * [Representation] 을 트랙 bitrate 내림차순으로 정렬하는 Comparator 를 제공합니다.
 */
internal object DefaultComparatorProvider : () -> Comparator<Representation> {

    override fun invoke(): Comparator<Representation> = DescendingTrackBitrateComparator()
}

internal class DescendingTrackBitrateComparator : Comparator<Representation> {

    override fun compare(o1: Representation, o2: Representation): Int {
        // Arguments are swapped on purpose, giving descending order; equal bitrates compare as 0
        // and keep their relative order in a stable sort.
        return compareValues(o2.track.bitrate, o1.track.bitrate)
    }
}
