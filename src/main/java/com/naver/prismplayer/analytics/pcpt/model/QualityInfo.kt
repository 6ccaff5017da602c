/*
 * Keeps playback statistics for one quality: the quality-change time, buffering time and count,
 * watch time and the seek points. Watch time builds up between restartWatchTime and markWatchTime
 * calls, and toJson writes every value under a short key.
 */
package com.naver.prismplayer.analytics.pcpt.model

import org.json.JSONObject

data class QualityInfo(
    var qualityName: String,
    var qit: Long = 0L,
    var bt: Long = 0L,
    var bc: Int = 0,
    var wt: Long = 0L,
    var sp: MutableList<Int> = mutableListOf(),
    var wtStart: Long = 0,
) {
    /**
     * A plain copy() would share the same seek-point list, so one copy's markSeekingPoint would
     * also change the other. The new list keeps them apart.
     */
    fun deepCopy() = copy(sp = sp.toMutableList())

    fun markBufferingCount() {
        ++bc
    }

    fun markBufferingTime(time: Long) {
        bt += time
    }

    fun markQualityChangedTime(time: Long) {
        qit = time
    }

    fun markSeekingPoint(spSec: Int) {
        sp.add(spSec)
    }

    fun markWatchTime() {
        // A zero wtStart means timing is not running, so a second mark with no restart between
        // them adds nothing.
        if (wtStart > 0) wt += System.currentTimeMillis() - wtStart
        wtStart = 0
    }

    fun restartWatchTime() {
        wtStart = System.currentTimeMillis()
    }

    fun toJson() = JSONObject(
        mapOf(
            "q" to qualityName,
            "qit" to qit,
            "bt" to bt,
            "bc" to bc,
            "wt" to wt,
            "sp" to sp
        )
    )
}
