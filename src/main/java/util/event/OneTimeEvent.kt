/*
 * Holds one mutable event. peekEvent reads it without clearing it, while consume hands it over
 * once and then clears it.
 */
package util.event

data class OneTimeEvent<Event>(
    var event: Event? = null,
) {
    fun clear() {
        event = null
    }

    fun peekEvent(): Event? {
        return event
    }

    fun consume(handle: (Event) -> Unit) {
        event?.let(handle)
        clear()
    }
}
