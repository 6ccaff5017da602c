/*
 * Checks the current document against the attachment limits set for its editor key and reports
 * each limit it exceeds. collectLimitFailures takes a snapshot of the repository's components. It
 * tallies image, video, audio and file counts, plus running audio and file byte totals, from
 * whichever info interfaces each component implements. It then compares those tallies with the
 * limits read through getLimits and turns each exceeded limit into a Failure. The companion also
 * holds one shared upload exception built around an unknown component.
 */
package com.navercorp.android.fennonia.editor.publish

import androidx.annotation.StringRes
import com.navercorp.android.fennonia.document.component.UnknownComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.util.AudioInfo3
import com.navercorp.android.fennonia.commons.util.FileInfo2
import com.navercorp.android.fennonia.commons.util.ImageInfo
import com.navercorp.android.fennonia.commons.util.VideoInfo2
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits
import com.navercorp.fennonia.core.SEDocumentRepository
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException

class AttachmentLimitChecker(
    private val editorKey: EditorKey,
    private val documentRepository: SEDocumentRepository,
) {

    /**
     * Describes one exceeded limit. message is a string resource id, and value is the number shown
     * with it: the limit itself for count failures, or the overflowed item count for size
     * failures.
     */
    data class Failure(
        @StringRes val message: Int,
        val value: Int,
    )

    fun collectLimitFailures(): Set<Failure> {
        val componentList = documentRepository.components.toList()
        var imageCount = 0
        var videoCount = 0
        var audioTotalSize: Long = 0
        var audioCount = 0
        var audioCountOverflowedCount = 0
        var fileTotalSize: Long = 0
        var fileCount = 0
        var fileCountOverflowedCount = 0
        /**
         * A component may implement several info interfaces, so each check below is a separate if
         * rather than an else chain.
         */
        componentList.forEach { component ->
            if (component is ImageInfo) {
                imageCount += component.imageCount
            }
            if (component is VideoInfo2) {
                videoCount += component.videoCount
            }
            if (component is AudioInfo3) {
                audioCount += component.audioCount
                audioTotalSize += component.audioSizes.sum()
                // The size test uses the running total, so every component from the one that
                // crosses the limit onward adds its count. With a limit of 100 and audio sizes 60,
                // 50 and 10 holding 1, 2 and 1 items, the totals 60, 110 and 120 give an
                // overflowed count of 3.
                if (audioTotalSize > getLimits().totalAudioSize) {
                    audioCountOverflowedCount += component.audioCount
                }
            }
            if (component is FileInfo2) {
                fileCount += component.fileCount
                fileTotalSize += component.fileSizes.sum()
                if (fileTotalSize > getLimits().totalFileSize) {
                    fileCountOverflowedCount += component.fileCount
                }
            }
        }

        /**
         * Counts are compared with strict greater-than, so reaching a maximum exactly does not
         * fail.
         */
        return buildSet {
            if (imageCount > getLimits().maxImageCount) {
                add(
                    Failure(
                        message = R.string.gp_popup_message_image_attach_select_count_overflow,
                        value = getLimits().maxImageCount,
                    )
                )
            }
            if (videoCount > getLimits().maxVideoCount) {
                add(
                    Failure(
                        message = R.string.gp_popup_message_video_count_exceed,
                        value = getLimits().maxVideoCount,
                    )
                )
            }
            if (audioCount > getLimits().maxAudioCount) {
                add(
                    Failure(
                        message = R.string.gp_popup_message_audio_attach_select_count_overflow,
                        value = getLimits().maxAudioCount,
                    )
                )
            }
            if (fileCount > getLimits().maxFileCount) {
                add(
                    Failure(
                        message = R.string.gp_popup_message_file_attach_select_count_overflow,
                        value = getLimits().maxFileCount,
                    )
                )
            }

            // Both size failures use the same message and report how many items fall past the size
            // limit rather than the limit value.
            if (audioTotalSize > getLimits().totalAudioSize) {
                add(
                    Failure(
                        message = R.string.se_popup_message_error_attach_document_size_overflow,
                        value = audioCountOverflowedCount,
                    )
                )
            }
            if (fileTotalSize > getLimits().totalFileSize) {
                add(
                    Failure(
                        message = R.string.se_popup_message_error_attach_document_size_overflow,
                        value = fileCountOverflowedCount,
                    )
                )
            }
        }
    }

    /**
     * Reads the limits from the registry on each call, using this checker's editor key.
     */
    private fun getLimits(): AttachmentLimits {
        return SEEditorRegistry.getCustomSpecs(editorKey).attachmentLimits
    }

    companion object {
        val defaultUploadException = SEComponentUploadException(
            UnknownComponent(),
            SEComponentUploadException.UploadErrorCase.UploadFailure,
            null,
        )
    }
}
