/*
 * Mutable data class of log fields that default to empty strings and zeros; isValid reports
 * whether the required ones have been filled.
 */
package com.naver.prismplayer.api.audioplatform

data class AudioLog(
    var audioId: String = "",
    var serviceId: String = "",
    var duration: Long = 0,
    var it: Long = 0,
    var st: Long = 0,
    var quality: String = "",
    var qit: Long = 0,
    var wt: Long = 0,
    var ct: String = "",
    var ns: String = ""
) {

    /**
     * Needs a non-empty audioId and quality and a positive duration and wt; serviceId, it, st,
     * qit, ct and ns go unchecked, so a default-constructed instance is invalid.
     */
    val isValid: Boolean
        get() = this.audioId.isNotEmpty() && this.duration > 0 && this.quality.isNotEmpty() && this.wt > 0
}
