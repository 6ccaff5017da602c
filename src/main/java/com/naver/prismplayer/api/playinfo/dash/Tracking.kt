/*
 * Describes one tracking entry with mutable fields, optional timeTable and callbackData.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Tracking(
    var type: String,
    var event: String,
    var url: String,
    var timeTable: List<Int>? = null,
    var callbackData: Map<String, String>? = null
)
