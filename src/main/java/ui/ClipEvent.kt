package ui

import com.navercorp.android.fennonia.network.model.clip.Clip

/**
 * What the clip picker's view model asks its screen to do.
 */
sealed interface ClipEvent {
    /** Close without a clip. */
    data object Cancel : ClipEvent

    /** Close with the chosen clip. */
    data class Attach(val clip: Clip) : ClipEvent
}
