package app.state

/**
 * Only showKeyboard has a default, so both positions must always be given.
 */
data class SERequestFocusForEditTextEvent(
    val adapterPos: Int, val cursorPos: Int, val showKeyboard: Boolean = true
)
