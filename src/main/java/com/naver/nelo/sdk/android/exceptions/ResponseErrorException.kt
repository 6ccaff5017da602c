package com.naver.nelo.sdk.android.exceptions

/**
 * The collector answered with an error status, kept in [httpCode].
 */
class ResponseErrorException(message: String?, val httpCode: Int) : Exception(message)
