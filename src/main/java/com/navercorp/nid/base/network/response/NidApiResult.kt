package com.navercorp.nid.base.network.response

import retrofit2.Response

/**
 * The outcome of one API call: the parsed body of a successful reply, a failed reply (its HTTP code
 * and message), or the exception the call threw.
 */
sealed class NidApiResult<T : Any> {
    class Success<T : Any>(val data: T) : NidApiResult<T>()

    class Failure<T : Any>(val code: Int, val message: String?) : NidApiResult<T>()

    class Exception<T : Any>(val e: Throwable) : NidApiResult<T>()
}

/**
 * Runs the call and sorts its reply: a 2xx reply with a body is a Success, any other reply a
 * Failure, and a thrown exception an Exception.
 */
suspend fun <T : Any> handleApi(execute: suspend () -> Response<T>): NidApiResult<T> {
    return try {
        val response = execute()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            NidApiResult.Success(body)
        } else {
            NidApiResult.Failure(response.code(), response.message())
        }
    } catch (e: Throwable) {
        NidApiResult.Exception(e)
    }
}
