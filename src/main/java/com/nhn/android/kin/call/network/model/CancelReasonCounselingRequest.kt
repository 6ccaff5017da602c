/*
 * Gson request body carrying a single cancellation reason string under the JSON key "reason".
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

data class CancelReasonCounselingRequest (
    @SerializedName("reason") val reason: String,
)
