package ui.textinput

/**
 * A search bar's state: idle, or the text that was submitted.
 */
sealed class UiState<out T> {
    object Idle : UiState<Nothing>()

    data class Text(val value: String) : UiState<String>()
}
