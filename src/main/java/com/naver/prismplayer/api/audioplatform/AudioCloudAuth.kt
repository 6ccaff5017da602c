/*
 * Holds audio cloud app credentials and turns them into one x-audioc-app-auth header carrying
 * version, access id and token.
 */
package com.naver.prismplayer.api.audioplatform

internal data class AudioCloudAuth(
    val version: Int = DEFAULT_VERSION,
    val accessId: String,
    val accessToken: String
) {
    fun toHeader(): Map<String, String> {
        return mapOf("x-audioc-app-auth" to "SECRET Version=$version,AccessId=$accessId,AccessToken=$accessToken")
    }

    companion object {
        const val DEFAULT_VERSION = 1
    }
}
