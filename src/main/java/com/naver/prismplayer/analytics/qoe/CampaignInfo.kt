package com.naver.prismplayer.analytics.qoe

import lc.JsonName
import lc.SerializedField

data class CampaignInfo(
    @field:SerializedField
    @field:JsonName("r")
    var referer: String? = null,

    @field:SerializedField
    @field:JsonName("ep")
    var entryPoint: String? = null,

    @field:SerializedField
    @field:JsonName("sti")
    var stmsId: String? = null
) {
    /**
     * Null fields are left out, so only values that were set are printed.
     */
    fun print(simple: Boolean = false) {
        printObject("CampaignInfo", simple) {
            referer?.let { print("referer: $it") }
            entryPoint?.let { print("entryPoint: $it") }
            stmsId?.let { print("stmsId: $it") }
        }
    }
}
