package app.state

/**
 * Only changeFocus has a default, so both positions must always be given.
 */
data class SERequestFocusForEditTextEvent(
    val adapterPosition: Int, val cursorPosition: Int, val changeFocus: Boolean = true
)
