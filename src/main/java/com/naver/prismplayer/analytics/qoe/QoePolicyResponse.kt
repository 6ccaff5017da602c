/*
 * Gson model whose qoe field holds the QoePolicy from the policy response.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QoePolicyResponse(
    @Expose @SerializedName("qoe")
    val qoePolicy: QoePolicy
)
