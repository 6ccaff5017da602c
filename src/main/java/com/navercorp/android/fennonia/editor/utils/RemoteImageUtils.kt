/*
 * Copies remote image URLs into the photo infrastructure and turns each copy into an image
 * component builder result. For each path, a copy call and an image-domain lookup run as coroutine
 * singles bridged to Rx and are zipped into a pair. The pair is then mapped through
 * SEImageComponentFactory. A failed copy is logged and replaced by an empty PhotoUploadResult so
 * the other paths continue, while a failed domain lookup is logged and ends the stream.
 */
package com.navercorp.android.fennonia.editor.utils

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SELog
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.android.fennonia.network.apis.ImageUploadApi
import com.navercorp.android.fennonia.network.model.PhotoUploadResult
import com.navercorp.android.fennonia.network.utils.XmlNonStreamConvertException

import editor.config.ApiConfigRegistry
import io.reactivex.Flowable
import kotlinx.coroutines.rx2.rxSingle

object RemoteImageUtils {
    fun copyRemoteImagesFrom(
        editorKey: EditorKey,
        remotePaths: List<String>,
        imageOriginFrom: String,
        editorConfigs: EditorConfigs,
        customSpec: SEEditorCustomSpecs
    ): Flowable<Component.BaseBuilder.Result<ImageComponent>> {
        val api = ImageUploadApi(editorKey.config)
        val customQuery = customSpec.imageRules.customQuery
        val authMethod = ApiConfigRegistry.INSTANCE.getConfig(editorKey.config).photoInfraConfigs.authMethod
        // The custom query is sent only when it has non-blank text; otherwise the options map
        // stays empty.
        val extraOptions = buildMap {
            if (!customQuery.isNullOrBlank()) put(ImageUploadApi.CUSTOM_QUERY_KEY, customQuery)
        }
        // flatMap merges the inner streams, so results may arrive in a different order than
        // remotePaths.
        return Flowable.fromIterable(remotePaths)
            .flatMap { path ->
                Flowable.zip(
                    rxSingle { api.copyRemoteImageToPhotoInfra(path, authMethod, extraOptions) }.toFlowable()
                        .onErrorResumeNext { throwable: Throwable ->
                            sendCopyRemoteImageErrorLog(throwable, path)
                            Flowable.just(PhotoUploadResult())
                        },
                    rxSingle { api.retrieveImageDomain() }.toFlowable(),
                ) { remoteImage, imageDomain -> Pair(remoteImage, imageDomain) }
            }
            .doOnError {
                SELog.e(RemoteImageUtils::class.java.simpleName, it.message, it, true)
            }
            .map { (remoteImage, imageDomain) ->
                val isSmallOriginalSize =
                    remoteImage.width < editorConfigs.smallMediaWidthPixel
                // An image counts as a GIF when it reports more than one animated frame or its
                // file name ends in gif, ignoring case.
                val isGif = remoteImage.animatedCnt > 1 || remoteImage.fileName.endsWith("gif", ignoreCase = true)
                // The default content mode depends on whether the copied image is narrower than
                // editorConfigs.smallMediaWidthPixel.
                SEImageComponentFactory.of(
                    remoteImage,
                    imageDomain,
                    imageOriginFrom,
                    customSpec.imageRules.getDefaultContentMode(isSmallOriginalSize),
                    isGif
                )
            }
    }

    private fun sendCopyRemoteImageErrorLog(throwable: Throwable, path: String) {
        // For XmlNonStreamConvertException, the underlying cause is logged together with the path
        // and the cause's message. Any other error is logged with its own message.
        val (throwableToLog, sensData) = when (throwable) {
            is XmlNonStreamConvertException -> Pair(throwable.cause!!, "$path, ${throwable.cause?.message}")
            else -> Pair(throwable, throwable.message)
        }
        SELog.e(RemoteImageUtils::class.java.simpleName, sensData, throwableToLog, true)
    }
}
