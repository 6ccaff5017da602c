package holder

import androidx.compose.runtime.Immutable

/**
 * A value held for the screen's state, marked stable for Compose.
 */
@Immutable
data class ValueHolder<T>(val value: T)
