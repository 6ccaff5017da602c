package com.naver.nelo.sdk.android.logger

/**
 * Logs an SDK message at INFO.
 */
fun NeloLogger2.log(message: String?, throwable: Throwable? = null) {
    info(message, throwable)
}

/**
 * Logs an SDK failure at ERROR.
 */
fun NeloLogger2.logError(message: String?, throwable: Throwable? = null) {
    error(message, throwable)
}
