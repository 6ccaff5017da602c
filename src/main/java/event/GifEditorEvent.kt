package event

import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

/**
 * Events the GIF editor's view model sends to its activity: move to another screen, or show a
 * message and close.
 */
sealed class GifEditorEvent {

    data class ChangeDestination(
        val destination: NavDirections,
        val navOptions: NavOptions? = null
    ) : GifEditorEvent()

    data class ShowToast(
        val resId: Int
    ) : GifEditorEvent()
}
