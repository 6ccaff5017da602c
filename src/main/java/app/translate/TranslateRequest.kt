/*
 * Groups source, target and text strings into one value-compared request.
 */
package app.translate

data class TranslateRequest(
    val source: String,
    val target: String,
    val text: String,
)
