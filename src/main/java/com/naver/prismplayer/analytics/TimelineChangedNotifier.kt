package com.naver.prismplayer.analytics

/**
 * Notifier that knows the _previous_ snapshot; invoking a listener just
 * triggers [PlayerEventListener.onTimelineChanged] with the previous and the new snapshot.
 */
internal class TimelineChangedNotifier(
    private val previousSnapshot: EventSnippet?
) : (PlayerEventListener, EventSnippet) -> Unit {
    /**
     * The previous snapshot may be null and is forwarded to listeners unchanged.
     */
    override fun invoke(listener: PlayerEventListener, newSnapshot: EventSnippet) {
        listener.onTimelineChanged(previousSnapshot, newSnapshot)
    }
}
