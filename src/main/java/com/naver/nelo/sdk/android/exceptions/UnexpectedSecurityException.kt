package com.naver.nelo.sdk.android.exceptions

/**
 * Encrypting or decrypting the stored logs failed.
 */
class UnexpectedSecurityException : Exception {
    constructor(cause: Throwable) : super(cause)
    constructor(message: String?, cause: Throwable) : super(message, cause)
}
