/*
 * Gson wrapper that maps the JSON "result" object to a FennoNiaTokenModel.
 */
package com.nhn.android.kin.fennonia.model

import com.google.gson.annotations.SerializedName

class FennoNiaTokenApiResult(
    @SerializedName("result")
    val tokenModel: FennoNiaTokenModel
)
