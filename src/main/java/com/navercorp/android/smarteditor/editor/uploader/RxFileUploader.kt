/*
 * Uploads a file component, either by attaching it through the drive API or by sending the local
 * file through FileUploadApi. It then copies the returned name, id and size onto the component and
 * marks it as uploaded. innerUpload chooses the path for each component. A missing origin uri
 * fails with EditorFileUploadException. If _isNeedNdriveUpload is true, nDriveApi is used:
 * requestFileList for any service id other than "cafe", and requestFileInfo for "cafe". Otherwise
 * the plain upload runs. Each path turns network failures into a failed RxUploadResult, so those
 * streams complete normally.
 */
package com.navercorp.android.smarteditor.editor.uploader

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SELog
import app.document.component.FileComponent
import editor.config.ApiConfigRegistry
import com.navercorp.android.smarteditor.network.apis.FileUploadApi
import com.navercorp.android.smarteditor.network.apis.NDriveApi
import app.place.model.FileUploadResult
import app.place.model.AudioUploadState
import app.place.model.FileUploadInfo
import com.navercorp.android.fennonia.network.utils.FileInfo
import com.navercorp.android.fennonia.editor.uploader.EditorFileUploadException
import com.navercorp.android.fennonia.editor.uploader.RxUploadResult
import com.navercorp.android.fennonia.editor.uploader.RxUploader
import com.navercorp.android.fennonia.editor.uploader.UploadErrorCase

import io.reactivex.Flowable
import kotlinx.coroutines.rx2.rxSingle

import org.json.JSONObject

import retrofit2.HttpException

class RxFileUploader(
    editorKey: EditorKey,
    private val fileUploadApi: FileUploadApi = FileUploadApi(editorKey.config),
    private val nDriveApi: NDriveApi = NDriveApi(editorKey.config),
) : RxUploader<FileComponent>(editorKey) {
    override fun innerUpload(context: Context): (FileComponent) -> Flowable<RxUploadResult<FileComponent>> {
        // This config is read once when the function is built, so the serviceId sent to nDriveApi
        // is the same for every component. The "cafe" check below reads the registry again for
        // each component.
        val editorApiConfigs = ApiConfigRegistry.INSTANCE.getConfig(editorKey.config)

        return { file: FileComponent ->
            file._originUriString?.let { uriString ->
                if (file._isNeedNdriveUpload == true) {
                    // The "cafe" service attaches through the V2 API
                    (if (!TextUtils.equals("cafe", ApiConfigRegistry.INSTANCE.getConfig(editorKey.config).serviceId)) {
                        // rxSingle runs the suspend request only on subscription, and toFlowable
                        // fits its single value into the Flowable chain.
                        rxSingle {
                            nDriveApi.requestFileList(
                                file.fileName,
                                uriString,
                                editorApiConfigs.serviceId,
                            )
                        }.toFlowable()
                            .map {
                                // If isSuccess is false, the server-error flag is set and an
                                // exception is thrown inside map. That becomes a stream error,
                                // which logAttachError logs and onFallbackError turns into a
                                // failed result.
                                if (!it.isSuccess) {
                                    file._isServerErrorOccured = true
                                    throw EditorFileUploadException(
                                        file,
                                        UploadErrorCase.ServerIssue
                                    )
                                }
                                it.result
                            }.map { nCloudFile ->
                                applyNCloudInfo(file, nCloudFile)
                            }
                    } else {
                        rxSingle {
                            nDriveApi.requestFileInfo(
                                file.fileName,
                                uriString,
                                editorApiConfigs.serviceId,
                            )
                        }.toFlowable().map { result ->
                            applyNCloudInfoV2(file, result)
                        }
                    }).doOnError(::logAttachError)
                        .map { it.toRxUploadResult() }
                        .onErrorResumeNext { thr: Throwable -> onFallbackError(file, thr) }
                } else {
                    // This path has no doOnError, so its errors are logged only once, by
                    // onAttachError.
                    fileUploadApi.uploadFile(
                        context,
                        FileInfo(
                            file.fileName,
                            file.fileSize,
                            Uri.parse(uriString),
                        ),
                    ).map { result -> applyUploadResult(file, result) }
                        .onErrorResumeNext { thr: Throwable -> onAttachError(file, thr) }
                }
            } ?: Flowable.error { uploadFailure(file) }
        }
    }

    private fun logAttachError(thr: Throwable) {
        SELog.e("RxFileUploader", thr.message, thr, forced = true)
    }

    private fun onAttachError(
        file: FileComponent,
        thr: Throwable
    ): Flowable<RxUploadResult<FileComponent>> {
        // getString throws JSONException when errorDetailMessage is absent, and JSONObject throws
        // on a non-JSON body. Either exception falls back to the throwable's message.
        val message = if (thr is HttpException) {
            runCatching {
                // Example: a 400 response with body {"errorDetailMessage":"too large"} for a.pdf
                // logs "a.pdf", a blank line, then "too large".
                thr.response()?.errorBody()?.string()?.let {
                    val errorResponse = JSONObject(it)
                    file.fileName + "\n\n" + errorResponse.getString("errorDetailMessage")
                }
            }.getOrNull()
        } else {
            null
        } ?: thr.message
        SELog.e("RxFileUploader", "onErrorResumeNext : $message", thr, forced = true)
        return Flowable.just(RxUploadResult.fail(file, thr))
    }

    /**
     * Handles errors from both drive requests, including the ServerIssue exception thrown above.
     * It logs only the throwable's message and never reads an HTTP error body.
     */
    private fun onFallbackError(
        file: FileComponent,
        thr: Throwable
    ): Flowable<RxUploadResult<FileComponent>> {
        SELog.e("RxFileUploader", "onErrorResumeNext : " + thr.message, thr, forced = true)
        return Flowable.just(RxUploadResult.fail(file, thr))
    }

    /**
     * Flowable.error takes this as a supplier, so the exception is only built on subscription.
     */
    private fun uploadFailure(file: FileComponent) = EditorFileUploadException(
        file,
        UploadErrorCase.UploadFailure
    )

    /**
     * The server's name, id and size replace the local values, and the same instance is returned
     * wrapped as a success.
     */
    private fun applyUploadResult(
        file: FileComponent,
        uploadResult: FileUploadResult,
    ): RxUploadResult<FileComponent> {
        file.apply {
            fileName = uploadResult.fileName
            fileId = uploadResult.fileId
            fileSize = uploadResult.fileSize
            _isUploaded = true
        }
        return file.toRxUploadResult()
    }

    /**
     * Both drive variants copy the same three fields from differently shaped responses and return
     * the changed component. It is wrapped as a success after the two branches join.
     */
    private fun applyNCloudInfo(
        it: FileComponent,
        nCloudFile: AudioUploadState.UploadFileInfo
    ): FileComponent {
        it.fileName = nCloudFile.fileName
        it.fileId = nCloudFile.id
        it.fileSize = nCloudFile.fileSize
        it._isUploaded = true
        return it
    }

    private fun applyNCloudInfoV2(
        file: FileComponent,
        nCloudFileRes: FileUploadInfo
    ): FileComponent {
        file.fileName = nCloudFileRes.fileName
        file.fileId = nCloudFileRes.fileId
        file.fileSize = nCloudFileRes.fileSize
        file._isUploaded = true
        return file
    }

    private fun FileComponent.toRxUploadResult(): RxUploadResult<FileComponent> {
        return RxUploadResult.success(this)
    }
}
