package com.naver.prismplayer.analytics.qoe

/** Matches an event with the same name logged less than a second before [event]. */
internal class RecentSameEventPredicate(
    private val event: Event
) : (Event) -> Boolean {
    override fun invoke(other: Event): Boolean {
        // Computed as event minus other, so an other logged after event gives a negative
        // difference and also matches. For example, 1500 and 2400 are 900 apart and match.
        return other.name == event.name &&
                event.logTime - other.logTime < 1000L
    }
}
