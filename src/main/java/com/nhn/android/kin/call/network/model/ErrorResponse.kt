/*
 * Gson-mapped wrapper holding a single Error under the "error" key.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("error") val error: Error
)
