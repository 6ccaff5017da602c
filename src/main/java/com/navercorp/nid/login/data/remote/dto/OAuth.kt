/*
 * Moshi's generated adapter reads the JSON fields token and token_secret into OAuth, and
 * toCredentials passes both, even if null, unchanged into NidOAuth.
 */
package com.navercorp.nid.login.data.remote.dto

import app.login.NidOAuth
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuth(
    @Json(name="token") val token: String?,
    @Json(name="token_secret") val tokenSecret: String?,
) {
    fun toCredentials(): NidOAuth {
        return NidOAuth(token, tokenSecret)
    }
}
