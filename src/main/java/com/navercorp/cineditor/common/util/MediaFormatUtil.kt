package com.navercorp.cineditor.common.util

import android.media.MediaMetadataRetriever

/**
 * Reads a video file's frame size and length, for the editor's support check before it opens.
 */
object MediaFormatUtil {

    /**
     * Frame size in pixels as stored in the file (rotation not applied) and length in ms.
     */
    class VideoMetaData(val widthValue: Int, val heightValue: Int, val durationMs: Long) {
        fun isValid(): Boolean = widthValue > 0 && heightValue > 0 && durationMs > 0
    }

    /**
     * Returns null when the file cannot be opened or holds no video track.
     */
    @JvmStatic
    fun getVideoMetaData(filePath: String): VideoMetaData? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(filePath)
            if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) == null) {
                null
            } else {
                VideoMetaData(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: -1,
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: -1,
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: -1L
                )
            }
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }
}
