/*
 * Holds the referer, entry point and stms id. Gson writes the fields marked @Expose under the
 * short keys "r", "ep" and "sti", and print logs them.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class CampaignInfo(
    @field:Expose
    @field:SerializedName("r")
    var referer: String? = null,

    @field:Expose
    @field:SerializedName("ep")
    var entryPoint: String? = null,

    @field:Expose
    @field:SerializedName("sti")
    var stmsId: String? = null
) {
    fun print(simple: Boolean = false) {
        printObject("CampaignInfo", simple) {
            // Null fields are skipped, so only the values that were set get printed.
            referer?.let { print("referer: $it") }
            entryPoint?.let { print("entryPoint: $it") }
            stmsId?.let { print("stmsId: $it") }
        }
    }
}
