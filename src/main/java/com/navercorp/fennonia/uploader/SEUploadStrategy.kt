package com.navercorp.fennonia.uploader

/**
 * When a queued upload may start. Declared from the weakest to the strongest: a request queued
 * again keeps the stronger of its two strategies.
 */
enum class SEUploadStrategy {
    /** Waits until the uploads are asked for (publishing). */
    LAZILY,

    /** Starts when a slot is free. */
    EAGERLY,

    /** Starts at once, within the limit of instant uploads. */
    INSTANTLY,

    /** Starts at once and is not counted against the parallel limit. */
    UNAFFECTED_BY_PARALLELISM,
}
