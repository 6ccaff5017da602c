/*
 * Turns a callback-based external upload of a file component's origin URI into an RxJava Flowable
 * that yields an RxUploadResult. The work runs on the io scheduler. Flowable.create wraps the
 * subclass's doExternalUploadWith callback, checks the result code and fields, and emits one
 * value. A map then copies id, name and size onto the component and marks it a success. Upload
 * errors become a fail result and not a stream error. A component without an origin URI, however,
 * yields Flowable.error.
 */
package com.navercorp.android.fennonia.editor.uploader.external

import android.content.Context

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.FileComponent
import com.navercorp.android.fennonia.editor.uploader.EditorFileUploadException
import com.navercorp.android.fennonia.editor.uploader.RxUploadResult
import com.navercorp.android.fennonia.editor.uploader.RxUploader
import com.navercorp.android.fennonia.editor.uploader.UploadErrorCase

import androidx.annotation.WorkerThread

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.schedulers.Schedulers

/**
 * ## 외부 파일 업로드(파일 업로드 SDK)를 위한 Abstract Class
 *
 * ```
 * : RxUploader<FileComponent>
 * ```
 */
abstract class AbstractExternalFileUploader(editorKey: EditorKey) : RxUploader<FileComponent>(editorKey) {

    /**
     * Runs on an io scheduler thread; the callback must be invoked, or the created Flowable never
     * terminates.
     */
    @WorkerThread
    abstract fun doExternalUploadWith(uri: String, callback: (ExternalFileUploadResult) -> Unit)


    private fun validateResult(uploadResult: ExternalFileUploadResult): Boolean {
        // A SUCCESS code counts only with a non-empty id and name and a size of at least one byte;
        // a reported size of 0 fails.
        return uploadResult.fileId.isNotEmpty() && uploadResult.fileName.isNotEmpty() && uploadResult.fileSizeBytes > 0
    }


    /**
     * RX 기반 External File Uploader.
     *
     * 원본 URI 가 없으면 [EditorFileUploadException] 으로 실패하고,
     * 업로드 중 발생한 예외는 [RxUploadResult.fail] 결과로 변환된다.
     */
    override fun innerUpload(context: Context): (FileComponent) -> Flowable<RxUploadResult<FileComponent>> {
        return { fileComponent ->
            fileComponent._originUriString?.let { uri ->
                Flowable.just(fileComponent)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        // Bridges the callback into the stream, emitting at most one value; LATEST
                        // keeps only the newest item if downstream lags.
                        Flowable.create({ emitter: FlowableEmitter<ExternalFileUploadResult> ->
                            doExternalUploadWith(uri) { uploadResult ->
                                when (uploadResult.code) {
                                    ExternalFileUploadResultCode.SUCCESS ->
                                        if(validateResult(uploadResult)) {
                                            emitter.onNext(uploadResult)
                                            emitter.onComplete()
                                        }
                                        else
                                            emitter.onError(Exception("Please check the values of ExternalFileUploadResult"))
                                    else -> emitter.onError(Exception(uploadResult.code.value))
                                }
                            }
                        }, BackpressureStrategy.LATEST)
                            .map { uploadResult ->
                                it.fileId = uploadResult.fileId
                                // Mutates the incoming component itself, so the success result
                                // carries the caller's own instance.
                                it.fileName = uploadResult.fileName
                                it.fileSize = uploadResult.fileSizeBytes
                                RxUploadResult.success(it)
                            }
                    }.onErrorResumeNext { t: Throwable ->
                        Flowable.just(RxUploadResult.fail(fileComponent, t))
                    }
            } ?: kotlin.run {
                // This error sits outside the URI branch's onErrorResumeNext, so it reaches
                // subscribers as a stream error and not as a fail result.
                Flowable.error(EditorFileUploadException(fileComponent, UploadErrorCase.UploadFailure))
            }
        }
    }
}
