package state

import androidx.compose.runtime.Immutable

/**
 * A set held for the screen's state, marked stable for Compose; a new set comes in a new holder.
 */
@Immutable
data class SetState<T : Set<*>>(val value: T)
