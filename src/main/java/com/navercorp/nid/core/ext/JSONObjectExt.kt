/*
 * Serializes the object with toString and wraps it as an OkHttp request body typed as JSON with
 * UTF-8.
 */
package com.navercorp.nid.core.ext

import androidx.annotation.Keep
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Keep
fun JSONObject.toRequestBody(): RequestBody =
    this.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
