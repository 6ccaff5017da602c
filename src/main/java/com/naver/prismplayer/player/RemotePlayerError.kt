/*
 * Throwable carrying an ErrorReason for remote playback failures.
 */
package com.naver.prismplayer.player

class RemotePlayerError(
    val errorReason: ErrorReason,
    message: String? = "",
    cause: Throwable? = null
) : Throwable(message, cause) {
    enum class ErrorReason {
        LOAD_FAILED,
        DISCONNECTED,
        UNSUPPORTED,
        UNEXPECTED
    }

    companion object {
        /**
         * Builds a message such as "LOAD_FAILED : statusCode = 404"; a null code prints "null",
         * and no cause is attached.
         */
        fun create(errorReason: ErrorReason, statusCode: Int? = 0): RemotePlayerError {
            return RemotePlayerError(errorReason, "${errorReason} : statusCode = ${statusCode}")
        }
    }
}
