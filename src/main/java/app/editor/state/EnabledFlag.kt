/*
 * Carries a single enabled state, which defaults to true.
 */
package app.editor.state

class EnabledFlag(
    val enabled: Boolean = true,
)
