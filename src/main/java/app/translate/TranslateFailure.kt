/*
 * Wraps a single error detail string in a value-compared data class.
 */
package app.translate

data class TranslateFailure(
    val errorDetailMessage: String,
)
