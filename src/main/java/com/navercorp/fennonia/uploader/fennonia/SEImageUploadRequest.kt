/*
 * Uploads one image component to a photo service and writes the server's metadata back onto that
 * same component. uploadComponent picks the path: a component that already has a remote path is
 * copied server-side, otherwise the local file is resized and uploaded after the domain, session
 * key and upload host are fetched concurrently. Both paths mutate the component in place. Equality
 * and hashing extend the base class with the auth method and upload parameters.
 */
package com.navercorp.fennonia.uploader.fennonia

import android.content.Context
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import com.navercorp.android.fennonia.network.apis.ImageUploadApi
import com.navercorp.android.fennonia.network.configuration.SEPhotoInfraConfigs
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class SEImageUploadRequest(
    context: Context,
    configs: SEPhotoInfraConfigs,
    customQuery: String?,
    item: ImageComponent,
    private val uploadApi: ImageUploadApi,
    private val contentModeProvider: (Int) -> String,
    callback: FennoNiaUploadListener?,
) : SEBaseImageUploadRequest(item, callback) {

    override val component: ImageComponent get() = uploadItem
    private val uploadItem: ImageComponent = item
    private val appContext: Context = context.applicationContext
    private val authMethod = configs.authMethod

    /**
     * Both config flags are always sent; customQuery is added only when it is neither null nor
     * blank, so a value like "  " is dropped.
     */
    private val uploadParams = buildMap<String, String> {
        set("denyAnimatedImage", configs.denyAnimatedImage.toString())
        set("skipXcamFiltering", configs.skipXcamFiltering.toString())
        if (!customQuery.isNullOrBlank()) {
            set("customQuery", customQuery)
        }
    }

    override suspend fun uploadComponent() {
        val remotePath = component._remotePath
        if (remotePath == null) {
            uploadFile()
        } else {
            copyFromRemote()
        }
    }

    private suspend fun copyFromRemote() {
        val domain = uploadApi.retrieveImageDomain()

        // The empty-string fallback only applies if the remote path became null after
        // uploadComponent checked it.
        val item = uploadApi.copyRemoteImageToPhotoInfra(
            remotePath = component._remotePath ?: "",
            authMethod = authMethod,
            extraOptions = uploadParams,
        )
        component.apply {
            fileName = item.fileName
            fileSize = item.fileSize
            width = item.width
            height = item.height
            // path joins the directory and the name, e.g. "/a" and "b.jpg" give "/a/b.jpg"; src
            // puts the domain in front of that.
            path = "${item.path}/${item.fileName}"
            src = "${domain}${item.path}/${item.fileName}"
            this.domain = domain
            internalResource = true
            contentMode = contentModeProvider(item.width)
            // More than one reported frame, or a GIF file name, gives "animated", so even a
            // single-frame GIF counts as animated.
            format = if (item.animatedCnt > 1 || ImageExifUtils.isGifFile(fileName)) {
                "animated"
            } else {
                "normal"
            }
        }
    }

    private suspend fun uploadFile() {
        coroutineScope {
            // Resizing runs before any network call, and the path it returns is the file that gets
            // uploaded.
            val filePath = resizeImageComponent(appContext)

            // Domain, session key and upload host are fetched in parallel
            val (domain, psKey, imageserver) = awaitAll(
                async { uploadApi.retrieveImageDomain() },
                async { uploadApi.retrievePhotoSessionKey() },
                async { uploadApi.retrieveUploadHost() },
            )

            val uploadResult = uploadApi.uploadImageFile(
                sessionKey = psKey,
                uploadHost = imageserver,
                imageFile = File(filePath).let { if (it.exists()) it else null } ?: run {
                    throw FileNotFoundException("image does not exist.")
                },
                authMethod = authMethod,
                queryArgs = uploadParams,
            )

            component.apply {
                fileName = uploadResult.fileName
                // An existing non-zero size is kept; only a size of 0 is replaced by the server's
                // value.
                if (fileSize == 0L) {
                    fileSize = uploadResult.fileSize
                }
                width = uploadResult.width
                // Unlike the copy path, the original dimensions are also set here, to the uploaded
                // width and height.
                originalWidth = uploadResult.width
                height = uploadResult.height
                originalHeight = uploadResult.height
                // Here the returned url is used as-is, with no file name appended as in
                // copyFromRemote.
                path = uploadResult.url
                src = "${domain}${uploadResult.url}"
                this.domain = domain
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SEImageUploadRequest) return false
        if (!super.equals(other)) return false
        return (
            authMethod == other.authMethod &&
                uploadParams == other.uploadParams
            )
    }

    /**
     * Hashes the same two extra fields that equals compares, so equal requests get equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + authMethod.hashCode()
        result = 31 * result + uploadParams.hashCode()
        return result
    }
}
