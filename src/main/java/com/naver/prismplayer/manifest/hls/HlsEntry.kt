package com.naver.prismplayer.manifest.hls

import androidx.annotation.MainThread

/**
 * toString delegates to describe, so subclasses define their text once. Abstract rather than
 * sealed: the Java tags (HlsDiscontinuityTag, HlsPlacementOpportunityTag) extend it too.
 */
abstract class HlsEntry {
    @MainThread
    override fun toString(): String {
        return describe()
    }

    abstract fun describe(): String


    enum class EntryType {
        EXT_INF, EXT_KEY, EXT_DISCONTINUITY, EXT_PLACEMENT_OPPORTUNITY
    }

}
