/*
 * Uploads an audio component's source file through FileUploadApi and marks the component as
 * uploaded with the returned audio id. innerUpload returns a function that builds one Flowable per
 * component. A missing origin uri becomes an EditorFileUploadException error. A failed upload is
 * logged twice and turned into a failed RxUploadResult rather than a stream error.
 */
package com.navercorp.android.smarteditor.editor.uploader

import android.content.Context
import android.net.Uri

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SELog
import app.document.component.AudioComponent
import com.navercorp.android.smarteditor.network.apis.FileUploadApi
import app.place.model.AudioUploadResponse
import com.navercorp.android.fennonia.network.utils.FileInfo
import com.navercorp.android.fennonia.editor.uploader.EditorFileUploadException
import com.navercorp.android.fennonia.editor.uploader.RxUploadResult
import com.navercorp.android.fennonia.editor.uploader.RxUploader
import com.navercorp.android.fennonia.editor.uploader.UploadErrorCase

import io.reactivex.Flowable

import org.json.JSONObject

import retrofit2.HttpException

class RxAudioUploader(
    editorKey: EditorKey,
    private val fileUploadApi: FileUploadApi = FileUploadApi(
        editorKey.config,
    ),
) : RxUploader<AudioComponent>(editorKey) {
    override fun innerUpload(context: Context): (AudioComponent) -> Flowable<RxUploadResult<AudioComponent>> {
        return { audio: AudioComponent ->
            audio._originUriString?.let { uriString ->
                fileUploadApi.uploadAudio(
                    context,
                    FileInfo(
                        audio.fileName,
                        audio.fileSize,
                        Uri.parse(uriString),
                    ),
                ).map { result: AudioUploadResponse.AudioUploadResult.AudioUploadSource ->
                    applyUploadResult(
                        audio,
                        result,
                    )
                }
                    .doOnError(::logUploadError)
                    .onErrorResumeNext { thr: Throwable -> onUploadError(audio, thr) }
            } ?: Flowable.error { uploadFailure(audio) }
        }
    }

    private fun applyUploadResult(
        audio: AudioComponent,
        uploadResultInfo: AudioUploadResponse.AudioUploadResult.AudioUploadSource,
    ): RxUploadResult<AudioComponent> {
        // The component is changed in place, and that same instance is wrapped as the success
        // result.
        audio.apply {
            fileName = audio.fileName
            audioId = uploadResultInfo.audioId
            fileSize = audio.fileSize
            _isUploaded = true
        }
        return RxUploadResult.success(audio)
    }

    /**
     * Flowable.error takes this as a supplier, so the exception is only built when the stream is
     * subscribed.
     */
    private fun uploadFailure(audio: AudioComponent) = EditorFileUploadException(
        audio,
        UploadErrorCase.UploadFailure
    )

    /**
     * This runs through doOnError ahead of onErrorResumeNext, so each upload error is first logged
     * here with its raw message and then logged again by onUploadError.
     */
    private fun logUploadError(thr: Throwable) {
        SELog.e("RxAudioUploader", thr.message, thr, forced = true)
    }

    private fun onUploadError(
        audio: AudioComponent,
        thr: Throwable
    ): Flowable<RxUploadResult<AudioComponent>> {
        // For an HTTP error, the message is the file name, a blank line, and the body's
        // errorDetailMessage, which is empty if the key is absent because optString is used. Other
        // errors or a missing body fall back to thr.message. A body that is not JSON makes
        // JSONObject throw inside onErrorResumeNext, and that exception then becomes the stream's
        // error.
        val message = if (thr is HttpException) {
            thr.response()?.errorBody()?.string()?.let {
                val errorResponse = JSONObject(it)
                audio.fileName + "\n\n" + errorResponse.optString("errorDetailMessage")
            }
        } else {
            null
        } ?: thr.message
        SELog.e("RxAudioUploader", "onErrorResumeNext : $message", thr, forced = true)
        return Flowable.just(RxUploadResult.fail(audio, thr))
    }
}
