/*
 * Uploads image components through a reactive pipeline. Each component is resized, then given an
 * image domain fetched from the API, and then its resized file is uploaded. The response's name,
 * size, dimensions and path are copied back onto the component. A failure at any step becomes a
 * failed RxUploadResult instead of ending the stream. startUpload copies the custom query from the
 * editor's image rules into a field that uploadImage reads later, so it must run before components
 * are uploaded.
 */
package com.navercorp.android.fennonia.editor.uploader

import android.content.Context
import com.navercorp.android.fennonia.editor.SEEditorRegistry

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SELog
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.network.apis.ImageUploadApi
import com.navercorp.android.fennonia.network.utils.XmlNonStreamConvertException

import editor.config.ApiConfigRegistry
import io.reactivex.Flowable
import kotlinx.coroutines.rx2.rxSingle

import java.io.File

class RxImageUploader(
    editorKey: EditorKey,
    private val imageUploadApi: ImageUploadApi = ImageUploadApi(editorKey.config),
) : RxUploader<ImageComponent>(editorKey) {

    private val innerTag: String = "RxImageUploader"

    private val imageRules = SEEditorRegistry.getCustomSpecs(editorKey).imageRules
    private var customQuery: String? = null
    /**
     * Resolved on first access only, so the config lookup waits until an upload needs the auth
     * method.
     */
    private val photoInfraConfigs by lazy { ApiConfigRegistry.INSTANCE.getConfig(editorKey.config).photoInfraConfigs }

    override fun innerUpload(context: Context): (ImageComponent) -> Flowable<RxUploadResult<ImageComponent>> =
        { imageComponent: ImageComponent ->
            SELog.d(innerTag, "ImageComponent : checkCanStartUpload image._resizedPath?.let : ${imageComponent._resizedPath}", false)
            Flowable.just(imageComponent)
                .compose(RxImageResizer.rxImageResizing(context))
                .flatMap { fetchImageDomain(it) }
                .flatMap { uploadImage(imageComponent, it) }
                .onErrorResumeNext { e: Throwable ->
                    SELog.e(innerTag, "RxImageUploader inner onError : ${imageComponent._resizedPath}", true)
                    SELog.e(innerTag, e.message, e, true)
                    Flowable.just(RxUploadResult.fail(imageComponent, e))
                }
        }

    private fun uploadImage(
        imageComponent: ImageComponent,
        image: ImageComponent
    ): Flowable<RxUploadResult<ImageComponent>> = image._resizedPath?.let { resizedPath ->
        SELog.d(innerTag, "ImageComponent : $resizedPath", false)
        rxSingle {
            imageUploadApi.uploadImageFile(
                imageUploadApi.retrievePhotoSessionKey(),
                imageUploadApi.retrieveUploadHost(),
                File(resizedPath),
                photoInfraConfigs.authMethod,
                customQuery?.takeIf { it.isNotBlank() }?.let { mapOf(ImageUploadApi.CUSTOM_QUERY_KEY to it) }.orEmpty(),
            )
        }.toFlowable()
            .doOnError { e -> SELog.e(innerTag, e.message, e, true) }
            .map {
                image.fileName = it.fileName
                // A size already recorded on the component is kept. The server's size fills it in
                // only when it is zero.
                if (image.fileSize == 0L) {
                    image.fileSize = it.fileSize
                }
                image.width = it.width
                image.originalWidth = it.width
                image.height = it.height
                image.originalHeight = it.height
                image.path = it.url
                // The domain stored by fetchImageDomain is joined directly with the returned url
                // path, with no separator added: domain D and url P give src "DP".
                image.src = image.domain + it.url
                RxUploadResult.success(image)
            }.onErrorResumeNext { e: Throwable ->
                val cause = sendImageUploadErrorLog(imageComponent, e)

                Flowable.just(RxUploadResult.fail(image, cause))
            }
    } ?: Flowable.error {
        SELog.e(innerTag, "RxImageUploader :: UnreachablePath", true)
        EditorFileUploadException(imageComponent, UploadErrorCase.UploadFailure)
    }

    private fun sendImageUploadErrorLog(image: ImageComponent, t: Throwable): Throwable {
        SELog.e(
            innerTag,
            "RxImageUploader onErrorResumeNext in uploadImageFile : ${image._resizedPath}",
            true
        )

        // For this exception type, the wrapped cause is what gets logged and returned, and the
        // message adds the resized file's byte count.
        val pair = if (t is XmlNonStreamConvertException) {
            var fileSize = 0L

            try {
                // A null path makes requireNotNull throw; the catch leaves fileSize at 0.
                fileSize =
                    File(requireNotNull(image._resizedPath)).length()
            } catch (e: Exception) {
                // the size stays 0 when the resized file can't be read
            }

            val message = "${image._resizedPath}, $fileSize bytes, ${t.cause.message}"
            Pair(t.cause, message)
        } else {
            Pair(t, t.message)
        }

        SELog.e(innerTag, pair.second, pair.first, true)

        return pair.first
    }

    private fun fetchImageDomain(image: ImageComponent) =
        rxSingle { imageUploadApi.retrieveImageDomain() }.toFlowable()
            .map { domain ->
                SELog.d(innerTag, "ImageDomain : $domain", false)
                image.domain = domain
                image
            }
            .doOnError { SELog.e(innerTag, it.message, it, true) }

    override fun startUpload(
        context: Context,
        components: List<ImageComponent>,
        inPublishProcess: Boolean
    ): Flowable<State> {
        // Refreshed on every run, so the components in this upload use the current rules' query.
        customQuery = imageRules.customQuery

        return super.startUpload(context, components, inPublishProcess)
    }
}
