/*
 * Reports whether one video chunk upload succeeded, with that chunk's index and size.
 */
package com.navercorp.android.fennonia.network.model.video

data class VideoChunkUploadResult(
    val result: Boolean,
    val chunkIndex: Int,
    val chunkSize: Long,
)
