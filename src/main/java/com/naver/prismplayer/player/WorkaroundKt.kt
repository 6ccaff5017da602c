/*
 * Exposes fixed workaround switches through public read-only properties. Each flag is a constant
 * except isCantHls, which is lazily computed as false, and busyPositionSync, which is a predicate.
 */
package com.naver.prismplayer.player

private const val WORKAROUND_DEFAULT_OFF = false

/**
 * Upper bound for busyPositionSync: when not out of the live window, 30000 passes, while 0 or
 * 60001 fails.
 */
private const val WORKAROUND_BUSY_POSITION_SYNC_MAX_DELAY_MILLISECOND = 60 * 1000L

// True when not out of the live window and the requested time lies within one minute.
private val WORKAROUND_BUSY_POSITION_SYNC: (Boolean, Long) -> Boolean =
    { isOutOfLiveWindow: Boolean, timeWhenSyncRequested: Long ->
        !isOutOfLiveWindow && (0 < timeWhenSyncRequested) && (timeWhenSyncRequested <= WORKAROUND_BUSY_POSITION_SYNC_MAX_DELAY_MILLISECOND)
    }

private const val WORKAROUND_ALWAYS_ON = true

/**
 * Evaluated only on the first read of isCantHls.
 */
private val WORKAROUND_CANT_HLS = lazy { false }

@androidx.annotation.RequiresApi(api = 24)
private const val WORKAROUND_API_24 = true

val workaroundEnabled
    get() = WORKAROUND_ENABLED

val workaroundDefaultOff
    get() = WORKAROUND_DEFAULT_OFF

val busyPositionSync
    get() = WORKAROUND_BUSY_POSITION_SYNC

val isCantHls
    get() = WORKAROUND_CANT_HLS.value

val workaroundAlwaysOn
    get() = WORKAROUND_ALWAYS_ON

val api24
    get() = WORKAROUND_API_24

private const val WORKAROUND_ENABLED = true

val workaroundActive
    get() = WORKAROUND_ACTIVE

private const val WORKAROUND_ACTIVE = true
