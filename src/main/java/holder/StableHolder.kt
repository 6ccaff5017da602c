package holder

import androidx.compose.runtime.Immutable

/**
 * Hands a value (a list of toolbar items, of tags) to a composable as stable, so that an unchanged
 * holder skips recomposition; a new list is a new holder.
 */
@Immutable
data class StableHolder<T>(val value: T)
