/*
 * Turns editor document components into upload requests for the editor identified by an EditorKey.
 * uploadComponents keeps only uploadable components, sends each one to an open factory method
 * chosen by its concrete type, and drops any component whose factory returns null. Each media
 * factory builds a request only when its rule set in the registry's custom specs is non-null, so a
 * missing rule set turns that media kind off. The APIs and rules are lazy, resolved on first use
 * from key.config and SEEditorRegistry; only the network configuration is read at construction.
 * Subclasses can override the factories to change or suppress single request types.
 */
package com.navercorp.android.fennonia.editor.uploader

import app.document.component.AudioComponent
import app.document.component.FileComponent
import app.document.component.ImageComponent
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent2
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.rules.AttachmentLimits
import com.navercorp.android.fennonia.editor.customspec.rules.EditorCustomRules
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorFileRules
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.customspec.rules.ContentModeRule
import com.navercorp.android.smarteditor.network.apis.AudioUploadApi
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.android.fennonia.network.apis.EditorApiWrapper
import com.navercorp.android.fennonia.network.apis.ImageUploadApi
import com.navercorp.android.smarteditor.network.apis.NDriveApi
import com.navercorp.android.fennonia.network.apis.VideoUploadApi
import com.navercorp.android.fennonia.network.configuration.EditorConfiguration
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.uploader.fennonia.SEAudioUploadRequest
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadRequest
import com.navercorp.fennonia.uploader.fennonia.SEFileUploadRequest
import com.navercorp.fennonia.uploader.fennonia.SEImageUploadRequest
import com.navercorp.fennonia.uploader.fennonia.SEUploadableCompositeUploadRequest
import com.navercorp.fennonia.uploader.fennonia.SEVideoUploadRequest
import com.navercorp.fennonia.uploader.fennonia.FennoNiaUploadListener
import com.navercorp.fennonia.uploader.fennonia.FennoNiaUploader
import editor.config.ApiConfigRegistry

/**
 * **⚠️ Internal SDK API. Not exposed to host-app developers.**
 *
 * Converts [Component]s into [SEComponentUploadRequest]s. The upload rules, the upload listener
 * and the [EditorConfigs] are read from [SEEditorRegistry] for the given [EditorKey].
 */
internal open class SEDefaultUploadConverter(key: EditorKey) : FennoNiaUploader {
    /**
     * Read eagerly, unlike every other field here. The file and video requests take serviceId from
     * it, and the image request takes photoInfraConfigs.
     */
    private val networkConfig: EditorConfiguration = ApiConfigRegistry.INSTANCE.getConfig(key.config)

    /**
     * A single EditorApi instance is shared by the image, file, audio and video APIs. It is
     * created the first time any of them is touched.
     */
    private val editorApi: EditorApi by lazy { EditorApi(key.config) }

    private val imageUploadApi: ImageUploadApi by lazy {
        ImageUploadApi(baseUrl = key.config, editorApi = editorApi)
    }
    private val fileUploadApi: EditorApiWrapper by lazy {
        EditorApiWrapper(editorApi)
    }
    private val audioUploadApi: AudioUploadApi by lazy {
        AudioUploadApi(baseUrl = key.config, editorApi = editorApi)
    }
    private val videoUploadApi: VideoUploadApi by lazy {
        VideoUploadApi(serviceUrl = key.config, editorApi = editorApi)
    }
    private val nDriveApi: NDriveApi by lazy {
        NDriveApi(baseUrl = key.config)
    }

    private val editorConfigs: EditorConfigs by lazy {
        SEEditorRegistry.getEditorConfigs(key)
    }
    /**
     * Only the presence of this value is checked. Nothing from it is passed to the audio request,
     * so a null value is what disables audio uploads.
     */
    private val audioRules: EditorCustomRules? by lazy {
        SEEditorRegistry.getCustomSpecs(key).editorCustomRules
    }
    /**
     * Like audioRules, this is only tested for null; the file request receives none of its values.
     */
    private val fileRules: SEEditorFileRules? by lazy {
        SEEditorRegistry.getCustomSpecs(key).fileRules
    }
    private val imageRules: ImageSpec? by lazy {
        SEEditorRegistry.getCustomSpecs(key).imageRules
    }
    private val videoRules: ContentModeRule? by lazy {
        SEEditorRegistry.getCustomSpecs(key).videoRules
    }
    /**
     * May be null. It is passed unchanged as the callback of every request that uploadComponents
     * builds, including composite ones.
     */
    private val mediaUploadedListener: FennoNiaUploadListener? by lazy {
        SEEditorRegistry.getCustomSpecs(key).uploadListener
    }
    /**
     * Non-nullable, unlike the other rule fields, and read only when a video request is built.
     */
    private val mediaAttachRules: AttachmentLimits by lazy {
        SEEditorRegistry.getCustomSpecs(key).attachmentLimits
    }

