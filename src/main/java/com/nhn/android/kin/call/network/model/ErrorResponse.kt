package com.nhn.android.kin.call.network.model

import json.SerializedKey

/**
 * The whole error body is expected under a single "error" key.
 */
data class ErrorResponse(
    @SerializedKey("error") val error: Error
)
