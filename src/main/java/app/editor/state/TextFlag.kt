/*
 * Pairs a text value with an enabled state that defaults to true.
 */
package app.editor.state

class TextFlag(
    val text: String,
    val enabled: Boolean = true,
)
