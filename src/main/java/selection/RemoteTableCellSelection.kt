package selection

import androidx.annotation.ColorInt

/**
 * What a remote collaborator's selection shows over one table cell: the collaborator's label on a badge in
 * [color], the cell tinted with [secondaryColor]; hidden cells drop the badge. The table view model stores one per
 * cell and collaborator (ComponentStateStore), the cell view binds each to a TableCellSelectionBinding.
 */
data class RemoteTableCellSelection(
    val text: String?,
    @ColorInt val color: Int,
    @ColorInt val secondaryColor: Int,
    val isVisible: Boolean,
)
