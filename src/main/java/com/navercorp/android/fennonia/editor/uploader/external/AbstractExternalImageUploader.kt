/*
 * Resizes an image component's local file, uploads it through a subclass-supplied callback and
 * returns the same component as an RxUploadResult. The fields filled in are the returned
 * dimensions, URL and location. The chain runs on the io scheduler. A map picks the resized path
 * or falls back to the local path. Flowable.create turns doExternalUploadWith's callback into one
 * emission after checking code and fields, and a later map copies the result onto the
 * ImageComponent instance. Any error on the way, including a missing path, ends as a fail result
 * rather than a stream error.
 */
package com.navercorp.android.fennonia.editor.uploader.external

import android.content.Context

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SELog
import app.document.component.ImageComponent
import document.subcomponent.PlaceSubComponent
import document.subcomponent.PositionSubComponent
import com.navercorp.android.fennonia.editor.uploader.RxUploadResult
import com.navercorp.android.fennonia.editor.uploader.RxUploader

import androidx.annotation.WorkerThread

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.schedulers.Schedulers

abstract class AbstractExternalImageUploader(editorKey: EditorKey) : RxUploader<ImageComponent>(editorKey) {

    /**
     * Log tag for the debug line that prints each upload result.
     */
    private val innerTag = "ExternalImageUploader"
    /**
     * Runs on an io scheduler thread; the stream ends only once callback is invoked.
     */
    @WorkerThread abstract fun doExternalUploadWith(imagePath: String, callback: (ExternalImageUploadResult) -> Unit)

    /**
     * All checks must pass, including animatedCnt of at least 1. Otherwise a SUCCESS code is still
     * reported as an error.
     */
    private fun validateResult(uploadResult: ExternalImageUploadResult): Boolean {
        // A 0-pixel width or an empty domain, for example, turns a SUCCESS code into an error.
        return uploadResult.width > 0 && uploadResult.height > 0
                && uploadResult.domain.isNotEmpty() && uploadResult.url.isNotEmpty()
                && uploadResult.path.isNotEmpty() && uploadResult.fileName.isNotEmpty() && uploadResult.animatedCnt >= 1
    }

    // 리사이즈된 이미지 경로를 반환, 실패 시 null
    @WorkerThread abstract fun resizeImage(imagePath: String): String?

    /**
     * RX 기반 External Image Uploader.
     *
     * 로컬 이미지를 리사이즈한 뒤 업로드하고, 업로드 중 발생한 예외는 [RxUploadResult.fail] 결과로 변환된다.
     */
    override fun innerUpload(context: Context): (ImageComponent) -> Flowable<RxUploadResult<ImageComponent>> {
        return { component ->
            Flowable.just(component)
                .subscribeOn(Schedulers.io())
                .map { imageComponent ->
                    // 리사이즈에 실패하면 원본 경로를 그대로 사용
                    imageComponent._localPath?.let {
                        // Resizing runs synchronously on the io thread; when _localPath is null,
                        // _resizedPath keeps whatever value it already had.
                        val resizedPath = resizeImage(it)
                        imageComponent._resizedPath = resizedPath ?: it
                    }
                    imageComponent
                }
                .flatMap { image ->
                    Flowable.create({ emitter: FlowableEmitter<ExternalImageUploadResult> ->
                        val uri = image._resizedPath ?: kotlin.run {
                            // With no path nothing is uploaded; onErrorResumeNext later turns this
                            // error into a fail result.
                            emitter.onError(Exception("Please check image file"))
                            // Returning here keeps doExternalUploadWith from running after the
                            // emitter has already failed.
                            return@create
                        }

                        // The result is logged before its code is checked, so failed uploads are
                        // logged too.
                        doExternalUploadWith(uri) { uploadResult ->
                            SELog.d(innerTag, "${this@AbstractExternalImageUploader} AbstractExternalImageUploader, Result" +
                                    "\ndomain   = ${uploadResult.domain}" +
                                    "\nurl      = ${uploadResult.url}" +
                                    "\npath     = ${uploadResult.path}" +
                                    "\nfileName = ${uploadResult.fileName}")

                                    // A non-SUCCESS code's value becomes the exception message
                                    // carried by the fail result.
                                    when (uploadResult.code) {
                                ExternalImageUploadResultCode.SUCCESS ->
                                    if(validateResult(uploadResult)) {
                                        emitter.onNext(uploadResult)
                                        emitter.onComplete()
                                    }
                                    else
                                        emitter.onError(Exception("Please check the values of ExternalImageUploadResult"))
                                else -> emitter.onError(Exception(uploadResult.code.value))
                            }
                        }
                    }, BackpressureStrategy.LATEST)
                        .map { imageUploadResult ->
                            image.also {
                                it.fileName = imageUploadResult.fileName
                                // A size already set on the component is kept; only a size of 0
                                // takes the uploaded value.
                                if (it.fileSize == 0L) {
                                    it.fileSize = imageUploadResult.fileSize
                                }
                                it.width = imageUploadResult.width
                                // Both the display and original dimensions take the uploaded size,
                                // so earlier values are overwritten.
                                it.originalWidth = imageUploadResult.width
                                it.height = imageUploadResult.height
                                it.originalHeight = imageUploadResult.height
                                it.path = imageUploadResult.url
                                // src is the domain followed directly by the url, with no
                                // separator added.
                                it.src = imageUploadResult.domain + imageUploadResult.url
                                it.domain = imageUploadResult.domain
                                // Set to false on every successful upload.
                                it.internalResource = false

                                // latLong is read as latitude at index 0 and longitude at index 1;
                                // with no exif or no latLong, place is left unchanged.
                                imageUploadResult.exif?.latLong?.let { latLng ->
                                    it.place = PlaceSubComponent().apply {
                                        latlng = PositionSubComponent().apply {
                                            latitude = latLng[0]
                                            longitude = latLng[1]
                                        }
                                    }
                                }
                            }
                        }
                        .map {
                            // Wraps the updated component, the same instance passed in, as a
                            // success.
                            RxUploadResult.success(it)
                        }
                }.onErrorResumeNext { t: Throwable ->
                    Flowable.just(RxUploadResult.fail(component, t))
                }
        }
    }
}
