package com.naver.prismplayer.analytics

/**
 * Notifier that knows the _previous_ snapshot; invoking a listener just
 * triggers [PlayerEventListener.onTimelineChanged] with the previous and the new snapshot.
 */
internal class TimelineChangedNotifier(
    private val previousSnapshot: EventSnippet
) : (PlayerEventListener, EventSnippet) -> Unit {
    override fun invoke(listener: PlayerEventListener, newSnapshot: EventSnippet) {
        listener.onTimelineChanged(previousSnapshot, newSnapshot)
    }
}
