package com.naver.prismplayer.analytics

import com.naver.prismplayer.ClipRange

class ClippingAnalytics(
        baseAnalytics: PlayerEventListener,
        private val clip: ClipRange) : FilterAnalytics(baseAnalytics) {

    override fun onReset(eventSnippet: EventSnippet) {
        super.onReset(eventSnippet)
        clearClipping()
    }

    var clippingTransform: ((EventSnippet) -> EventSnippet)? = null

    override fun onSeekStarted(eventSnippet: EventSnippet, fromMs: Long, toMs: Long) {
        // Non-ad positions are shifted by the clip start: with start 10000, a seek to 5000 is
        // reported as 15000.
        super.onSeekStarted(eventSnippet, adjustToClip(fromMs, eventSnippet), adjustToClip(toMs, eventSnippet))
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) {
        super.onSeekFinished(eventSnippet, adjustToClip(positionMs, eventSnippet))
    }

    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        // Removes the clip transform while forwarding, so the timeline change itself is not
        // clip-adjusted, then restores it for the source that keeps playing.
        val transform = clippingTransform
        clearClipping()
        super.onTimelineChanged(oldEventSnippet, newEventSnippet)
        transform?.let {
            clippingTransform = it
            addInterceptors(it)
        }
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet, realDurationMs: Long) {
        // The reference is kept so clearClipping removes exactly this interceptor. A transform
        // restored by onTimelineChanged is replaced, not stacked.
        clearClipping()
        clippingTransform = { it.applyProgress(clip, realDurationMs) }
        addInterceptors(clippingTransform!!)
        super.onClippingLoaded(eventSnippet, realDurationMs)
    }

    // Shifts a clip-relative position by the clip start, except for ads.
    private fun adjustToClip(ms: Long, snippet: EventSnippet) = if (!snippet.isAd) ms + clip.start else ms

    private fun clearClipping() {
        clippingTransform?.let { removeInterceptors(it) }
        clippingTransform = null
    }
}

// Reports a clip-relative snippet against the whole source: positions are shifted by the clip
// start and the duration is the source's real one. Ad snippets are left as they are.
private fun EventSnippet.applyProgress(clip: ClipRange, realDurationMs: Long): EventSnippet {
    if (isAd) return this
    return copy(
        durationMs = realDurationMs,
        currentPositionMs = currentPositionMs + clip.start,
        bufferedPositionMs = bufferedPositionMs + clip.start
    )
}
