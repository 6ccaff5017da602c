/*
 * Reports a failed HTTP API call as an IOException that carries the status code, the response
 * headers and the response body. When no message is given, one is derived from the code.
 */
package com.naver.prismplayer.api

import java.io.IOException

/**
 * HTTP API 호출 실패 Exception
 */
class HttpException @JvmOverloads constructor(val code: Int,
                                              val headers: Map<String, String> = emptyMap(),
                                              val body: String = "",
                                              message: String? = null,
                                              cause: Throwable? = null)
    : IOException(message ?: when (code) {
    /**
     * The two negative codes mark failures with no HTTP status; any other code gives a message
     * such as "HTTP 404".
     */
    CONNECTION_FAIL -> "Unable to connect"
    CANCELED -> "Canceled"
    else -> "HTTP $code"
}, cause) {

    companion object {
        const val CONNECTION_FAIL = -111
        const val CANCELED = -112
    }

}
