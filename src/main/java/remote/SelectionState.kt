package remote

/**
 * Where one remote collaborator's cursor or text selection stands inside a component's text
 * field: start..end in that field, with the collaborator's label. The view model keeps one list of
 * these per collaborator (key), indexed by the component's text field.
 */
data class SelectionState(
    val userKey: Int,
    val label: String,
    val userComponentIndex: Int,
    val selectionComponentIndex: Int,
    val start: Int,
    val end: Int,
    val isActive: Boolean = true,
) {
    fun key(): Int = userKey

    /**
     * The same collaborator with nothing selected: fills the text fields that have no selection.
     */
    fun empty(): SelectionState = copy(start = 0, end = 0, isActive = false)
}
