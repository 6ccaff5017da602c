/*
 * Wraps Retrofit failures in one runtime exception whose kind tells HTTP, network and unexpected
 * errors apart. Callers build it through the three companion factories. For HTTP errors the
 * constructor immediately tries to read the error body into ServerErrorInfo, and the result is
 * kept in errorData only when every field is present.
 */
package com.navercorp.cineditor.data.exception

import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException

class NetworkException(
    message: String? = null,
    val response: Response<*>? = null,
    val kind: Kind,
    val exception: Throwable? = null,
    val retrofit: Retrofit? = null
) : RuntimeException(message, exception) {
    /**
     * Stays null unless the kind is HTTP and the body had a code other than -1 and a non-blank
     * exception and message.
     */
    var errorData: ServerErrorInfo? = null

    init {
        if (kind == Kind.HTTP) {
            deserializeServerError()
        }
    }

    private fun deserializeServerError() {
        try {
            getErrorBodyAs(ServerErrorInfo::class.java)?.let {
                if (it.code != -1 && !it.exception.isNullOrBlank() && !it.message.isNullOrBlank()) {
                    errorData = it
                }
            }
        } catch (ignored: IOException) { }
    }

    /**
     * Returns null if there is no response, no error body or no Retrofit instance; otherwise it
     * decodes the body with the converter that Retrofit has registered for the type.
     */
    @Throws(IOException::class)
    fun <T> getErrorBodyAs(type: Class<T>) : T? =
        if (response == null || response.errorBody() == null || retrofit == null) null
        else retrofit.responseBodyConverter<T>(type, emptyArray()).convert(response.errorBody()!!)

    enum class Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    /**
     * A code of -1 is treated as missing by deserializeServerError.
     */
    data class ServerErrorInfo(
        val code: Int = -1,
        val exception: String?,
        val message: String?
    )

    companion object {
        /**
         * The message is the status line, for example "404 Not Found"; a null response gives "null
         * null".
         */
        fun httpError(response: Response<*>?, retrofit: Retrofit): NetworkException =
            NetworkException(
                message = "${response?.code()} ${response?.message()}",
                response = response,
                retrofit = retrofit,
                kind = Kind.HTTP
            )

        fun networkError(exception: IOException): NetworkException =
            NetworkException(
                message = exception.message,
                exception = exception,
                kind = Kind.NETWORK
            )

        fun unexpectedError(exception: Throwable): NetworkException =
            NetworkException(
                message = exception.message,
                exception = exception,
                kind = Kind.UNEXPECTED
            )
    }
}
