package com.naver.nelo.sdk.android.exceptions

/**
 * The batch could not be prepared for sending.
 */
class InvalidDataException(cause: Throwable) : Exception(cause)
