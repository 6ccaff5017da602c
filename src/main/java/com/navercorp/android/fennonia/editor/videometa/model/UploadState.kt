/*
 * Upload progress modelled as four states: idle, uploading with counts and byte totals, uploaded,
 * or failed with a failure count.
 */
package com.navercorp.android.fennonia.editor.videometa.model

import androidx.compose.runtime.Immutable

@Immutable
sealed interface UploadState {
    data object Idle: UploadState {
        /**
         * Overrides the data object's default toString, so Idle prints as Nothing instead of Idle.
         */
        override fun toString(): String {
            return "Nothing"
        }
    }

    /**
     * Every counter defaults to zero, so Uploading() with no arguments is a valid state.
     */
    data class Uploading(
        val totalCount: Int = 0,
        val successCount: Int = 0,
        val totalBytes: Long = 0L,
        val successBytes: Long = 0L,
    ): UploadState

    data object Uploaded: UploadState

    data class Failed(val failedCount: Int): UploadState
}
