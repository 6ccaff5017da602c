/*
 * Provides typed accessors over `MediaSource2.extras`, each keyed by a "Source.*" string. A getter
 * returns a default when its key is missing or holds a value of another type. The file also has
 * helpers that wrap a source in a filtered or provider-backed source.
 */
package com.naver.prismplayer

import androidx.annotation.CheckResult
import androidx.media3.common.C

/**
 * `Source.Resolution`
 */
var MediaSource2.resolution: Int
    get() = extras["Source.Resolution"] as? Int ?: 0
    set(value) {
        // The getter returns 0 when the key is absent or holds a non-Int value.
        extras["Source.Resolution"] = value
    }

/**
 * `Source.MediaDimension`
 */
var MediaSource2.mediaDimension: MediaDimension
    get() = extras["Source.MediaDimension"] as? MediaDimension ?: MediaDimension()
    set(value) {
        // When the key is absent, the getter returns a new `MediaDimension` each time, so changes
        // to it are lost unless it is assigned back.
        extras["Source.MediaDimension"] = value
    }

// 값이 없으면 시작 위치 미지정 값을 돌려준다
var MediaSource2.initialPosition: Long
    get() = extras["Source.initialPosition"] as? Long ?: C.TIME_UNSET
    set(value) {
        // The getter accepts only a `Long`, so a boxed Int stored under this key reads as
        // `C.TIME_UNSET`.
        extras["Source.initialPosition"] = value
    }

val MediaSource2.nextSource: MediaSource2?
    get() = extras["Source.nextSource"] as? MediaSource2

fun MediaSource2.setNextSource(nextSource: MediaSource2?) {
    // The extras map cannot hold null, so clearing removes the key, and `nextSource` then reads
    // null.
    if (nextSource == null) {
        extras.remove("Source.nextSource")
    } else {
        extras["Source.nextSource"] = nextSource
    }
}

var MediaSource2.serviceName: String?
    get() = extras["Source.serviceName"] as? String
    set(value) {
        // Null removes the key for the same reason, since the map only holds non-null values.
        if (value == null) {
            extras.remove("Source.serviceName")
        } else {
            extras["Source.serviceName"] = value
        }
    }

/**
 * `Source.isLive`
 */
var MediaSource2.isLive: Boolean
    get() = extras["Source.isLive"] as? Boolean ?: false
    set(value) {
        // The getter returns false when the key is absent or holds a non-Boolean value.
        extras["Source.isLive"] = value
    }

@CheckResult
fun MediaSource2.applyFilter(filter: (Media) -> Media): MediaSource2 {
    // The receiver is wrapped, not changed. `@CheckResult` flags callers that drop the returned
    // source, which is the only one that applies the filter.
    return FilteredMediaSource(this, filter)
}

internal fun MediaProvider.asMediaSource(): MediaSource2 {
    return LoaderMediaSource(this)
}
