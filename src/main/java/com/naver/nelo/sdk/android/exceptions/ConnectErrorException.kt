package com.naver.nelo.sdk.android.exceptions

/**
 * The collector could not be reached; the batch is kept for a later flush.
 */
class ConnectErrorException : Exception {
    constructor(message: String?) : super(message)
    constructor(cause: Throwable) : super(cause)
}
