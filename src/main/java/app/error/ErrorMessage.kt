package app.error

/**
 * Common interface for errors that carry a message.
 *
 */
sealed interface ErrorMessage {
    /**
     * Being sealed, direct implementers must share this module and package, so a when over
     * ErrorMessage can be exhaustive.
     */
    fun getMessage(): String
}
