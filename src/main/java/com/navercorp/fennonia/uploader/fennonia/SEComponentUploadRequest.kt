/*
 * Base for uploading a single document component. upload first validates the request type and
 * skips components that are already uploaded. It then runs the subclass's uploadComponent inside a
 * flow that retries on socket timeouts. Failures are translated by handleUploadError into
 * SEComponentUploadException. The base version throws in every case, so the listener is notified
 * only after a successful upload. Requests compare equal by component class and id, so two
 * requests for the same component match in sets and maps.
 */
package com.navercorp.fennonia.uploader.fennonia

import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.commons.util.isTransientIoError
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.document.component.base.XcamExceptionHolder
import com.navercorp.android.fennonia.network.exceptions.SEVideoUploadException
import com.navercorp.fennonia.uploader.Uploader
import app.document.component.VideoComponent
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException

abstract class SEComponentUploadRequest<T : Component>(val callback: FennoNiaUploadListener? = null) :
    Uploader {
    abstract val component: T

    /**
     * Throws IllegalArgumentException when the component does not implement UploadableComponent.
     * Because upload reads it early, such components fail before any upload work starts.
     */
    val uploadableComponent: UploadableComponent
        get() {
            return component as? UploadableComponent
                ?: throw IllegalArgumentException("component must be UploadableComponent")
        }

    /**
     * implementation for uploading component.
     * this function is called inside [upload] and don't have to call this directly.
     */
    abstract suspend fun uploadComponent()

    override suspend fun upload() {
        // Runs before the uploaded check, so a video component in the wrong request type fails
        // even if it was already uploaded.
        validateUploadType()

        // An already-uploaded component returns here without notifying the callback.
        if (uploadableComponent.checkUploaded()) {
            return
        }

        val result = try {
            // retryWhen re-runs the whole block from the start, so each retry calls
            // uploadComponent again. collect drives the flow and finishes once Unit is emitted.
            flow {
                uploadComponent()
                emit(Unit)
            }.retryWhen { cause, attempt ->
                // retries twice on socket timeout, waiting 500 ms more after each attempt
                (attempt < 2 && cause is SocketTimeoutException).also {
                    // Attempt 0 waits 500 ms and attempt 1 waits 1000 ms before uploadComponent
                    // runs again.
                    delay(500 * (attempt + 1))
                }
            }.collect()
            Result.success(Unit)
        } catch (e: Throwable) {
            // rethrows if the coroutine was cancelled
            coroutineContext.ensureActive()
            Result.failure(e)
        }

        result.onFailure {
            // The xcam exception is stored on the component before mapping, so callers can read it
            // after the mapped exception is thrown.
            if (it is SEImageXcamException) {
                (component as? XcamExceptionHolder)?.imageXcamException = it
            }

            handleUploadError(it)
        }

        // In the base class this line is reached only on success, because handleUploadError always
        // throws.
        callback?.notifyUploaded(uploadableComponent.toUploadedMediaOrEmpty())
    }

    fun validateUploadType() {
        // A VideoComponent is accepted only when this request is an SEComponentUpload. Otherwise
        // require throws IllegalArgumentException.
        require((component !is VideoComponent) || this is SEComponentUpload) {
            "SEComponentUploadItem for VideoComponent must override from SEBaseVideoUploadItem"
        }
    }

    override fun equals(other: Any?): Boolean {
        // Request subclass and callback are ignored. Only the components' concrete class and id
        // decide equality.
        val otherComponent = (other as? SEComponentUploadRequest<*>)?.component ?: return false

        if (this.component::class.java != otherComponent::class.java) {
            return false
        }

        return this.component.id == otherComponent.id
    }

    override fun hashCode(): Int {
        // Hashing on the id alone stays consistent with equals, because equal requests always
        // share an id.
        return component.id.hashCode()
    }

    open fun handleUploadError(throwable: Throwable?) {
        val error = when (throwable) {
            is SEComponentUploadException -> throw throwable
            is SEVideoUploadException -> SEComponentUploadException(
                component = component,
                errorCase = SEComponentUploadException.UploadErrorCase.ServerIssue,
                cause = throwable
            )

            is HttpException -> {
                // Integer division by 100 picks out the status class: 503 gives 5, which maps to
                // ServerIssue, while 404 gives 4, which maps to UploadFailure.
                if (throwable.code() / 100 == 5) {
                    SEComponentUploadException(
                        component = component,
                        errorCase = SEComponentUploadException.UploadErrorCase.ServerIssue,
                        cause = throwable
                    )
                } else {
                    SEComponentUploadException(
                        component = component,
                        errorCase = SEComponentUploadException.UploadErrorCase.UploadFailure,
                        cause = throwable
                    )
                }
            }

            is SocketTimeoutException -> SEComponentUploadException(
                component = component,
                errorCase = SEComponentUploadException.UploadErrorCase.NetworkNotAvailable,
                cause = throwable
            )

            is UnknownHostException -> SEComponentUploadException(
                component = component,
                errorCase = SEComponentUploadException.UploadErrorCase.NetworkNotAvailable,
                cause = throwable
            )

            else -> {
                // A non-transient IOException maps to NetworkNotAvailable. Transient IOExceptions
                // and every other throwable, including null, map to UploadFailure.
                val isIoExceptionThisCase =
                    throwable is IOException && !throwable.isTransientIoError()

                if (isIoExceptionThisCase) {
                    SEComponentUploadException(
                        component = component,
                        errorCase = SEComponentUploadException.UploadErrorCase.NetworkNotAvailable,
                        cause = throwable
                    )
                } else {
                    SEComponentUploadException(
                        component = component,
                        errorCase = SEComponentUploadException.UploadErrorCase.UploadFailure,
                        cause = throwable
                    )
                }
            }
        }

        throw error
    }
}
