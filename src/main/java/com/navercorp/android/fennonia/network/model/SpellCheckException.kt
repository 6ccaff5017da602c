package com.navercorp.android.fennonia.network.model

/**
 * The spell checker's error answer (HTTP error body): a code such as the time-out code and the
 * server's message.
 */
class SpellCheckException(
    val errorCode: String? = null,
    val errorMessage: String? = null,
) : RuntimeException() {
    override val message: String?
        get() = errorMessage ?: errorCode
}
