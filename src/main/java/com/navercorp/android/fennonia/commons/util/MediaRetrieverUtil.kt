/*
 * Runs a block with a retriever and then releases it. When the block throws, a release failure is
 * attached to the block's exception as suppressed; after success, release errors are dropped.
 */
package com.navercorp.android.fennonia.commons.util

import android.media.MediaMetadataRetriever

inline fun withRetriever(
    retriever: MediaMetadataRetriever,
    function: (MediaMetadataRetriever) -> Unit,
) {
    try {
        function(retriever)
    } catch (e: Throwable) {
        runCatching { retriever.release() }
            .exceptionOrNull()
            ?.let(e::addSuppressed)

        throw e
    }

    runCatching { retriever.release() }
}
