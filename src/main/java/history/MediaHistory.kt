package history

import com.navercorp.cineditor.model.Media

/**
 * Undo/redo states of the edited media. Each state is kept as a copy, and undo/redo hand out a
 * fresh copy, so edits to the returned media never change a stored state. Pushing after an undo
 * drops the states that could have been redone.
 */
class MediaHistory(initial: Media) {
    private val states = mutableListOf(initial.copy())
    private var index = 0

    fun push(media: Media) {
        while (states.size > index + 1) {
            states.removeAt(states.size - 1)
        }
        states.add(media.copy())
        index = states.size - 1
    }

    fun canUndo(): Boolean = index > 0

    fun canRedo(): Boolean = index < states.size - 1

    fun undo(): Media {
        check(canUndo()) { "nothing to undo" }
        index--
        return states[index].copy()
    }

    fun redo(): Media {
        check(canRedo()) { "nothing to redo" }
        index++
        return states[index].copy()
    }
}
