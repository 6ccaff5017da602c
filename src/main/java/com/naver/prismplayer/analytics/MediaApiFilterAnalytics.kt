package com.naver.prismplayer.analytics

/**
 * By default, events pass only when base.hasUrl is true.
 */
class MediaApiFilterAnalytics(
    private val base: MediaAnalyticsAdapter,
    predicate: ((EventSnippet) -> Boolean)? = { base.hasUrl }) : FilterAnalytics(base, predicate) {

    // Calls base directly without checking the predicate.
    override fun onInit(eventSnippet: EventSnippet) {
        base.onInit(eventSnippet)
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        base.onRelease(eventSnippet)
    }
}
