/*
 * Holds the status, content type, headers and text of a 2xx reply.
 */
package com.naver.prismplayer.api

data class HttpResponse(
    val responseCode: Int,
    val contentType: String,
    val headers: Map<String, String>,
    val body: String
)
