package ui

import com.navercorp.android.fennonia.network.model.clip.Clip

/**
 * What the user does on the clip picker screen, handed to its view model.
 */
sealed interface ClipAction {
    /** The bar's cancel button. */
    data object CancelAction : ClipAction

    /** A clip of the list is tapped. */
    data class ClipItemClickAction(val clip: Clip) : ClipAction
}
