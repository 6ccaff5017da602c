package com.naver.prismplayer.manifest.hls

import androidx.annotation.MainThread

/**
 * toString delegates to describe, so subclasses define their text once.
 */
sealed class HlsEntry {
    @MainThread
    override fun toString(): String {
        return describe()
    }

    abstract fun describe(): String


    enum class EntryType {
        EXT_INF, EXT_KEY, EXT_DISCONTINUITY, EXT_PLACEMENT_OPPORTUNITY
    }

}
