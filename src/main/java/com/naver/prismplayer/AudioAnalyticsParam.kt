/*
 * Holds audio analytics fields, all strings except a skip flag, and converts them to and from a
 * string map keyed by the companion constants; feeding toMap output back into fromMap gives back
 * an equal object.
 */
package com.naver.prismplayer

data class AudioAnalyticsParam(
    val extra: String = "",
    val stg: String = "",
    val audioId: String = "",
    val cpContentId: String = "",
    val cpNo: String = "",
    val region: String = "",
    val partner: String = "",
    val playHistoryGroupId: String = "",
    val skipPlayHistory: Boolean = false
) {
    /**
     * Every field is written even when it is still at its default, and the boolean is stored as
     * "true" or "false".
     */
    fun toMap(): Map<String, String> {
        return mapOf(
            KEY_EXTRA to extra,
            KEY_STG to stg,
            KEY_AUDIO_ID to audioId,
            KEY_CID to cpContentId,
            KEY_CNO to cpNo,
            KEY_REG to region,
            KEY_PARTNER to partner,
            KEY_PLAY_HISTORY_GROUP_ID to playHistoryGroupId,
            KEY_SKIP to skipPlayHistory.toString()
        )
    }

    /**
     * These keys define the map format that both toMap and fromMap use, so renaming one changes
     * what both sides read and write.
     */
    companion object {
        const val KEY_EXTRA = "extra"
        const val KEY_STG = "stg"
        const val KEY_AUDIO_ID = "audioId"
        const val KEY_CID = "cid"
        const val KEY_CNO = "cno"
        const val KEY_REG = "reg"
        const val KEY_PARTNER = "partner"
        const val KEY_PLAY_HISTORY_GROUP_ID = "playHistoryGroupId"
        const val KEY_SKIP = "skip"

        /**
         * A null or empty map returns the all-default object, and any missing key falls back to
         * that field's default; skip becomes true only when its value reads "true" in any case, so
         * "yes" gives false.
         */
        fun fromMap(map: Map<String, String>?): AudioAnalyticsParam {
            if (map.isNullOrEmpty()) {
                return AudioAnalyticsParam()
            }
            return AudioAnalyticsParam(
                extra = map[KEY_EXTRA] ?: "",
                stg = map[KEY_STG] ?: "",
                audioId = map[KEY_AUDIO_ID] ?: "",
                cpContentId = map[KEY_CID] ?: "",
                cpNo = map[KEY_CNO] ?: "",
                region = map[KEY_REG] ?: "",
                partner = map[KEY_PARTNER] ?: "",
                playHistoryGroupId = map[KEY_PLAY_HISTORY_GROUP_ID] ?: "",
                skipPlayHistory = map[KEY_SKIP]?.toBoolean() ?: false
            )
        }
    }
}
