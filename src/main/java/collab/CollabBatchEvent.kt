package collab

import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * A change to several view models at once, handed to the collaboration session as one batch of
 * their components.
 */
class CollabBatchEvent(override val items: List<SEBaseViewModel<*>>) : CollabEvent {
    override val type: SEDataChangedEvent.Type = SEDataChangedEvent.Type.CHANGE
    override val isEnabled: Boolean = true
}
