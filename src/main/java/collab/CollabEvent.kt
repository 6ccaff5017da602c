package collab

import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * An editor event that changes the document's data and is handed on to the collaboration session:
 * the kind of change, the view models it touched (empty when the event names none) and whether it
 * applies. The toolbar events that change text or layout implement it.
 */
interface CollabEvent {
    val type: SEDataChangedEvent.Type
    val items: List<SEBaseViewModel<*>>
    val isEnabled: Boolean

    /**
     * A change within one component's data (an insert, removal or move changes the document's
     * order); a batch names several.
     */
    fun isSingle(): Boolean = type == SEDataChangedEvent.Type.CHANGE && this !is CollabBatchEvent
}
