package remote

import androidx.annotation.ColorInt

/**
 * A whole component that a remote collaborator has selected: the editor lays a dimmed layer over
 * the component and shows the message (the collaborator's label) on a badge in the user's colour.
 */
data class RemoteComponentSelection(
    val message: String?,
    @ColorInt val backgroundColor: Int,
    @ColorInt val dimColor: Int,
)
