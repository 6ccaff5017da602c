package com.naver.prismplayer.analytics.qoe

/** Matches an event with the same name logged less than a second before [event]. */
internal class RecentSameEventPredicate(
    private val event: Event
) : (Event) -> Boolean {
    override fun invoke(other: Event): Boolean {
        // Only an other logged 0 to 999 ms before event matches; one logged after event does not.
        // For example, an other at 1500 matches an event at 2400.
        return other.name == event.name &&
                event.logTime - other.logTime in 0L until 1000L
    }
}
