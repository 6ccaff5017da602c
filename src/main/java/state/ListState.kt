package state

import androidx.compose.runtime.Immutable

/**
 * A list held for the screen's state, marked stable for Compose; a new list comes in a new holder.
 */
@Immutable
data class ListState<T : List<*>>(val value: T)
