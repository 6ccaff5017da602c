/*
 * Uploads one file attachment for an editor document and writes the server's file id, name and
 * size back onto the FileComponent. uploadComponent is the entry point. It sends the file either
 * as a multipart upload from its content URI, or, when the component needs an NDrive copy, through
 * a MyBox copy request whose v1 or v2 form is chosen by editorType. On a failure it shows a toast
 * and rethrows to the caller.
 */
package com.navercorp.fennonia.uploader.fennonia

import android.content.Context
import android.net.Uri
import app.document.component.FileComponent
import app.place.model.FileUploadError
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.extfunc.showToastText
import com.navercorp.android.fennonia.commons.defaultGson
import com.navercorp.android.fennonia.commons.util.sanitizeFileName
import com.navercorp.android.fennonia.network.apis.ContentUriRequestBody
import com.navercorp.android.fennonia.network.apis.EditorApiWrapper
import com.navercorp.android.smarteditor.network.apis.NDriveApi
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import retrofit2.HttpException

internal class SEFileUploadRequest(
    context: Context,
    private val fileUploadApi: EditorApiWrapper,
    private val nDriveApi: NDriveApi,
    private val editorType: String,
    private val fileItem: FileComponent,
    uploadListener: FennoNiaUploadListener?,
) : SEComponentUploadRequest<FileComponent>(uploadListener) {
    private val applicationContext = context.applicationContext
    private val contentResolver = applicationContext.contentResolver

    override val component: FileComponent
        get() = fileItem

    override suspend fun uploadComponent() {
        // A file whose recorded original size is zero is refused before any network call, and this
        // exception bypasses the catch below.
        if (component._originalFileSize == 0L) {
            throw IllegalStateException("0 byte file")
        }

        try {
            when (component._isNeedNdriveUpload) {
                true -> copyMyBox()
                else -> uploadFile()
            }
        } catch (t: Throwable) {
            // If the coroutine was cancelled, this throws CancellationException, so a cancelled
            // upload skips the error toast.
            coroutineContext.ensureActive()

            val fileUpload = when (t) {
                is HttpException -> {
                    // Only an HTTP error body is parsed for a server message; a missing body or
                    // JSON that fails to parse gives null, and the generic string resource is
                    // shown instead.
                    val bodyString = t.response()?.errorBody()?.string()
                    try {
                        defaultGson.fromJson(bodyString, FileUploadError::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                else -> null
            }

            val message = fileUpload?.errorMessage
                ?: applicationContext.getString(R.string.se_alert_message_cannot_attache_file)

            // The toast is shown on the Main dispatcher, and the original throwable is rethrown
            // afterwards, so callers still see the failure.
            withContext(Dispatchers.Main) {
                applicationContext.showToastText(message)
            }
            throw t
        }
    }

    private suspend fun uploadFile() {
        val uri = component._originUriString ?: ""

        val part = MultipartBody.Part.createFormData(
            "file",
            component.fileName.sanitizeFileName(),
            ContentUriRequestBody(
                "multipart/form-data",
                contentResolver,
                Uri.parse(uri),
            ),
        )

        val result = fileUploadApi.uploadPart(part)!!
        component.run {
            // Server-returned values replace the local id, name and size.
            fileId = result.fileId
            fileName = result.fileName
            fileSize = result.fileSize
        }
        // Context.deleteFile removes the app-private copy only after a successful upload; when
        // uploadPart throws, this line is never reached.
        component._copiedFileName?.let { applicationContext.deleteFile(it) }
    }

    private suspend fun copyMyBox() {
        // Cafe and Pencil editors use the v2 MyBox copy API
        if (editorType == "cafe" || editorType == "pencil") {
            copyMyBoxV2()
        } else {
            copyMyBoxV1()
        }
    }

    private suspend fun copyMyBoxV1() {
        val response = nDriveApi.requestFileList(
            component.fileName,
            component._originUriString ?: "",
            editorType,
        )

        // A failed v1 response does not throw; it sets the server-error flag on the component, so
        // uploadComponent shows no toast in this case.
        val result = when (response.isSuccess) {
            true -> response.result
            else -> null
        }

        if (result != null) {
            component.run {
                fileId = result.id
                fileName = result.fileName
                fileSize = result.fileSize
            }
        } else {
            component._isServerErrorOccured = true
        }
    }

    private suspend fun copyMyBoxV2() {
        // Unlike v1, v2 has no success check here, so an exception from requestFileInfo reaches
        // the catch in uploadComponent.
        val newFile = nDriveApi.requestFileInfo(
            component.fileName,
            component._originUriString ?: "",
            editorType
        )
        component.run {
            fileId = newFile.fileId
            fileName = newFile.fileName
            fileSize = newFile.fileSize
        }
    }
}
