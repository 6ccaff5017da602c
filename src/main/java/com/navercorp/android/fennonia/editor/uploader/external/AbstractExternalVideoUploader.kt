/*
 * Uploads a video by passing its local path to the subclass's doExternalUploadWith and turning
 * that callback into a Flowable. The result is checked for a success code and valid fields, then
 * copied onto the same component, which is emitted. Any failure becomes a stream error.
 */
package com.navercorp.android.fennonia.editor.uploader.external

import androidx.annotation.Keep
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.editor.uploader.SEBaseVideoUploader
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

abstract class AbstractExternalVideoUploader(editorKey: EditorKey) :
    SEBaseVideoUploader(editorKey) {

    /**
     * Accepts a result only when width, height, play time and size are all above zero and uuid is
     * non-empty. For example, a width of 0 fails even when the code is SUCCESS.
     */
    private fun validateResult(uploadResult: ExternalVideoUploadResult): Boolean {
        return uploadResult.width > 0 && uploadResult.height > 0 && uploadResult.playTime > 0.0 && uploadResult.fileSizeBytes > 0 && uploadResult.uuid.isNotEmpty()
    }

    @Keep
    abstract fun doExternalUploadWith(
        videoFilePath: String,
        callback: (ExternalVideoUploadResult) -> Unit,
    )

    override fun doUploadVideo(): (VideoComponent) -> Flowable<VideoComponent> = { video ->
        Flowable.just(video).flatMap {
            // Nothing is emitted until the subclass invokes the callback. A null local path fails
            // the stream at once instead.
            Flowable.create<ExternalVideoUploadResult>({ emitter ->
                video._localPath?.let { path ->
                    doExternalUploadWith(path) { result ->
                        when {
                            // A non-success code becomes an exception whose message is the code's
                            // string value.
                            result.code != ExternalVideoUploadResultCode.SUCCESS -> emitter.onError(
                                Exception(result.code.value)
                            )

                            validateResult(result).not() -> emitter.onError(
                                Exception(
                                    "Please check the values of ExternalVideoUploadResult"
                                )
                            )

                            else -> {
                                // Completing after the single result lets the flatMap finish with
                                // exactly one component.
                                emitter.onNext(result)
                                emitter.onComplete()
                            }
                        }
                    }
                } ?: emitter.onError(Exception("Please check video file"))
            }, BackpressureStrategy.LATEST)
                .map { result ->
                    video.apply {
                        // Mutates and re-emits the input component itself, and also sets the
                        // original dimensions to the uploaded width and height.
                        vid = result.uuid
                        internalResource = false
                        fileSize = result.fileSizeBytes
                        width = result.width
                        height = result.height
                        originalWidth = result.width
                        originalHeight = result.height
                    }
                }
        }
    }
}
