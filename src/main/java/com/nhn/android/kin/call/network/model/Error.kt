package com.nhn.android.kin.call.network.model

import json.SerializedKey

/**
 * Both fields are non-null, each read from the same-named JSON key.
 */
data class Error(
    @SerializedKey("type") val type: String,
    @SerializedKey("message") val message: String
)
