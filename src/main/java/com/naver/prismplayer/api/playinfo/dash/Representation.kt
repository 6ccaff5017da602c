/*
 * Describes one selectable stream, with its track, optional protection and event descriptors, and
 * one optional segment addressing scheme in segmentInfo that typed getters expose.
 */
package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.player.quality.Track

class Representation(
    val id: String,
    val baseURL: BaseURL? = null,
    val track: Track,
    val contentProtections: List<ContentProtection>? = null,
    val presentationTimeOffsetUs: Long = 0,
    val inbandEventStreams: List<Descriptor>? = null,
    val segmentInfo: SegmentInfo? = null,
    val manifestUrl: String? = null
) {
    /**
     * Lazy, so the check runs only on first read; segmentInfo is a val, so the result cannot go
     * stale. It is false for null or for any other SegmentInfo kind.
     */
    val isSegmented: Boolean by lazy {
        segmentInfo != null && (segmentInfo is SingleSegmentBase || segmentInfo is SegmentTemplate || segmentInfo is SegmentList)
    }

    val segmentList: SegmentList?
        get() {
            // Each of these getters returns null when segmentInfo is absent or of another kind.
            return segmentInfo as? SegmentList
        }

    val segmentTemplate: SegmentTemplate?
        get() {
            return segmentInfo as? SegmentTemplate
        }

    val singleSegmentBase: SingleSegmentBase?
        get() {
            return segmentInfo as? SingleSegmentBase
        }

    companion object {
        const val REVISION_ID_DEFAULT: Long = -1L
    }
}
