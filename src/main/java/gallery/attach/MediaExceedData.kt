/*
 * Outcome of a limit check: which kinds exceeded, plus the items kept.
 */
package gallery.attach

data class MediaExceedData<T>(val imageExceeded: Boolean = false, val videoExceeded: Boolean = false, val filteredItems: List<T>)