    /**
     * Results keep the input order of the components that survive. Non-uploadable components and
     * those whose factory returns null are left out, so the list can be shorter than the input,
     * and it is empty for empty input.
     */
    override suspend fun uploadComponents(
        components: List<Component>,
    ): List<SEComponentUploadRequest<*>> {
        return components.asSequence()
            .filterIsInstance<UploadableComponent>()
            .mapNotNull { component ->
                when (component) {
                    is UploadableComponent2 -> {
                        // This branch comes first, so a component that is an UploadableComponent2
                        // gets a composite request even if it also matches a media type below. The
                        // composite receives this converter as its uploader.
                        SEUploadableCompositeUploadRequest(
                            component = component,
                            uploader = this@SEDefaultUploadConverter,
                            callback = this@SEDefaultUploadConverter.mediaUploadedListener,
                        )
                    }

                    is FileComponent -> {
                        getFileUploadRequest(component, this@SEDefaultUploadConverter.mediaUploadedListener)
                    }

                    is AudioComponent -> {
                        getAudioUploadRequest(component, this@SEDefaultUploadConverter.mediaUploadedListener)
                    }

                    is ImageComponent -> {
                        getImageUploadRequest(component, this@SEDefaultUploadConverter.mediaUploadedListener)
                    }

                    is VideoComponent -> {
                        getVideoUploadRequest(component, this@SEDefaultUploadConverter.mediaUploadedListener)
                    }
                    else -> {
                        // Any other uploadable type maps to null and is removed by mapNotNull.
                        null
                    }
                }
            }
            .toList()
    }

    /**
     * Returns null when no audio rule set is registered for the key.
     */
    open fun getAudioUploadRequest(
        audioComponent: AudioComponent,
        uploadListener: FennoNiaUploadListener?,
    ): SEComponentUploadRequest<AudioComponent>? {
        return audioRules?.let {
            SEAudioUploadRequest(
                context = getContext(),
                api = audioUploadApi,
                component = audioComponent,
                callback = uploadListener,
            )
        }
    }

    /**
     * Returns null when no file rules are registered. The same lazy nDriveApi instance is shared
     * with video requests.
     */
    open fun getFileUploadRequest(
        fileComponent: FileComponent,
        uploadListener: FennoNiaUploadListener?,
    ): SEComponentUploadRequest<FileComponent>? {
        // serviceId comes from the network config chosen by key.config.
        return fileRules?.let {
            SEFileUploadRequest(
                context = getContext(),
                fileUploadApi = fileUploadApi,
                nDriveApi = nDriveApi,
                editorType = networkConfig.serviceId,
                fileItem = fileComponent,
                uploadListener = uploadListener,
            )
        }
    }

    open fun getImageUploadRequest(
        imageComponent: ImageComponent,
        uploadListener: FennoNiaUploadListener?,
    ): SEComponentUploadRequest<ImageComponent>? {
        // The content mode depends on the media width. If smallMediaWidthPixel is 300, a width of
        // 200 asks imageSpec for the small-media default, while 300 does not, because the
        // comparison is strictly less-than.
        return imageRules?.let { imageSpec ->
            SEImageUploadRequest(
                context = getContext(),
                configs = networkConfig.photoInfraConfigs,
                customQuery = imageSpec.customQuery,
                item = imageComponent,
                uploadApi = imageUploadApi,
                contentModeProvider = { width ->
                    imageSpec.getDefaultContentMode(width < editorConfigs.smallMediaWidthPixel).value
                },
                callback = uploadListener,
            )
        }
    }

    /**
     * Returns null when no video rule set is registered. The content mode is chosen the same way
     * as for images, against the same smallMediaWidthPixel threshold. The size limit divides the
     * byte rule by 1024; with whole-number values, 10,485,760 bytes becomes 10,240.
     */
    open fun getVideoUploadRequest(
        video: VideoComponent,
        uploadListener: FennoNiaUploadListener?,
    ): SEComponentUploadRequest<*>? {
        return videoRules?.let { videoRule ->
            SEVideoUploadRequest(
                component = video,
                videoUploadApi = videoUploadApi,
                nDriveApi = nDriveApi,
                targetFolder = networkConfig.serviceId,
                // the token's limits: upload size in KB (the rule holds bytes), play time in seconds
                timeRangeStart = mediaAttachRules.localMaxVideoFileSize / 1024,
                timeRangeEnd = mediaAttachRules.localMaxVideoDuration,
                contentModeProvider = { videoWidth ->
                    videoRule.getDefaultContentMode(videoWidth < editorConfigs.smallMediaWidthPixel).value
                },
                callback = uploadListener,
            )
        }
    }
}
