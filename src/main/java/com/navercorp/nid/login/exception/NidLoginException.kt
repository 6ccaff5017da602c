package com.navercorp.nid.login.exception

class NidLoginException(
    message: String?,
) : RuntimeException() {
    init {
        // Constructing this always throws a plain RuntimeException that carries the message.
        throw RuntimeException(message)
    }
}
