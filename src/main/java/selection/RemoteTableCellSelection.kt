package selection

import androidx.annotation.ColorInt

/**
 * A remote collaborator's selection of one table cell, as the cell's overlay shows it: whether it
 * is shown, the collaborator's label, and the badge's colours. The table view model keeps one per
 * cell and view type (ComponentStateStore); SEEditorTableCellView binds it to the cell's overlay.
 */
data class RemoteTableCellSelection(
    val isVisible: Boolean,
    val text: String?,
    @ColorInt val color: Int,
    @ColorInt val secondaryColor: Int,
)
