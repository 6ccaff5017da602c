/*
 * Identifies a track by group index, track index, extra id and type code, and turns that identity
 * into a URI string and back. toString builds the string with the track scheme, a path named after
 * the type and three query parameters. parseUniqueId reads the same parameters back and maps the
 * path to a type code.
 */
package com.naver.prismplayer.player.trackselection

import android.net.Uri
import com.naver.prismplayer.utils.appendQueryParameters

/**
 * 트랙의 고유식별 아이디.
 */
data class TrackUniqueId constructor(
    val groupIndex: Int = -1,
    val trackIndex: Int = -2,
    val extraId: String? = "none",
    val trackType: Int = -1
) {
    /**
     * Two ids with equal fields always give the same string, since the data class equality uses
     * these same four fields.
     */
    override fun toString(): String {
        return buildUniqueId(
            groupIndex,
            trackIndex,
            extraId,
            trackType
        )
    }

    companion object {

            const val SCHEME = "track"
        /**
         * uniqueId to String
         */
        private fun buildUniqueId(
            groupIndex: Int,
            trackIndex: Int,
            extraId: String? = "",
            trackType: Int
        ): String {
            return Uri.Builder()
                .scheme(SCHEME)
                .path(
                    trackTypeToPath(trackType)
                )
                .appendQueryParameters(
                    QUERY_GROUP_INDEX to groupIndex,
                    QUERY_TRACK_INDEX to trackIndex,
                    QUERY_EXTRA_ID to extraId
                ).toString()
        }

        /**
         * Type codes 0, 1 and 2 become the video, audio and text paths. pathToTrackType holds the
         * inverse table, so both must change together.
         */
        fun trackTypeToPath(trackType: Int): String {
            return when (trackType) {
                0 -> TYPE_VIDEO
                1 -> TYPE_AUDIO
                // Any other code, such as the default -1, is written as "unknown", which parses
                // back to -1.
                2 -> TYPE_TEXT
                else -> "unknown"
            }
        }

        /**
         * TrackId(String) to UniqueId
         */
        fun parseUniqueId(uniqueIdStr: String): TrackUniqueId {
            val uri = Uri.parse(uniqueIdStr)
            // Group and track indexes are required: a missing parameter throws on !!, and a
            // non-numeric one throws NumberFormatException.
            val mainIndex = uri.getQueryParameter(QUERY_GROUP_INDEX)!!.toInt()
            val subIndex = uri.getQueryParameter(QUERY_TRACK_INDEX)!!.toInt()
            // Unlike the indexes, a missing extraId is allowed and yields null here.
            val extraId = uri.getQueryParameter(QUERY_EXTRA_ID)
            return TrackUniqueId(
                mainIndex,
                subIndex,
                extraId,
                pathToTrackType(uri.path)
            )
        }

        /**
         * An unrecognised or null path gives -1, the same value as the default trackType.
         */
        private fun pathToTrackType(path: String?): Int {
            return when (path) {
                TYPE_AUDIO -> 1
                TYPE_VIDEO -> 0
                TYPE_TEXT -> 2
                else -> -1
            }
        }

        private const val TYPE_VIDEO = "video"
        private const val TYPE_AUDIO = "audio"
        private const val TYPE_TEXT = "text"

        private const val QUERY_GROUP_INDEX = "groupIndex"
        private const val QUERY_TRACK_INDEX = "trackIndex"
        private const val QUERY_EXTRA_ID = "extraId"
    }
}
