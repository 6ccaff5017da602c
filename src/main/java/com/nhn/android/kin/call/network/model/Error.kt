/*
 * Gson-mapped error body pairing a type string with a message string.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("type") val type: String,
    @SerializedName("message") val message: String
)
