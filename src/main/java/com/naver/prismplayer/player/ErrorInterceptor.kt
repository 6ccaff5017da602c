/*
 * Walks a Throwable's cause chain, starting at the receiver itself and following cause until null,
 * to test, find, map, collect or reach its end; the search helpers stop at the first hit.
 */
package com.naver.prismplayer.player

import androidx.media3.exoplayer.ExoPlaybackException

internal fun Throwable.hasCause(predicate: (Throwable) -> Boolean): Boolean {
    var throwable: Throwable? = this
    while (throwable != null) {
        if (predicate(throwable)) {
            return true
        }
        throwable = throwable.cause
    }
    return false
}

internal fun Throwable.findCause(predicate: (Throwable) -> Boolean): Throwable? {
    var throwable: Throwable? = this
    while (throwable != null) {
        if (predicate(throwable)) {
            return throwable
        }
        throwable = throwable.cause
    }
    return null
}

/**
 * Returns the block's first non-null result rather than the throwable, so a caller can test and
 * convert in a single pass.
 */
internal fun <R> Throwable.firstCauseOrNull(block: (Throwable) -> R?): R? {
    var throwable: Throwable? = this
    while (throwable != null) {
        val result = block(throwable)
        if (result != null) {
            return result
        }
        throwable = throwable.cause
    }
    return null
}

// A type of -1 matches an ExoPlaybackException of any type.
internal fun Throwable.getExoPlayerException(type: Int = -1): ExoPlaybackException? = firstCauseOrNull { cause ->
    (cause as? ExoPlaybackException)?.takeIf {
        // For example, with type 1 and a chain Runtime, Exo(type 0), Exo(type 1), the third link
        // is returned.
        type == -1 || type == it.type
    }
}

/**
 * Returns the receiver itself when it has no cause.
 */
internal val Throwable.rootCause: Throwable
    get() {
        var root = this
        while (true) {
            val cause = root.cause ?: break
            root = cause
        }
        return root
    }

/**
 * Never empty: the receiver comes first and the root cause last.
 */
internal val Throwable.causeChain: List<Throwable>
    get() {
        val results = arrayListOf<Throwable>()
        var throwable: Throwable? = this
        while (throwable != null) {
            results.add(throwable)
            throwable = throwable.cause
        }
        return results
    }
